/*
 * View contract for activity-backed screens: extends BaseView with an activity setter and two
 * toast methods, one taking literal text and one a string resource id.
 */
package com.ralvalor.im.base.frame.view;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;

public interface ActivityBaseView<P extends Presenter> extends BaseView<P> {


    /**
     * 设置Activity
     *
     * @param activity object
     * @param <A>      extend Activity
     */
    @Override
    <A extends Activity> void setActivity(A activity);

    void showToast(String msg);

    void showToast(@StringRes int resId);
}
