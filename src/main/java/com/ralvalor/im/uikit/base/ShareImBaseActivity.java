package com.ralvalor.im.uikit.base;

import android.content.Context;

import com.ralvalor.im.base.frame.BaseView;
import com.ralvalor.im.base.frame.Presenter;

/**
 * The share screens' Activity: the kit's Activity that is its own Context for the share helpers.
 */
public abstract class ShareImBaseActivity<P extends Presenter, V extends BaseView<P>> extends ImBaseActivity<P, V> {

    /**
     * Returns the activity itself, so this context lives only as long as the activity.
     */
    public Context getContext() {
        return this;
    }
}
