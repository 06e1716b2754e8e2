package com.ralvalor.im.lib.share.presenter;

import android.app.Activity;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.message.TalkSessionBean;

/**
 * Callbacks from the share list view to the screen that hosts it.
 */
public interface ShareSessionListPresenter extends Presenter {
    Activity getActivity();

    void onSearchChanged(String nextText);

    void onCreateSessionClick();

    void onMoreContactClick();

    void onListItemClick(TalkSessionBean bean);
}
