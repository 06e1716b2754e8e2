package com.ralvalor.im.base.frame.view;

import androidx.annotation.StringRes;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.common.utils.CommonTool;

/**
 * Activity view base that inherits SuperBaseView's behaviour and implements both toast overloads
 * by passing the text or resource id straight to CommonTool's static showToast.
 */
public class ActivitySuperBaseView<P extends Presenter> extends SuperBaseView<P> implements ActivityBaseView<P> {
    @Override
    public void showToast(String msg) {
        CommonTool.showToast(msg);
    }

    @Override
    public void showToast(@StringRes int resId) {
        CommonTool.showToast(resId);
    }
}
