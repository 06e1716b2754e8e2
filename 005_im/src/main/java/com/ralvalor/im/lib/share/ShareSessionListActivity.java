/*
 * Screen for choosing the chats that shared or forwarded content goes to. The activity is its own
 * presenter, so the view calls back into it for search, contact picking, item clicks and dialog
 * results. On bind it injects the repository, registers on the event bus and loads sessions into
 * an adapter built over mSessionList. A chosen target opens a confirm dialog. The dialog's answer
 * runs an rx chain that sends text, content and an optional note to each ShareBean, then shows a
 * finish dialog and posts a refresh event. Files from share URIs are resolved on the io scheduler
 * and sent on the main thread.
 */
package com.ralvalor.im.lib.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.filemanage.model.ShareInfo;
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
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.base.ShareImBaseActivity;
import com.ralvalor.im.uikit.utils.DataConvertUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description : 选择分享会话页
 */

public class ShareSessionListActivity extends ShareImBaseActivity<ShareSessionListPresenter, ShareViewSessionListVu> implements ShareSessionListPresenter {

    private static final String TAG = ShareSessionListActivity.class.getSimpleName();

    /**
     * Resolved on its first get(). It stays null when onBindView returns before inject, so every
     * send and load checks it first.
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;

    /**
     * Built over mSessionList itself, so a refresh means changing that list in place and calling
     * notifyDataSetChanged.
     */
    private ShareSessionListAdapter adapter;

    /**
     * Latest intent, taken from getIntent() and replaced in onNewIntent. Its action and extras
     * drive search, contact picking, the dialogs and web-page sending.
     */
    private Intent intent;

    /**
     * Set and registered in onBindView and unregistered in onDestroy; it also posts the refresh
     * event after each send batch.
     */
    private BusProvider busProvider;

    private List<TalkSessionBean> mSessionList = new ArrayList<>();

    /**
     * Passed as the third argument of getSessionListBeans; nothing shown changes it from 0.
     */
    private int mTalkType = 0;

    /**
     * File type key from IMFileUtils.filterFileType; onDialogRequestSend checks it against "web/"
     * to choose between a text message and a web-page message.
     */
    private String mType;
    /**
     * Limits the storage prompt to at most once per instance of this activity.
     */
    private boolean permissionAsked;

