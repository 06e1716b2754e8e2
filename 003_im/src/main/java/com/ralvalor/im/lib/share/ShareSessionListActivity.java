/*
 * Lists the chat sessions that shared or forwarded content can go to, and opens the confirm dialog
 * for the one tapped. The launch intent, or the latest one from onNewIntent, is kept in the intent
 * field and handed to that dialog. onBindView injects dependencies, registers on the event bus,
 * wires the adapter to mSessionList and starts the load. The repository's subscriber then refills
 * that same list and notifies the adapter. The activity is its own presenter, so view callbacks
 * such as search and item clicks come back here.
 */
package com.ralvalor.im.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.share.adapter.ShareSessionListAdapter;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.lib.share.presenter.ShareSessionListPresenter;
import com.ralvalor.im.lib.share.util.BeanUtils;
import com.ralvalor.im.lib.share.view.ShareViewSessionList;
import com.ralvalor.im.lib.share.view.vu.ShareViewSessionListVu;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 转发一级界面
 */
public class ShareSessionListActivity
        extends ImBaseActivity<ShareSessionListPresenter, ShareViewSessionListVu>
        implements ShareSessionListPresenter {

    /**
     * Filled by mComponent.inject in onBindView; Lazy defers building the repository until
     * startLoadSessionData first calls get().
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced, and notifyDataSetChanged then shows the new rows.
     */
    private List<TalkSessionBean> mSessionList = new ArrayList<>();

    private ShareSessionListAdapter adapter;
    private Intent intent;
    /**
     * Passed as is as the talk-type argument of getSessionListBeans; nothing here changes it from
     * 0.
     */
    private int mTalkType = 0;

    @Override
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        //获取需要分享的内容的实体
        intent = getIntent();
    }

    @Override
    protected void onBindView(@Nullable Bundle savedState) {
        super.onBindView(savedState);
        // Without a component nothing is injected or registered and no load starts.
        if (mComponent == null) {
            return;
        }
        mComponent.inject(this);
        BusProvider.getInstance().register(this);
        // The adapter has to exist before the load starts, because onNext calls
        // notifyDataSetChanged on it.
        adapter = new ShareSessionListAdapter(mSessionList, this);
        getVu().setAdapter(adapter);
        getVu().setToolBarVisibility(View.VISIBLE);
        getVu().setTitle("选择");
        getVu().setTitleColor(R.color.im_uiKit_share_title_color);
        getVu().setToolBarAddVisibility(View.INVISIBLE);
        startLoadSessionData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //获取需要分享的内容的实体
        this.intent = intent;
    }

    @NonNull
    @Override
    protected Class<? extends ShareViewSessionListVu> getVuClass() {
        return ShareViewSessionList.class;
    }

    @NonNull
    @Override
    protected ShareSessionListPresenter getPresenter() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onSearchChanged(String nextText) {
        showToast("搜索：" + nextText);
    }

    @Override
    public void onCreateSessionClick() {
        showToast("创建新会话");
    }

    @Override
    public void onMoreContactClick() {
        showToast("更多联系人");
    }

    @Override
    public void onListItemClick(TalkSessionBean bean) {
        // The account is looked up by talk type: types 1 and 2 each query the talker with that
        // same type, and any other type passes a null accountBean into the conversion. The result
        // goes, with the current intent, to the view's confirm dialog.
        if (bean != null) {
            String account = bean.getTalkerAccount();
            AccountBean accountBean = null;
            if (bean.getTalkType() == 1) {
                accountBean = IMUiKitProxyImpl.getInstance().getAccount(account, 1);
            } else if (bean.getTalkType() == 2) {
                accountBean = IMUiKitProxyImpl.getInstance().getAccount(account, 2);
            }
            ShareBean shareBean = BeanUtils.convertAccountBean(accountBean, bean.getTalkType());
            getVu().showDialog(intent, shareBean);
        }
    }

    /**
     * 加载会话列表数据
     */
    private void startLoadSessionData() {
        getVu().setProgressBarVisibility(View.VISIBLE);
        if (proxyRepository == null || proxyRepository.get() == null) {
            return;
        }
        // Results arrive through the subscriber, which hides the progress bar on both error and
        // data.
        proxyRepository.get().getSessionListBeans("", 0, mTalkType, new Subscriber<List<TalkSessionBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getVu().setProgressBarVisibility(View.GONE);
                LogUtil.e("ERROR: Load session data error. " + e.getMessage());
            }

            @Override
            public void onNext(List<TalkSessionBean> allSessionBeanList) {
                LogUtil.d("Load session data finished.");
                //移除重复item
                if (allSessionBeanList != null && allSessionBeanList.size() > 0) {
                    mSessionList.clear();
                    removeExists(allSessionBeanList);
                    mSessionList.addAll(allSessionBeanList);
                    adapter.notifyDataSetChanged();
                    getVu().setShareSessionEmptyVisibility(View.GONE);
                } else {
                    getVu().setShareSessionEmptyVisibility(View.VISIBLE);
                }

                getVu().setProgressBarVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Registered in onBindView only when there was a component.
        if (mComponent != null) {
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Keeps the first of each run of equal sessions, by TalkSessionBean.equals: an element goes
     * when indexOf finds an earlier, different instance. With [A, B, A2] where A2 equals A,
     * indexOf(A2) is 0 and get(0) is A, so A2 is removed, leaving [A, B]. The same instance
     * appearing twice is kept. Removing through the iterator avoids
     * ConcurrentModificationException.
     */
    private void removeExists(List<TalkSessionBean> allSessionBeanList) {
        for (Iterator<TalkSessionBean> iterator = allSessionBeanList.iterator(); iterator.hasNext(); ) {
            TalkSessionBean bean = iterator.next();
            int indexOf = allSessionBeanList.indexOf(bean);
            if (indexOf > -1 && bean != allSessionBeanList.get(indexOf)) {
                iterator.remove();
            }
        }
    }
}
