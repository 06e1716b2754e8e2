/*
 * Drives the open chat screen. initChatParam reads the session id and type, wires the view, the
 * presenter and a fresh adapter, loads messages, clears the unread count and restores the draft.
 * leaveChat saves or clears the draft and detaches the view and adapter. Each initChatParam
 * overwrites the per-chat fields, so calls in between act on whichever chat was opened last.
 * Sending goes through proxyRepository under the tag from getTalkFlag, and the showing subscriber
 * puts each stored message into the adapter. Pickers start through the presenter, and their
 * results come back to onPickerResult, which builds FileInfo records and sends them.
 */
package com.ralvalor.im.core.repository.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.MeetInfo;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.lib.action.ActionMode;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.lib.file.ui.activity.FileExplorerActivity;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.notification.NotificationUtil;
import com.ralvalor.im.uikit.ui.adapter.ChatListAdapter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;
import com.ralvalor.im.uikit.ui.view.vu.ChatListVu;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * The chat screens' conversation over the repository and the local settings. It keeps only the
 * conversation of the screen on show.
 */
public class ChatListCallBackImpl implements ChatListCallBack {
    private final ProxyRepository proxyRepository;
    private final DiskDataStore diskDataStore;
    private final UserCache userCache;

    /**
     * Set by initChatParam; getTalkFlag and every method that uses it assume initChatParam ran
     * first.
     */
    private String talkId;
    private int talkType;
    /**
     * leaveChat clears vu and adapter but keeps presenter, so a later leave from a different
     * presenter can be told apart.
     */
    private ChatListVu vu;
    private ChatListPresenter presenter;
    private ChatListAdapter adapter;
    /** Where the camera puts the picture it takes. */
    private File cameraFile;
    /** The @-members picked for the input: name to account. */
    private final Map<String, String> atMembers = new HashMap<>();
    // the meetings the host told of, by session
    private final Map<String, MeetInfo> meetings = new HashMap<>();

    @Inject
    public ChatListCallBackImpl(ProxyRepository proxyRepository, DiskDataStore diskDataStore, UserCache userCache) {
        this.proxyRepository = proxyRepository;
        this.diskDataStore = diskDataStore;
        this.userCache = userCache;
    }

    /**
     * Combines talkId and talkType into the key used by the repository, the drafts and the
     * adapter.
     */
    private String getTalkFlag() {
        return ToolUtils.getSessionTag(talkId, talkType);
    }