    @Override
    @SuppressLint("NewApi")
    protected void preBindView(Bundle savedInstanceState) {
        super.preBindView(savedInstanceState);
        this.intent = getIntent();
        // mType is worked out from the launching intent, and again for each new intent.
        this.mType = IMFileUtils.filterFileType(intent);
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Without a component there is nothing to inject, so all setup is skipped, including bus
        // registration and the session load.
        if (mComponent == null) {
            return;
        }
        // Must run before startLoadSessionData, which reads proxyRepository.
        mComponent.inject(this);

        busProvider = BusProvider.getInstance();
        // Lets onShareContactRefreshEvent receive events; pairs with the unregister in onDestroy.
        busProvider.register(this);

        adapter = new ShareSessionListAdapter(mSessionList, this);
        getVu().setAdapter(adapter);

        getVu().setToolBarVisibility(View.VISIBLE);
        getVu().setTitle("选择");
        getVu().setTitleColor(R.color.im_uiKit_share_title_color);
        getVu().setToolBarAddVisibility(View.INVISIBLE);
        // Runs last, after the adapter is attached, because the load callback notifies that
        // adapter.
        startLoadSessionData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later dialogs and sends use the new intent; the session list already loaded is kept and
        // not reloaded.
        this.intent = intent;
        mType = IMFileUtils.filterFileType(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Storage permission is checked on every resume, because shared files are read from
        // external storage, and asked for once, as the prompt's answer resumes the screen.
        // Request code 1 is passed along with the request.
        requestPermissions(this);
        // Empties the search field on every resume.
        getVu().clearShareSearch();
    }

    /**
     * Requests read and write external storage together, only if it has not asked yet and
     * hasSelfPermissions reports false for the pair.
     */
    public void requestPermissions(Activity context){
        if (!permissionAsked && !PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permissionAsked = true;
            PermissionUtils.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    @NonNull
    protected Class<? extends ShareViewSessionListVu> getVuClass() {
        return ShareViewSessionList.class;
    }

    @Override
    @NonNull
    protected ShareSessionListPresenter getPresenter() {
        // Returning itself routes the view's callbacks to the presenter methods below.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void onSearchChanged(String searchKey) {
        // Each of the three launches passes its own request code (1003 here, 1001 and 1002 below)
        // and the current intent's action.
        IMUiKitProxyImpl.getInstance().callSessionSearch(getActivity(), searchKey, 1003, intent.getAction());
    }

    @Override
    public void onCreateSessionClick() {
        IMUiKitProxyImpl.getInstance().callSessionContact(getActivity(),1001,intent.getAction());
    }

    @Override
    public void onSelectGroup() {
        IMUiKitProxyImpl.getInstance().callSessionContact(getActivity(),1002,intent.getAction());
    }

    @Override
    public void onListItemClick(TalkSessionBean item) {
        // Null items are ignored; otherwise the confirm dialog opens for the current intent and
        // this session.
        if (item != null){
            getVu().showDialog(intent, item);
        }
    }

    /**
     * Forward path: for each target it sends the note first, if there is one, and then the
     * forwarded content from sendForwardMessage. No scheduler is set, so the chain runs on the
     * calling thread and onCompleted follows the last target.
     */
    @Override
    public void onDialogRequestForwardSend(List<ShareBean> list, Intent intent, String note) {
        //发送文字
        Observable.from(list)
                .filter(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        // Always passes the item; the filter only serves to send the note before
                        // the content.
                        if(!TextUtils.isEmpty(note)){
                            sendTextMessage(note, shareBean.getAccount(), shareBean.getType());
                        }
                        return true;
                    }
                })
                //发送消息内容
                .map(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        return sendForwardMessage(shareBean, intent);
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        //发送完成后显示提示对话框
                        if (!intent.getAction().equals("android.intent.action.FORWARD")) {
                            getVu().showSimpleDialog();
                        }else {
                            getVu().showForwardSimpleDialog();
                        }
                        //发送成功后,发送消息，删除消息页相关自定义数据
                        IMProxyMessageEvent.RefreshMessageListEvent refreshMessageListEvent = new IMProxyMessageEvent.RefreshMessageListEvent();
                        refreshMessageListEvent.setNeedClearInput(true);
                        busProvider.post(refreshMessageListEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean bean) {
                        LogUtil.d("转发完成");
                    }
                });

    }

