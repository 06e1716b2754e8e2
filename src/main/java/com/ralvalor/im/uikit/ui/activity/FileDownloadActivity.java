/*
 * Shows a single file message and drives its transfer from one button. In onBindView it loads the
 * message by the id in extra Constant.TAG_MSGID (0 when the extra is absent) and shows its
 * FileInfo. While resumed the activity is registered on the Otto bus, and each FileEvent for that
 * message replaces the stored FileInfo and redraws the view. onAction then picks open, pause,
 * resume or download from the latest state the bus delivered. openFile is static, and the chat
 * list adapter uses it too to open a file that is already downloaded.
 */
package com.ralvalor.im.uikit.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.ui.view.ViewFileDownload;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.imsdk.model.IMFileInfo;

import java.io.File;
import java.util.Collections;

import javax.inject.Inject;

import dagger.Lazy;

import rx.Subscriber;

/**
 * A file message (extra Constant.TAG_MSGID): its name and size, and one button that downloads it,
 * pauses and resumes the download, and opens the file once it is here.
 */
public class FileDownloadActivity extends ImBaseActivity<FileDownloadActivity, ViewFileDownload> implements Presenter {

    /**
     * Lazy: the repository is first built when onBindView asks for the message.
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;

    /**
     * Null until getTalkMessage delivers, and also when it delivers null or fails. Until it is
     * set, onAction and onFileEvent do nothing.
     */
    private TalkMessageBean message;

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            finish();
            return;
        }
        mComponent.inject(this);
        // A missing extra reads as id 0. The message arrives through the Subscriber's onNext, not
        // as a return value.
        proxyRepository.get().getTalkMessage(getIntent().getLongExtra(Constant.TAG_MSGID, 0), new Subscriber<TalkMessageBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure message stays null, so the button has no effect.
                LogUtil.e("Load file message failed. " + e.getMessage());
            }

            @Override
            public void onNext(TalkMessageBean bean) {
                // Stored even when null, and only a non-null message is shown.
                message = bean;
                if (bean != null) {
                    getVu().show(bean.getFileInfo());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between resume and pause, so transfer events that arrive while the
        // screen is not in front are not applied here.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onFileEvent(IMProxyFileEvent.FileEvent event) {
        // Only events for this message that carry a FileInfo count. Every other event is dropped.
        if (message != null && event.getAttachedMsgId() == message.getId() && event.getFileInfo() != null) {
            message.setFileInfo(event.getFileInfo());
            getVu().show(event.getFileInfo());
        }
    }

    /**
     * The button: open a file that is here, pause a download, resume a paused one, else download.
     */
    public void onAction() {
        if (message == null) {
            return;
        }
        FileInfo info = message.getFileInfo();
        // A downloaded file opens whatever its state. Otherwise STATE_LOADING pauses, STATE_PAUSE
        // resumes, and any other state starts a download of this single file.
        if (FileUtils.isDownloaded(info)) {
            openFile(this, info);
        } else if (info.getFileState() == IMFileInfo.STATE_LOADING) {
            proxyRepository.get().pauseFileReceiving(info, ImUiKit.<Integer>logging("Pause download"));
        } else if (info.getFileState() == IMFileInfo.STATE_PAUSE) {
            proxyRepository.get().resumeFileReceive(info, ImUiKit.<Integer>logging("Resume download"));
        } else {
            proxyRepository.get().downloadFile(Collections.singletonList(info), ImUiKit.<Integer>logging("Download"));
        }
    }

    /**
     * Opens a file that is here with an app for its type.
     */
    public static void openFile(Activity activity, FileInfo info) {
        // Expects a file that is already downloaded, so getFilePath names an existing local file.
        File file = new File(info.getFilePath());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(info.getSuffix());
        // The authority is the package name plus ".fileprovider". getUriForFile throws
        // IllegalArgumentException unless a provider with that authority shares the file's
        // directory. The read grant lets the chosen app open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                        type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonTool.showToast(R.string.im_uikit_file_no_app);
        }
    }

    @NonNull
    @Override
    protected Class<? extends ViewFileDownload> getVuClass() {
        return ViewFileDownload.class;
    }

    @NonNull
    @Override
    protected FileDownloadActivity getPresenter() {
        return this;
    }
}
