/*
 * Shows the picture or video of one message at full size. It loads the message by the id in extra
 * Constant.TAG_MSGID, and show either hands a downloaded file to the Vu or shows loading and
 * starts downloading that single file. The activity stays on the Otto bus from bind to destroy,
 * and a ReceiveFileFinishedEvent for the message stores the event's FileInfo and runs show again.
 * inject is protected so a subclass can call the component's inject method for its own type.
 */
package com.ralvalor.im.uikit.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.ui.view.ViewFilePreview;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.Collections;

import javax.inject.Inject;

import dagger.Lazy;

import rx.Subscriber;

/**
 * The picture or video of a message (extra Constant.TAG_MSGID) at full size; one received and not
 * here yet is downloaded first.
 */
public class FilePreviewActivity extends ImBaseActivity<FilePreviewActivity, ViewFilePreview> implements Presenter {

    @Inject
    Lazy<IMProxyImpl> imProxy;
    @Inject
    Lazy<ProxyRepository> proxyRepository;
    /**
     * Passed to the Vu, which uses it to draw the picture.
     */
    @Inject
    ImageLoader imageLoader;

    private TalkMessageBean message;

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            finish();
            return;
        }
        inject();
        // Registered before the message load starts, so a finish event sent in the meantime still
        // reaches the handler. It is ignored while message is still null, though.
        BusProvider.getInstance().register(this);
        proxyRepository.get().getTalkMessage(getIntent().getLongExtra(Constant.TAG_MSGID, 0), new Subscriber<TalkMessageBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Load message failed. " + e.getMessage());
            }

            @Override
            public void onNext(TalkMessageBean bean) {
                message = bean;
                if (bean != null) {
                    show();
                }
            }
        });
    }

    /**
     * Dagger chooses members injection by the argument's static type, so a subclass overrides this
     * to call the component method for its own class.
     */
    protected void inject() {
        mComponent.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered only on destroy, which pairs with the registration in onBindView.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void show() {
        String path = message.getFileInfo().getFilePath();
        // A downloaded file is shown directly, and a VideoFileInfo sets the video flag so the Vu
        // plays it instead of drawing a picture.
        if (FileUtils.isDownloaded(message.getFileInfo())) {
            getVu().show(path, message.getFileInfo() instanceof VideoFileInfo, imageLoader);
        } else {
            getVu().showLoading();
            // The download's completion comes back as a ReceiveFileFinishedEvent, and its handler
            // calls show again with the new FileInfo.
            proxyRepository.get().downloadFile(Collections.singletonList(message.getFileInfo()),
                    ImUiKit.<Integer>logging("Download for preview"));
        }
    }

    @Subscribe
    public void onReceiveFileFinished(IMProxyFileEvent.ReceiveFileFinishedEvent event) {
        if (message != null && event.getAttachedMsgId() == message.getId()) {
            // The event's FileInfo replaces the message's before show checks
            // FileUtils.isDownloaded again.
            message.setFileInfo(event.getFileInfo());
            show();
        }
    }

    @NonNull
    @Override
    protected Class<? extends ViewFilePreview> getVuClass() {
        return ViewFilePreview.class;
    }

    @NonNull
    @Override
    protected FilePreviewActivity getPresenter() {
        return this;
    }
}