    /**
     * 发送转发消息内容
     */
    private boolean sendForwardMessage(ShareBean bean, Intent intent) {

        // A missing FORWARD_MSG_TYPE extra reads as 0 and is sent as text. Types 2 and 4 send
        // FORWARD_FILE as a one-item file list, 3 sends it as an image, 5 sends FORWARD_WEB, and
        // other types send nothing. The result is true in every case.
        int msgType = intent.getIntExtra("FORWARD_MSG_TYPE", 0);
        switch (msgType){
            //文本消息
            case 0:
            case 14:{                       //文本合并消息也是文本消息
                // Both text types read EXTRA_TEXT from the extras bundle and send it the same way.
                String msgText = intent.getExtras().getString(Intent.EXTRA_TEXT);
                sendTextMessage(msgText, bean.getAccount(), bean.getType());
                break;
            }
            //文件消息
            case 2:
            case 4:{
                FileInfo clickPicturefileInfo = (com.ralvalor.im.core.model.message.file.FileInfo) intent.getExtras().getSerializable("FORWARD_FILE");
                List<FileInfo> localFileInfoList = new ArrayList<>();
                localFileInfoList.add(clickPicturefileInfo);
                sendFileMessage(localFileInfoList, bean.getAccount(), bean.getType());
                break;
            }
            //图片消息
            case 3:{
                ImageFileInfo clickPicturefileInfo = (com.ralvalor.im.core.model.message.file.ImageFileInfo) intent.getExtras().getSerializable("FORWARD_FILE");
                List<FileInfo> localFileInfoList = new ArrayList<>();
                //设置图片大小类型
                if(clickPicturefileInfo.isOriginal()){
                }else {
                    // A non-original image is sent with file type 0, while an original keeps the
                    // type it arrived with.
                    clickPicturefileInfo.setFileType(0);
                }
                localFileInfoList.add(clickPicturefileInfo);
                sendFileMessage(localFileInfoList, bean.getAccount(), bean.getType());
                break;
            }
            //网页消息
            case 5:{
                WebPageInfo webInfo = (WebPageInfo)intent.getSerializableExtra("FORWARD_WEB");
                // A missing web extra skips this target quietly.
                if(webInfo != null){
                    sendWebMessage(webInfo,bean.getAccount(), bean.getType());
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * Share path: for each target, three always-true filters run in order. The first sends the
     * content as text when mType is not "web/", the second sends it as a web page when it is, and
     * the third sends the note. toList gathers the targets so intent files are handled once for
     * all of them. map returns null, so onNext logs once.
     */
    @Override
    public void onDialogRequestSend(final List<ShareBean> listData, final IntentBean intentBean, final String note) {
        //发送文字
        Observable.from(listData)
                .filter(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        if (!TextUtils.isEmpty(intentBean.getContent())){
                            if(mType != "web/"){
                                // 网页消息在下一步处理
                                sendTextMessage(intentBean.getContent(), shareBean.getAccount(), shareBean.getType());
                            }
                        }
                        return true;
                    }
                })

                .filter(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        if (!TextUtils.isEmpty(intentBean.getContent())){
                            if(mType == "web/"){
                                // The web page is built from the intent field; intentBean's
                                // content only gates this step.
                                WebPageInfo webPageInfo = dealWebPageInfo(intentBean);
                                sendWebMessage(webPageInfo, shareBean.getAccount(), shareBean.getType());
                            }
                        }
                        return true;
                    }
                })

                //发送留言
                .filter(new Func1<ShareBean, Boolean>() {
                    @Override
                    public Boolean call(ShareBean shareBean) {
                        if (!TextUtils.isEmpty(note)){
                            ShareSessionListActivity.this.sendTextMessage(note, shareBean.getAccount(), shareBean.getType());
                        }
                        return true;
                    }
                })

                .toList()
                .map(new Func1<List<ShareBean>, ShareBean>() {
                    @Override
                    public ShareBean call(List<ShareBean> shareBeans) {
                        // Runs only with at least one URI. sendIntentFile works on the io
                        // scheduler, so its sends can finish after onCompleted below has shown the
                        // dialog.
                        if((intentBean.getUriArrayList() != null && intentBean.getUriArrayList().size() > 0)){
                            sendIntentFile(shareBeans, intentBean);
                        }
                        return null;
                    }
                })

                .subscribe(new Subscriber<ShareBean>() {
                    @Override
                    public void onCompleted() {
                        //发送完成后显示提示对话框
                        if (!intentBean.getAction().equals("android.intent.action.FORWARD")){
                            getVu().showSimpleDialog();
                        }else {
                            getVu().showForwardSimpleDialog();
                        }
                        //发送成功后,发送消息，删除消息页相关自定义数据
                        IMProxyMessageEvent.RefreshMessageListEvent refreshMessageListEvent = new IMProxyMessageEvent.RefreshMessageListEvent();
                        refreshMessageListEvent.setNeedClearInput(true);
                        busProvider.post(refreshMessageListEvent);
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
     * 网页分享信息处理
     * */
    private WebPageInfo dealWebPageInfo(IntentBean intentBean){
        //处理网页信息转换
        ShareInfo shareInfo = ShareUtils.getShareInfo(intent);
        WebPageInfo webPageInfo = new WebPageInfo();
        webPageInfo.setDescription(shareInfo.getContent());
        webPageInfo.setWebUri(shareInfo.getWebUrl());
        webPageInfo.setTitle(shareInfo.getTitle());
        webPageInfo.setAction(intentBean.getAction());
        webPageInfo.setType(intentBean.getType());

        if(!TextUtils.isEmpty(shareInfo.getFileUri())){
            FileItem item = IMFileUtils.queryLocalFiles(getContext(), Uri.parse(shareInfo.getFileUri()));

            if(item != null){
                webPageInfo.setFilePath(item.getFilePath());

                webPageInfo.setFileName(item.getFileName());

                webPageInfo.setFileSize(item.getFileSize());

                String fileName = item.getFileName();
                String suffix = ToolUtil.getLastString(fileName, ".");
                if (!TextUtils.isEmpty(suffix)) {
                    webPageInfo.setSuffix(suffix);
                }
            }
        }

        return webPageInfo;
    }

    /**
     * Decodes and parses each URI string into a FileInfo on the io scheduler and gathers them into
     * one list. Then, on the main thread, it drops null entries and sends that same list to every
     * target.
     */
    private void sendIntentFile(final List<ShareBean> shareBeans, final IntentBean intentBean){

        //发送文件
        Observable.from(intentBean.getUriArrayList())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, com.ralvalor.im.core.model.message.file.FileInfo>() {
                    @Override
                    public com.ralvalor.im.core.model.message.file.FileInfo call(String uri) {

                        // When the share MIME type starts with "image/", every URI is handled as
                        // an image. If no path (or no local file) resolves, the element is null
                        // and is dropped before sending.
                        if(!TextUtils.isEmpty(intentBean.getType()) && intentBean.getType().startsWith("image/")){

                            ImageFileInfo mImageFileInfo = null;
                            String filePath = IMFileUtils.getImagePath(getContext(), Uri.parse(Uri.decode(uri)).toString());

                            if(!TextUtils.isEmpty(filePath)){
                                ImageFileInfo fileInfo = new ImageFileInfo();
                                fileInfo.setFilePath(filePath);
                                // The returned image info is built by createContentImageFile from
                                // the path and the account in the component's account cache.
                                mImageFileInfo = ModelGenerator.createContentImageFile(filePath, ImUiKit.getInstance().getComponent().accountCache().get().getAccount());
                            }
                            return mImageFileInfo;
                        }else {

                            // Non-image shares go through queryLocalFiles, and an unresolved URI
                            // becomes null, which onNext drops.
                            FileItem item = IMFileUtils.queryLocalFiles(getContext(), Uri.parse(Uri.decode(uri)));
                            if (item == null) {
                                return null;
                            }

                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFilePath(item.getFilePath());

                            fileInfo.setFileName(item.getFileName());

                            fileInfo.setFileSize(item.getFileSize());

                            String fileName = item.getFileName();
                            String suffix = ToolUtil.getLastString(fileName, ".");
                            if (!TextUtils.isEmpty(suffix)) {
                                fileInfo.setSuffix(suffix);
                            }

                            // Starts from the item's file type. An image name is converted with
                            // mapImagePicFileInfo, and a video name with mapVideoFileInfo and set
                            // to type 2. A name matching neither is sent as the plain FileInfo.
                            fileInfo.setFileType(item.getFileType());
                            boolean isVideo = IMFileUtils.isVideoFileType(fileName);
                            boolean isImage = IMFileUtils.isImageFileType(fileName);

                            if(isImage){
                                fileInfo = DataConvertUtils.mapImagePicFileInfo(fileInfo);
                            }

                            if(isVideo){
                                fileInfo = DataConvertUtils.mapVideoFileInfo(fileInfo);
                                // A null from mapVideoFileInfo stays in the list until it is
                                // removed before sending.
                                if(fileInfo != null){
                                    fileInfo.setFileType(2);
                                }
                            }
                            return fileInfo;
                        }

                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<com.ralvalor.im.core.model.message.file.FileInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<com.ralvalor.im.core.model.message.file.FileInfo> bean) {

                        if(bean != null){
                            // Removes every null, so [a, null, b] becomes [a, b]. An all-null list
                            // still gives one sendFileMessage call per target, with an empty list.
                            bean.removeAll(Collections.singleton(null));
                            for(ShareBean shareBean : shareBeans){
                                sendFileMessage(bean, shareBean.getAccount(), shareBean.getType());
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
        // Reports the finished share through the proxy, then closes the screen.
        IMUiKitProxyImpl.getInstance().shareOverCallback(getActivity());
        finish();
    }

    @Override
    public void onTipsDialogClick() {
        finish();
    }

    @Override
    public boolean sendTextMessage(String message, String sendTo, int type) {
        // Returns false without sending when no repository is available. After handing off the
        // send it also returns false, so the result never reports delivery. A type-2 target sets
        // the fourth argument (isBurn), and errors are only printed.
        if (proxyRepository == null || proxyRepository.get() == null) { return false;}

        proxyRepository.get().sendTextMessage(message, sendTo, false, (type==2)?true:false, new Subscriber<TalkMessageBean>(){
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
    public void sendFileMessage(List<FileInfo> fileList, String sendTo, int type) {
        if (proxyRepository == null || proxyRepository.get() == null) { return;}

        // bLocation is always false here, and a type-2 target sets bEncrypt. The whole list goes
        // out in one call per target.
        proxyRepository.get().sendFileMessage(sendTo, false, (type==2)?true:false, fileList, new Subscriber<TalkMessageBean>(){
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

    private void startLoadSessionData() {

        getVu().setProgressBarVisibility(View.VISIBLE);

        if (proxyRepository == null || proxyRepository.get() == null) { return;}

        // Loads with an empty search text and flag 0.
        proxyRepository.get().getSessionListBeans("", 0, mTalkType, new Subscriber<List<TalkSessionBean>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                getVu().setProgressBarVisibility(View.GONE);
                LogUtil.e("ERROR: Load session data error. " + e.getMessage());
            }

            @Override
            public void onNext(List<TalkSessionBean> sessionBeanList) {
                LogUtil.d("Load session data finished.");
                // A non-empty result replaces the list in place, without duplicates, and hides the
                // empty view. An empty or null result shows the empty view and keeps the old rows.
                if (sessionBeanList != null && sessionBeanList.size() > 0) {
                    mSessionList.clear();
                    removeExists(sessionBeanList);
                    mSessionList.addAll(sessionBeanList);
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
        // Null when onBindView returned early, so unregistering is skipped.
        if (busProvider != null) {busProvider.unregister(this);}
        super.onDestroy();
    }

    /**
     * Keeps the first of each group of equal sessions. indexOf finds the first equal element, and
     * any later one that is a different object is removed through the iterator. For [A, B, A2]
     * with A2.equals(A), A2 gets index 0 and A2 != A, so it goes and [A, B] remains.
     */
    private void removeExists(List<TalkSessionBean> beans){
        for (Iterator<TalkSessionBean> iterator = beans.iterator(); iterator.hasNext();) {
            TalkSessionBean bean = iterator.next();
            int index = beans.indexOf(bean);
            if (index > -1 && bean != beans.get(index)) {
                iterator.remove();
            }
        }
    }

    /**
     * Otto delivers this while the activity is registered. Through the lone default branch, every
     * event type shows the multi-contact dialog for the current intent and the event's list.
     */
    @Subscribe
    public void onShareContactRefreshEvent(IMProxyMessageEvent.ShareContactRefreshEvent event) {
        int type = event.getType();
        List<ShareBean> list = event.getList();

        switch (type){
            default:
                getVu().showMultiContactDialog(intent, list);
                break;
        }

    }

    @Override
    public boolean sendWebMessage(WebPageInfo webPageInfo, String sendTo, int type) {
        if (proxyRepository == null || proxyRepository.get() == null) { return false;}

        // A type-2 target sets bEncrypt. A toast is shown on each onNext, and like sendTextMessage
        // this returns false.
        proxyRepository.get().sendWebMessage(sendTo,false,type==2, webPageInfo, new Subscriber<TalkMessageBean>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(TalkMessageBean bean) {
                showToast("文件发送成功");
            }
        });
        return false;
    }
}
