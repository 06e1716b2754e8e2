/*
 * Lets the user pick chat sessions and send them the content carried by the Intent that opened the
 * screen, either content shared from outside or a message or file forwarded from a chat. On bind
 * it injects the repository, registers on the event bus and loads the session list into the
 * adapter, after dropping duplicates and sessions of type SESSION_TYPE_ASS. Tapping a session
 * opens a confirm dialog in the view; the dialog calls back into onDialogRequestSend or
 * onDialogRequestForwardSend. These walk the chosen targets with RxJava and call the text, web and
 * file send methods, which hand the work to the lazily injected ProxyRepository. When a send pass
 * completes, a result dialog is shown and a refresh event is posted; the buttons on that dialog
 * finish the activity.
 */
package com.ralvalor.im.lib.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.utils.PermissionUtils;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.filemanage.util.HistoryFileUtils;
import com.ralvalor.im.lib.filemanage.util.IMFileUtils;
import com.ralvalor.im.lib.filemanage.util.ModelGenerator;
import com.ralvalor.im.lib.filemanage.util.ToolUtil;
import com.ralvalor.im.lib.share.adapter.ShareSessionListAdapter;
import com.ralvalor.im.lib.share.model.IntentBean;
import com.ralvalor.im.lib.share.model.ShareBean;
import com.ralvalor.im.lib.share.model.WebPageInfo;
import com.ralvalor.im.lib.share.presenter.ShareSessionListPresenter;
import com.ralvalor.im.lib.share.util.ShareUtils;
import com.ralvalor.im.lib.share.view.ShareViewSessionList;
import com.ralvalor.im.lib.share.view.vu.ShareViewSessionListVu;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ShareImBaseActivity;
import com.ralvalor.im.uikit.utils.DataConvertUtils;
import com.ralvalor.im.uikit.utils.ObjectUtil;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分享列表页
 */

