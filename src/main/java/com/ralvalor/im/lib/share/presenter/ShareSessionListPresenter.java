package com.ralvalor.im.lib.share.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.share.model.IntentBean;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.lib.share.model.WebPageInfo;

import java.util.List;

/**
 * Callbacks from the share list view to the screen that hosts it.
 */
public interface ShareSessionListPresenter extends Presenter {
    Activity getActivity();

    void onSearchChanged(String nextText);

    void onCreateSessionClick();

    void onSelectGroup();

    void onListItemClick(TalkSessionBean bean);

    /**
     * Send in the confirm dialog of a forward (the kit's FORWARD or its files to pass on).
     */
    void onDialogRequestForwardSend(List<ShareBean> list, Intent intent, String note);

    /**
     * Send in the confirm dialog of another app's share.
     */
    void onDialogRequestSend(List<ShareBean> list, IntentBean intentBean, String note);

    void onDialogCancelSend();

    /**
     * The tips dialog after a share: back to the host.
     */
    void onTipsDialogTrueClick();

    /**
     * The tips dialog after a forward.
     */
    void onTipsDialogClick();

    boolean sendTextMessage(String content, String sessionId, int type);

    void sendFileMessage(List<FileInfo> fileInfos, String sessionId, int type);

    boolean sendWebMessage(WebPageInfo webPageInfo, String sessionId, int type);
}
