package com.ralvalor.im.base.frame;

import android.app.Activity;

/**
 * The view side of a screen ("Vu"), driven by its presenter.
 */
public interface BaseView<P extends Presenter> {
    <A extends Activity> void setActivity(A activity);
}
