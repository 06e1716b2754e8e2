package com.ralvalor.im.lib.share.view.vu;

import android.content.Intent;
import androidx.annotation.ColorRes;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.lib.share.adapter.ShareSessionListAdapter;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.lib.share.presenter.ShareSessionListPresenter;

import java.util.List;

/**
 * View contract for the share session list; the int arguments are View visibility constants.
 */
public interface ShareViewSessionListVu extends FragmentBaseView<ShareSessionListPresenter> {
    void setToolBarVisibility(int visible);

    void setToolBarAddVisibility(int invisible);

    void setProgressBarVisibility(int visible);

    void setShareSessionEmptyVisibility(int visible);

    void setTitle(String str);

    void setTitleColor(@ColorRes int color);

    void setAdapter(ShareSessionListAdapter adapter);

    /**
     * The intent carries the content to share and bean the chosen target.
     */
    void showDialog(Intent intent, TalkSessionBean bean);

    /**
     * The confirm dialog for the targets the host picked.
     */
    void showMultiContactDialog(Intent intent, List<ShareBean> list);

    void clearShareSearch();

    /**
     * The tips after another app's share.
     */
    void showSimpleDialog();

    /**
     * The tips after a forward.
     */
    void showForwardSimpleDialog();
}
