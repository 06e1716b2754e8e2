package com.ralvalor.im.uikit.ui.presenter;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.param.SessionParam;

import rx.Subscriber;

/**
 * Lets a session row fetch account details, with the result delivered asynchronously.
 */
public interface SessionListAdapterPresenter extends Presenter{

    void getAccount(String account, Subscriber<AccountBean> subscriber);

    /**
     * The session's local settings (top, not to disturb, draft); null when it has none.
     */
    SessionParam getSessionParam(String flag);
}