public class ShareSessionListActivity extends ShareImBaseActivity<ShareSessionListPresenter, ShareViewSessionListVu>
        implements ShareSessionListPresenter {
    private static final String TAG = ShareSessionListActivity.class.getSimpleName();
    /**
     * Filled by mComponent.inject in onBindView; Lazy means get() builds the repository on first
     * use. Injection is skipped when mComponent is null, so every method that uses it first checks
     * that the field and get() are non-null.
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;
    private ShareSessionListAdapter adapter;
    private BusProvider busProvider;
    /**
     * File-type label that IMFileUtils.filterFileType takes from the current intent;
     * onDialogRequestSend checks it against "web/" to send the shared content either as plain text
     * or as a web-page message.
     */
    private String mType;
    /**
     * Stays true for the life of this instance once the prompt has been shown, so onResume can
     * call requestPermissions on every resume without asking again.
     */
    private boolean permissionAsked;
    /**
     * The intent being handled; onNewIntent replaces it, and the search and contact calls, the
     * dialogs and the web-page builder all read it.
     */
    private Intent intent;//转发存储变量
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<TalkSessionBean> mSessionList = new ArrayList<>();
    /**
     * Passed as the talk-type filter to getSessionListBeans; the code here never changes it from
     * 0.
     */
    private int mTalkType = 0;

    @SuppressLint("NewApi")
    @Override
    protected void preBindView(@Nullable Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        // Keeps the launch intent and its file type in fields, so the dialog and send handlers can
        // use them later.
        intent = getIntent();
        mType = IMFileUtils.filterFileType(intent);
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // With no component the method returns before injection, so proxyRepository, busProvider
        // and adapter are all left unset.
        if (null == mComponent) return;
        mComponent.inject(this);
        busProvider = BusProvider.getInstance();
        // Registration is what lets onShareContactRefreshEvent receive events; onDestroy undoes
        // it.
        busProvider.register(this);
        // The adapter shares mSessionList, so the refill in startLoadSessionData plus
        // notifyDataSetChanged is enough to update the list shown.
        adapter = new ShareSessionListAdapter(mSessionList, this);
        getVu().setAdapter(adapter);
        getVu().setToolBarVisibility(0);
        getVu().setTitle("选择");
        getVu().setTitleColor(R.color.im_uiKit_share_title_color);
        getVu().setToolBarAddVisibility(View.INVISIBLE);
        // The load runs only after the adapter exists, because its success callback calls
        // adapter.notifyDataSetChanged.
        startLoadSessionData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later dialogs and sends use the new intent and its type, but the session list already
        // loaded is kept as it is.
        this.intent = intent;
        mType = IMFileUtils.filterFileType(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the permissionAsked flag keeps this to a single prompt.
        requestPermissions(this);// 申请SD卡读写权限
        // Clears any leftover search text each time the screen comes back to the front.
        getVu().clearShareSearch();
    }

    public void requestPermissions(Activity activity) {
        // Asked once: the prompt's answer resumes the screen.
        if (!permissionAsked && !PermissionUtils.hasSelfPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionAsked = true;
            // Both storage permissions are requested together under request code 1.
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @NonNull
    @Override
    protected Class<? extends ShareViewSessionListVu> getVuClass() {
        return ShareViewSessionList.class;
    }

    @NonNull
    @Override
    protected ShareSessionListPresenter getPresenter() {
        // The activity is its own presenter, so every view callback below (list taps, dialog
        // buttons, search) is handled by a method of this class.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onSearchChanged(String text) {
        // Each proxy call carries its own request code (1003 for search, 1001 for a new session,
        // 1002 for group selection) plus the stored intent's action, so intent must be non-null
        // when the view calls these.
        IMUiKitProxyImpl.getInstance().callSessionSearch(getActivity(), text, 1003, intent.getAction());
    }

    @Override
    public void onCreateSessionClick() {
        IMUiKitProxyImpl.getInstance().callSessionContact(getActivity(), 1001, intent.getAction());
    }

    @Override
    public void onSelectGroup() {
        IMUiKitProxyImpl.getInstance().callSessionContact(getActivity(), 1002, intent.getAction());
    }

    @Override
    public void onListItemClick(TalkSessionBean talkSessionBean) {
        // A null item is ignored; otherwise the confirm dialog gets the stored intent, so it can
        // show what will be sent to that session.
        if (talkSessionBean != null) {
            getVu().showDialog(intent, talkSessionBean);
        }

    }

    @Override
    public void onDialogRequestForwardSend(List<ShareBean> list, final Intent intent, final String note) {
        // Observable.from with no scheduler runs on the calling thread, one target at a time. For
        // targets A and B with note "hi", the order is note to A, forward to A, note to B, forward
        // to B, and then onCompleted.
        Observable.from(list)
                .filter(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        // The filter is used only for its side effect of sending the note; it
                        // always returns true, so no target is dropped.
                        if (!TextUtils.isEmpty(note)) {
                            sendTextMessage(note, shareBean.getAccount(), shareBean.getType());
                        }
                        return true;
                    }
                })
                .map(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        // sendForwardMessage returns true on every path, so onNext only logs.
                        return sendForwardMessage(shareBean, intent);
                    }
                })
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                        // The intent's action picks the result dialog: the forward action gets the
                        // forward variant, and any other action gets the simple one.
                        if (!"android.intent.action.FORWARD".equals(intent.getAction())) {
                            getVu().showSimpleDialog();
                        } else {
                            getVu().showForwardSimpleDialog();
                        }
                        // 通知聊天界面进行刷新
                        IMProxyMessageEvent.RefreshMessageListEvent event = new IMProxyMessageEvent.RefreshMessageListEvent();
                        event.setNeedClearInput(true);
                        // needClearInput is set to true before the refresh event is posted on the
                        // bus.
                        busProvider.post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed; onCompleted does not run, so no result dialog
                        // appears and no refresh event is posted.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        LogUtil.d("转发完成");
                    }
                });
    }

    /**
     * 处理转发逻辑
     *
     * @param shareBean
     * @param intent
     * @return
     */
    private boolean sendForwardMessage(ShareBean shareBean, final Intent intent) {
        // An empty or missing "selectFile" list means a single message is being forwarded, chosen
        // by FORWARD_MSG_TYPE; a non-empty list means a batch of files.
        ArrayList<FileInfo> fileList = (ArrayList<FileInfo>) intent.getSerializableExtra("selectFile");
        if (ObjectUtil.collectionIsEmpty(fileList)) {//消息转发
            // A missing FORWARD_MSG_TYPE reads as 0 and is handled as text. A type with no case
            // here sends nothing, yet the method still returns true.
            int msgType = intent.getIntExtra("FORWARD_MSG_TYPE", 0);
            switch (msgType) {
                case 0://文本
                case 14://text链接
                    String content = intent.getExtras().getString(Intent.EXTRA_TEXT);
                    sendTextMessage(content, shareBean.getAccount(), shareBean.getType());
                    break;
                case 2://文件
                case 4:
                    FileInfo fileInfo = (FileInfo) intent.getExtras().getSerializable("FORWARD_FILE");
                    if (fileInfo == null) {
                        break;
                    }
                    List<FileInfo> forwardFiles = new ArrayList<>();
                    // The transfer size and percent are reset to 0 on the deserialized object
                    // before it is sent as a one-item list.
                    fileInfo.setTranslateSize(0);
                    fileInfo.setTranslatePercent(0);
                    forwardFiles.add(fileInfo);
                    sendFileMessage(forwardFiles, shareBean.getAccount(), shareBean.getType());
                    break;
                case 3://图片
                    ImageFileInfo imageFileInfo = (ImageFileInfo) intent.getExtras().getSerializable("FORWARD_FILE");
                    if (imageFileInfo == null) {
                        break;
                    }
                    List<FileInfo> fileInfos = new ArrayList<>();
                    if (!imageFileInfo.isOriginal()) {
                        // A non-original image gets file type 0, which the inline comment
                        // describes as sending it as a thumbnail; an original image keeps its
                        // type.
                        imageFileInfo.setFileType(0);//作为缩略图传输
                    }
                    fileInfos.add(imageFileInfo);
                    sendFileMessage(fileInfos, shareBean.getAccount(), shareBean.getType());
                    break;
                case 5://web/
                    // Only this case reads a top-level extra instead of going through getExtras();
                    // a null page info sends nothing.
                    WebPageInfo webInfo = (WebPageInfo) intent.getSerializableExtra("FORWARD_WEB");
                    if (webInfo != null) {
                        sendWebMessage(webInfo, shareBean.getAccount(), shareBean.getType());
                    }
                    break;
                case 201://未知
                    intent.getExtras().getString(Intent.EXTRA_TEXT);
                    break;
            }
        } else {//文件转发
            List<FileInfo> results = new ArrayList<FileInfo>();
            // Each file is turned into the object that will be sent: images have their raw or HD
            // sub-info checked on disk, videos go through unchanged, and every other file is
            // rebuilt by resetFileInfo.
            for (FileInfo fInfo : fileList) {
                if (fInfo instanceof ImageFileInfo) {
                    if (((ImageFileInfo) fInfo).getHdFileInfo() == null) {
                        // Assumes getRawFileInfo() is non-null. If the raw file is missing
                        // locally, the raw info is replaced by one built from the outer info's
                        // name, size, path and translate size.
                        boolean isExist = HistoryFileUtils.isFileExist(((ImageFileInfo) fInfo).getRawFileInfo().getFilePath());
                        if (!isExist) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFileName(fInfo.getFileName());
                            fileInfo.setFileSize(fInfo.getFileSize());
                            fileInfo.setFilePath(fInfo.getFilePath());
                            fileInfo.setTranslateSize(fInfo.getTranslateSize());
                            ((ImageFileInfo) fInfo).setRawFileInfo(fileInfo);
                        }
                        results.add(fInfo);
                        continue;
                    } else {
                        // Same rebuild as the branch above, but for the HD info when its file is
                        // missing.
                        boolean isExist = HistoryFileUtils.isFileExist(((ImageFileInfo) fInfo).getHdFileInfo().getFilePath());
                        if (!isExist) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFileName(fInfo.getFileName());
                            fileInfo.setFileSize(fInfo.getFileSize());
                            fileInfo.setFilePath(fInfo.getFilePath());
                            fileInfo.setTranslateSize(fInfo.getTranslateSize());
                            ((ImageFileInfo) fInfo).setHdFileInfo(fileInfo);
                        }
                        // An original stays original only if its raw file exists; otherwise, like
                        // every non-original, it becomes non-original with file type 0.
                        if (((ImageFileInfo) fInfo).isOriginal()) {//发送原图才判断原图文件路径
                            boolean isRawExist = HistoryFileUtils.isFileExist(((ImageFileInfo) fInfo).getRawFileInfo().getFilePath());
                            if (!isRawExist) {
                                ((ImageFileInfo) fInfo).setOriginal(false);
                                fInfo.setFileType(0);
                            }
                        } else {
                            ((ImageFileInfo) fInfo).setOriginal(false);
                            fInfo.setFileType(0);
                        }
                        results.add(fInfo);
                        continue;
                    }
                } else if (fInfo instanceof VideoFileInfo) {
                    VideoFileInfo videoFileInfo = (VideoFileInfo) fInfo;
                    results.add(videoFileInfo);
                    continue;
                }

                // Files that are neither image nor video are sent as a trimmed copy instead of the
                // deserialized object.
                FileInfo fInfoClient = resetFileInfo(fInfo);
                results.add(fInfoClient);
            }
            // The whole converted batch goes to this target in a single sendFileMessage call.
            sendFileMessage(results, shareBean.getAccount(), shareBean.getType());
        }
        return true;
    }

    /**
     * Builds a new FileInfo holding only path, name, size, suffix and type; any other field, such
     * as transfer progress, keeps whatever FileInfo starts with.
     */
    private FileInfo resetFileInfo(FileInfo oldFileInfo) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFilePath(oldFileInfo.getFilePath());
        fileInfo.setFileName(oldFileInfo.getFileName());
        fileInfo.setFileSize(oldFileInfo.getFileSize());
        fileInfo.setSuffix(oldFileInfo.getSuffix());
        fileInfo.setFileType(oldFileInfo.getFileType());
        return fileInfo;
    }

    @Override
    public void onDialogRequestSend(List<ShareBean> shareBeanList, final IntentBean intentBean, final String dialogContent) {
        // Each target passes through three side-effect filters, all returning true. For targets A
        // and B, type "web/", non-empty content and note "hi", the order is web A, note A, web B,
        // note B; the file step then runs once for [A, B].
        Observable.from(shareBeanList)//先发送文本
                .filter(new Func1<ShareBean, Boolean>() {//过滤发送文本
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        // Content goes out as plain text only when the type is not "web/"; the
                        // next filter handles the "web/" case, so each target gets one or the
                        // other.
                        if (!TextUtils.isEmpty(intentBean.getContent()) && !"web/".equals(mType)) {
                            sendTextMessage(intentBean.getContent(), shareBean.getAccount(), shareBean.getType());
                        }
                        return true;
                    }
                })
                .filter(new Func1<ShareBean, Boolean>() {//过滤发送网页链接
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        if (!TextUtils.isEmpty(intentBean.getContent()) && "web/".equals(mType)) {
                            // The web-page info is rebuilt from the stored intent and the bean for
                            // every target, not once per send.
                            WebPageInfo webPageInfo = ShareUtils.getShareWebInfo(getContext(), intent, intentBean);
                            sendWebMessage(webPageInfo, shareBean.getAccount(), shareBean.getType());
                        }
                        return true;
                    }
                })
                .filter(new Func1<ShareBean, Boolean>() {//过滤发送留言
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        if (!TextUtils.isEmpty(dialogContent)) {
                            sendTextMessage(dialogContent, shareBean.getAccount(), shareBean.getType());
                        }
                        return true;
                    }
                })
                .toList()
                .map(new Func1<List<ShareBean>, ShareBean>() {//处理发送文件分享
                    @Override
                    public ShareBean call(List<ShareBean> shareBeans) {
                        // toList means this runs once with every target. It returns null, so
                        // onNext receives null and only logs.
                        if (null != intentBean.getUriArrayList() && intentBean.getUriArrayList().size() > 0) {
                            // sendIntentFile starts work on the io scheduler and returns at once,
                            // so onCompleted below runs and shows the result dialog without
                            // waiting for the file sends.
                            sendIntentFile(shareBeans, intentBean);
                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<ShareBean>() {
                    @Override
                    public void onCompleted() {
                        if (!"android.intent.action.FORWARD".equals(intentBean.getAction())) {
                            getVu().showSimpleDialog();
                        } else {
                            getVu().showForwardSimpleDialog();
                        }
                        // 通知聊天界面进行刷新
                        IMProxyMessageEvent.RefreshMessageListEvent event = new IMProxyMessageEvent.RefreshMessageListEvent();
                        event.setNeedClearInput(true);
                        busProvider.post(event);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ShareBean shareBean) {
                        LogUtil.d("分享成功");
                    }
                });

    }


    /**
     * 发送分享的文件
     *
     * @param shareBeans
     * @param intentBean
     */
    private void sendIntentFile(List<ShareBean> shareBeans, final IntentBean intentBean) {
        // Each URI string is turned into a FileInfo on the io scheduler. The results are collected
        // with toList, and on the main thread the same file list is sent to every target.
        Observable.from(intentBean.getUriArrayList())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, FileInfo>() {
                    @Override
                    public FileInfo call(String s) {
                        // Only a non-empty type starting with "image/" takes the image path; every
                        // other type, including an empty one, is looked up as a local file.
                        if (!TextUtils.isEmpty(intentBean.getType()) && intentBean.getType().startsWith("image/")) {
                            ImageFileInfo fileInfo = null;
                            String path = IMFileUtils.getImagePath(getContext()
                                    , Uri.parse(Uri.decode(s)).toString());
                            if (!TextUtils.isEmpty(path)) {
                                ImageFileInfo imageFileInfo = new ImageFileInfo();
                                imageFileInfo.setFilePath(path);
                                // The returned info comes from ModelGenerator and uses the account
                                // held in the UI kit's account cache.
                                fileInfo = ModelGenerator.createContentImageFile(path, ImUiKit.getInstance().getComponent().accountCache().get().getAccount());
                            }
                            return fileInfo;
                        } else {
                            FileItem info;
                            info = IMFileUtils.queryLocalFiles(getContext(), Uri.parse(Uri.decode(s)));
                            if (info == null) {
                                // A URI that cannot be resolved yields null instead of throwing,
                                // so one bad item does not fail the whole batch.
                                return null;
                            }
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFilePath(info.getFilePath());
                            fileInfo.setFileName(info.getFileName());
                            fileInfo.setFileSize(info.getFileSize());
                            String name = info.getFileName();
                            // The suffix comes from the file name split on "."; an empty result
                            // leaves the suffix unset.
                            String suffix = ToolUtil.getLastString(name, ".");
                            if (!TextUtils.isEmpty(suffix)) {
                                fileInfo.setSuffix(suffix);
                            }
                            fileInfo.setFileType(info.getFileType());
                            boolean isVideo = IMFileUtils.isVideoFileType(name);//是否是视频
                            boolean isImage = IMFileUtils.isImageFileType(name);//是否是图片
                            // Image and video are judged by the file name. A mapping helper that
                            // returns null makes this item null, and it is dropped in onNext.
                            if (isImage) {//图片
                                fileInfo = DataConvertUtils.mapImagePicFileInfo(fileInfo);
                            }
                            if (isVideo) {//视频的话，需要做一次处理
                                fileInfo = DataConvertUtils.mapVideoFileInfo(fileInfo);
                                if (fileInfo != null) {
                                    // Type 2 is set after the video mapping, so it replaces the
                                    // type copied from the FileItem.
                                    fileInfo.setFileType(2);//视频文件
                                }
                            }
                            return fileInfo;
                        }
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FileInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception in the mapping ends the whole batch here, and no file is
                        // sent to any target.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<FileInfo> fileInfos) {
                        // removeAll with a singleton null removes every null in the list. For
                        // example, three URIs with one unresolved send two files to each target;
                        // if none resolve, nothing is sent.
                        fileInfos.removeAll(Collections.singleton(null));
                        if (!fileInfos.isEmpty()) {
                            for (ShareBean shareBean : shareBeans) {
                                sendFileMessage(fileInfos, shareBean.getAccount(), shareBean.getType());
                            }
                        }
                    }
                });

    }

    @Override
    public void onDialogCancelSend() {
    }

    @Override
    public void onTipsDialogTrueClick() {
        // The proxy is told that sharing is over before the screen closes; onTipsDialogClick below
        // closes it without that callback.
        IMUiKitProxyImpl.getInstance().shareOverCallback(getActivity());
        finish();
    }

    @Override
    public void onTipsDialogClick() {
        finish();
    }


    @Override
    public boolean sendTextMessage(String content, String sessionId, int type) {
        // Returns false on every path, including after a successful dispatch, so callers cannot
        // use the result to tell whether a message was sent.
        if (proxyRepository == null || proxyRepository.get() == null) return false;
        // The target is chosen by the tag that ToolUtils.getSessionTag builds from the session id
        // and type. Errors are only printed, and delivery is reported nowhere else.
        proxyRepository.get().sendTextMessage(content, ToolUtils.getSessionTag(sessionId, type), false,
                false, new Subscriber<TalkMessageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TalkMessageBean talkMessageBean) {
                    }
                });
        return false;
    }

    @Override
    public void sendFileMessage(List<FileInfo> fileInfos, String sessionId, int type) {
        // With no repository the files are silently not sent. The same file list object may be
        // passed once for each target.
        if (proxyRepository == null || proxyRepository.get() == null) return;
        proxyRepository.get().sendFileMessage(ToolUtils.getSessionTag(sessionId, type), false, false,
                fileInfos, new Subscriber<TalkMessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(TalkMessageBean talkMessageBean) {

                    }
                });

    }

    /**
     * 从proxyRepository加载本地的会话列表
     */
    private void startLoadSessionData() {
        // The spinner is shown before the repository check.
        getVu().setProgressBarVisibility(View.VISIBLE);
        if (proxyRepository == null || proxyRepository.get() == null) return;
        // Loads with an empty string, 0 and mTalkType as the first three arguments; the result
        // arrives in the subscriber below.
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
            public void onNext(List<TalkSessionBean> sessionBeanList) {
                LogUtil.d("Load session data finished.");
                // A null or empty result shows the empty view and leaves any earlier contents of
                // mSessionList as they were.
                if (sessionBeanList != null && sessionBeanList.size() > 0) {
                    mSessionList.clear();
                    // Duplicates are removed before the SESSION_TYPE_ASS filter, so the first copy
                    // of each session is the one checked and kept.
                    removeExists(sessionBeanList);//去除重复
                    for (int i = 0; i < sessionBeanList.size(); i++) {
                        // Sessions of type SESSION_TYPE_ASS are left out; the inline comment calls
                        // them system messages.
                        if (sessionBeanList.get(i).getTalkType() != IntentParam.SESSION_TYPE_ASS) { // 去掉 系统消息
                            mSessionList.add(sessionBeanList.get(i));
                        }
                    }
                    // The adapter is notified only after the whole list has been rebuilt in place.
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
        // busProvider stays null when onBindView returned early, so unregister is guarded.
        if (null != busProvider) {
            busProvider.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Keeps the first of each group of equal beans. indexOf uses equals, so a later bean equal to
     * an earlier one finds the earlier index; the object there is a different one, and the later
     * bean is removed. Example: [A, B, A2] with A2 equal to A leaves [A, B]. One instance listed
     * twice matches itself and stays. The iterator's remove avoids concurrent modification, and
     * the cost grows with the square of the list size.
     */
    private void removeExists(List<TalkSessionBean> sessionBeanList) {
        Iterator<TalkSessionBean> iterator = sessionBeanList.iterator();
        while (iterator.hasNext()) {
            TalkSessionBean bean = iterator.next();
            // 获得相同元素的位置
            int firstIndex = sessionBeanList.indexOf(bean);
            if (firstIndex > -1) {
                // 判断从集合中获取元素是否为第一次出现的元素
                if (bean != sessionBeanList.get(firstIndex)) {
                    iterator.remove();
                }
            }
        }
    }

    @Subscribe
    public void onShareContactRefreshEvent(IMProxyMessageEvent.ShareContactRefreshEvent event) {
        // Otto delivers this because the activity registered in onBindView; the multi-contact
        // dialog gets the stored intent and the event's list.
        getVu().showMultiContactDialog(intent, event.getList());
    }

    /**
     * 发送web消息
     *
     * @param webPageInfo
     * @param sessionId
     * @param type
     */
    @Override
    public boolean sendWebMessage(WebPageInfo webPageInfo, String sessionId, int type) {
        // Returns false on every path, like sendTextMessage. A toast is shown on each onNext, with
        // the same text used for file sends.
        if (proxyRepository == null || proxyRepository.get() == null) return false;
        proxyRepository.get().sendWebMessage(ToolUtils.getSessionTag(sessionId, type), false, false,
                webPageInfo,
                new Subscriber<TalkMessageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TalkMessageBean talkMessageBean) {
                        showToast("文件发送成功");
                    }
                });
        return false;
    }

}