    @Override
    public void initChatParam(Bundle args, ChatListVu vu, ChatListPresenter presenter) {
        // IntentParam.startChatActivity(Context, Bundle) nests the parameters.
        Bundle params = args.getBundle(IntentParam.PARAM_CHAT) != null ? args.getBundle(IntentParam.PARAM_CHAT) : args;
        // The keys come from the nested bundle when it exists, otherwise from args itself; a
        // missing type defaults to P2P.
        this.talkId = params.getString(IntentParam.PARAM_SESSION_ID);
        this.talkType = params.getInt(IntentParam.PARAM_SESSION_TYPE, IntentParam.SESSION_TYPE_P2P);
        this.vu = vu;
        this.presenter = presenter;
        // Keeps @-picks from a previous chat out of this chat's text messages.
        atMembers.clear();

        vu.setTalkType(talkType);
        vu.setAccount(userCache.get().getAccount());
        // Only group chats carry a group id; a P2P chat gives the view null.
        vu.setGroupId(talkType == IntentParam.SESSION_TYPE_P2G ? talkId : null);
        // This lookup also refreshes the shared DataCache entry for this session.
        vu.setTitle(IMUiKitProxyImpl.getInstance().getAccount(talkId, talkType).getDisplayName());
        vu.setOptions(buildOptions());
        adapter = buildAdapter();
        vu.setAdapter(adapter);
        // A fresh adapter is registered on every init, and leaveChat unregisters it, so the two
        // calls must stay paired.
        BusProvider.getInstance().register(adapter);
        // Starts loading with id 0, the same value downRefreshList passes when the list is empty.
        loadMessages(0);
        proxyRepository.clearUnReadMsgCount(getTalkFlag(), ImUiKit.<Integer>logging("Clear unread"));
        showMeet();
        // Marks this account as the one on screen; leaveChat resets it to null.
        NotificationUtil.getInstance().setCurTalkAccount(talkId);
        IMUiKitProxyImpl.getInstance().cancelNotification(talkId, 0);
        // The draft arrives asynchronously. shown captures this screen's view, so a reply that
        // lands after leaving, or after another chat has opened, is ignored.
        final ChatListVu shown = vu;
        diskDataStore.getDraftContent(getTalkFlag(), new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            // A failed draft read leaves the input empty and is not reported.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String draft) {
                if (!TextUtils.isEmpty(draft) && shown == ChatListCallBackImpl.this.vu) {
                    shown.setInputContent(draft);
                }
            }
        });
    }

    @Override
    public void leaveChat(ChatListPresenter presenter) {
        // Ignores a leave from a presenter other than the one that opened the current chat, and a
        // second leave after vu was cleared, so a stale screen cannot write its draft over the new
        // chat's draft.
        if (presenter != this.presenter || vu == null) {
            return;
        }
        String draft = vu.getInputContent();
        // An empty input clears any stored draft, otherwise the input is saved; both stamp the
        // current time in milliseconds.
        if (TextUtils.isEmpty(draft)) {
            diskDataStore.clearDraftContent(getTalkFlag(), System.currentTimeMillis(), ImUiKit.<Boolean>logging("Clear draft"));
        } else {
            diskDataStore.saveDraftContent(getTalkFlag(), draft, System.currentTimeMillis(), ImUiKit.<Boolean>logging("Save draft"));
        }
        BusProvider.getInstance().unregister(adapter);
        NotificationUtil.getInstance().setCurTalkAccount(null);
        // what came while it was open was read
        IMUiKitProxyImpl.getInstance().cancelNotification(talkId, 0);
        // Clearing vu marks the chat closed: addAtMember, showMeet(MeetInfo) and the draft
        // callback all test vu. With adapter null, showing drops replies that arrive later.
        this.vu = null;
        this.adapter = null;
    }

    /**
     * The action panel's items that the host lets the account use: id, title, icon.
     */
    private List<OptionBean> buildOptions() {
        // Each row is action id, title string resource and icon resource, in panel order. Rows the
        // host forbids are skipped, so a rejected row leaves no gap.
        int[][] items = {
                {ActionMode.ACTION_IMAGE, R.string.im_uikit_action_album, R.mipmap.im_uikit_action_album},
                {ActionMode.ACTION_CAMERA, R.string.im_uikit_action_camera, R.mipmap.im_uikit_action_camera},
                {ActionMode.ACTION_VIDEO, R.string.im_uikit_action_video, R.mipmap.im_uikit_action_video},
                {ActionMode.ACTION_FILE, R.string.im_uikit_action_file, R.mipmap.im_uikit_action_file},
                {ActionMode.ACTION_LOCATION, R.string.im_uikit_action_location, R.mipmap.im_uikit_action_location},
                {ActionMode.ACTION_CALLBACK, R.string.im_uikit_action_callback, R.mipmap.im_uikit_action_callback},
                {ActionMode.ACTION_VOICE, R.string.im_uikit_action_voice, R.mipmap.im_uikit_action_voice}};
        List<OptionBean> options = new ArrayList<>();
        for (int[] item : items) {
            OptionBean bean = new OptionBean(item[0], CommonTool.getString(item[1]), item[2]);
            // Asked once per option; with no host callback, every option passes.
            if (IMUiKitProxyImpl.getInstance().isAccessToOption(bean)) {
                options.add(bean);
            }
        }
        return options;
    }

    @Override
    public String getTalkId() {
        return talkId;
    }

    @Override
    public int getTalkType() {
        return talkType;
    }

    @Override
    public ChatListAdapter buildAdapter() {
        // Needs presenter and vu already set, which initChatParam does before calling this.
        return new ChatListAdapter(presenter, vu, proxyRepository, getTalkFlag());
    }

    @Override
    public void loadMessages(long firstSelfId) {
        // The adapter must exist, so this is valid only between initChatParam and leaveChat.
        adapter.loadMessages(firstSelfId);
    }

    @Override
    public void downRefreshList() {
        // Uses the id of the first message shown as the anchor for the next load; an empty list
        // gives 0, as on open.
        TalkMessageBean first = adapter.getTalkMessage(0);
        loadMessages(first == null ? 0 : first.getId());
    }

    @Override
    public int getMessageSize() {
        // Returns 0 once leaveChat has cleared the adapter.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Shows each message sent once the repository stored it.
     */
    private Subscriber<TalkMessageBean> showing(final ChatListAdapter target) {
        // target is fixed when the send starts. A reply for a chat that was left goes to a null
        // target and is dropped, and a reply for an earlier adapter goes to that adapter, not to
        // the new chat.
        return new Subscriber<TalkMessageBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Send message failed. " + e.getMessage());
            }

            @Override
            public void onNext(TalkMessageBean bean) {
                if (target != null) {
                    target.putMessage(bean, false);
                }
            }
        };
    }

    @Override
    public boolean sendTextMessage(String text) {
        // Null, empty and whitespace-only texts are refused with false, and the @-picks are kept
        // for the next attempt.
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return false;
        }
        List<String> atAccounts = new ArrayList<>();
        // A pick counts only if "@" plus its name still appears in the text, so a deleted mention
        // is not sent. For example, with picks alpha and beta and the text "@alpha hi", only
        // alpha's account goes out.
        for (Map.Entry<String, String> member : atMembers.entrySet()) {
            if (text.contains("@" + member.getKey())) {
                atAccounts.add(member.getValue());
            }
        }
        // Every send that passes the empty check uses up all the picks, whether they matched or
        // not.
        atMembers.clear();
        if (atAccounts.isEmpty()) {
            proxyRepository.sendTextMessage(text, getTalkFlag(), false, false, showing(adapter));
        } else {
            proxyRepository.sendAtTextMessage(text, getTalkFlag(), false, false, atAccounts, showing(adapter));
        }
        return true;
    }

    @Override
    public void sendFileMessage(List<FileInfo> infos) {
        proxyRepository.sendFileMessage(getTalkFlag(), false, false, infos, showing(adapter));
    }

    @Override
    public void sendVoiceMessage(String file, int timeLen) {
        // Voice carries its duration in VideoFileInfo, the same class DataMapper uses for voice
        // files.
        VideoFileInfo info = new VideoFileInfo();
        info.setAmountOfTime(timeLen);
        sendFileMessage(Collections.<FileInfo>singletonList(fileInfo(info, new File(file), ConstDef.FILE_TYPE_VOICE)));
    }

    @Override
    public void startToOptionView(int action, OptionBean bean) {
        IMUiKitProxyImpl.getInstance().onCustomComponentCallBack(presenter.getActivity(), bean.getTitle(), action, bean);
    }

    @Override
    public void startPicker(int requestCode) {
        Context context = presenter.getActivity();
        Intent intent;
        // Album goes to any app that can return an image, and video to any capture app. Camera
        // writes into a new cache file shared through FileProvider. Every other code opens
        // FileExplorerActivity.
        if (requestCode == Constant.RESULT_CODE_ALBUM) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else if (requestCode == Constant.RESULT_CODE_CAMERA) {
            // cameraFile is remembered so onPickerResult can send it; a later camera start
            // replaces it. The authority, the package name plus .fileprovider, must match a
            // provider declared in the manifest, or getUriForFile throws.
            cameraFile = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                            context.getPackageName() + ".fileprovider", cameraFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (requestCode == Constant.RESULT_CODE_VIDEO) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent = new Intent(context, FileExplorerActivity.class);
        }
        // When no app can handle the intent, a toast is shown instead of letting the exception
        // escape.
        try {
            presenter.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CommonTool.showToast(R.string.im_uikit_file_no_app);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPickerResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Context context = ImUiKit.getInstance().getContext();
        try {
            if (requestCode == Constant.RESULT_CODE_ALBUM || requestCode == Constant.RESULT_CODE_VIDEO) {
                boolean video = requestCode == Constant.RESULT_CODE_VIDEO;
                // Picked content is copied into the cache under a timestamped name. The suffix is
                // fixed by request type, .mp4 or .jpg, and is not taken from the source.
                File file = FileUtils.copy(context, data.getData(), new File(context.getCacheDir(),
                        (video ? "video_" : "image_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg")));
                sendFileMessage(Collections.singletonList(fileInfo(video ? new VideoFileInfo() : new ImageFileInfo(), file,
                        video ? ConstDef.FILE_TYPE_VIDEO : ConstDef.FILE_TYPE_PHOTO)));
            } else if (requestCode == Constant.RESULT_CODE_CAMERA && cameraFile != null && cameraFile.isFile()) {
                // The camera writes cameraFile directly, so it is sent only if the file exists.
                sendFileMessage(Collections.singletonList(fileInfo(new ImageFileInfo(), cameraFile, ConstDef.FILE_TYPE_PHOTO)));
            } else if (requestCode == Constant.RESULT_CODE_FILE) {
                // The file picker's selection arrives as a serializable list; an absent or empty
                // list sends nothing.
                List<FileInfo> files = (List<FileInfo>) data.getSerializableExtra(Constant.TAG_FILE_SELECT);
                if (files != null && !files.isEmpty()) {
                    sendFileMessage(files);
                }
            }
        } catch (IOException e) {
            // A failed copy is only logged, and nothing is sent.
            LogUtil.e("Read picked file failed. " + e.getMessage());
        }
    }

    private static FileInfo fileInfo(FileInfo info, File file, int fileType) {
        info.setFilePath(file.getAbsolutePath());
        info.setFileName(file.getName());
        info.setFileSize(file.length());
        // The suffix is what follows the last dot, so "clip.mp4" gives "mp4". A name without a dot
        // gives lastIndexOf -1, and the whole name becomes the suffix.
        info.setSuffix(file.getName().substring(file.getName().lastIndexOf('.') + 1));
        info.setFileType(fileType);
        return info;
    }

    @Override
    public void addAtMember(String sessionId, String account, String name) {
        // Accepted only for the group chat on show with the same session id; any other pick is
        // dropped.
        if (vu == null || talkType != IntentParam.SESSION_TYPE_P2G || !TextUtils.equals(sessionId, talkId)) {
            return;
        }
        // Keyed by display name, so two picked members with the same name keep only the later
        // account.
        atMembers.put(name, account);
        // Puts the name plus a trailing space into the input, in the @ highlight color.
        vu.setAtText(name + " ", ContextCompat.getColor(ImUiKit.getInstance().getContext(), R.color.im_uikit_at_text_color));
    }

    @Override
    public void showMeet(MeetInfo meetInfo) {
        // Meetings are stored for every session, including ones not on screen, so opening such a
        // chat later shows its meeting.
        meetings.put(meetInfo.getCommunityId(), meetInfo);
        if (vu != null && meetInfo.getCommunityId().equals(talkId)) {
            showMeet();
        }
    }

    private void showMeet() {
        MeetInfo meet = meetings.get(talkId);
        // A state of 0, or no meeting, turns the meet bar off. Title and tips are set only when a
        // meeting exists. vu must be non-null here, which both callers ensure.
        vu.setMeetState(meet != null && meet.getState() != 0, meet == null ? 0 : meet.getState());
        if (meet != null) {
            vu.setChatMeet(meet.getTitle());
            vu.setChatMeetTips(meet.getTips());
        }
    }

    @Override
    public void addMeeting() {
        // Joins only the meeting recorded for the current session; without one, nothing happens.
        MeetInfo meet = meetings.get(talkId);
        if (meet != null) {
            IMUiKitProxyImpl.getInstance().addMeeting(meet.getCommunityId(), meet.getConferenceId());
        }
    }
}
