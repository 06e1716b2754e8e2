package com.ralvalor.im.uikit.ui.view.vu;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.uikit.ui.adapter.SessionListAdapter;
import com.ralvalor.im.uikit.ui.presenter.SessionListPresenter;

/**
 * The session list's view.
 */
public interface SessionListVu extends FragmentBaseView<SessionListPresenter> {

    /**
     * Hands the view the adapter whose rows make up the session list.
     */
    void setAdapter(SessionListAdapter adapter);

    /**
     * Shows the word that there are no sessions instead of the list.
     */
    void showEmpty(boolean empty);
}
