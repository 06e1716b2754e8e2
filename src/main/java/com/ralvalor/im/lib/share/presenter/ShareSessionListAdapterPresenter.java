/*
 * Contract the session list adapter uses to reach its host: the activity, account lookup by
 * account and talk type, and item clicks.
 */
package com.ralvalor.im.lib.share.presenter;

import android.app.Activity;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;

public interface ShareSessionListAdapterPresenter extends Presenter {
    Activity getActivity();

    AccountBean getAccount(String account, int talkType);

    void onItemClickListener(TalkSessionBean bean);
}
