package com.ralvalor.im.uikit.ui.presenter;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.account.AccountBean;

import rx.Subscriber;

/**
 * Lets a session row fetch account details, with the result delivered asynchronously.
 */
public interface SessionListAdapterPresenter extends Presenter{

    void getAccount(String account, Subscriber<AccountBean> subscriber);
}
