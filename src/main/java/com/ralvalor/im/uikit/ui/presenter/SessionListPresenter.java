/*
 * Session-list actions: item clicks, deleting a session by row or by account, removing its
 * parameters, and setting or querying top and do-not-disturb per row.
 */
package com.ralvalor.im.uikit.ui.presenter;

import com.ralvalor.im.base.frame.Presenter;

public interface SessionListPresenter extends Presenter{

    void onListItemClick(int position);

    void deleteSession(int position);

    void deleteSession(String account);

    void deleteSessionParam(String to);

    void setSessionTop(int position);

    boolean isSessionTop(int position);

    void setDisturb(int position);

    boolean isDisturb(int position);

}
