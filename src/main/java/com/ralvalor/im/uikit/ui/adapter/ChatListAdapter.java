/*
 * Keeps one conversation's messages, oldest first, filled a page of PAGE_SIZE at a time from
 * ProxyRepository and updated by Otto handlers while the adapter is registered. View types 0 to
 * Constant.ITEM_TYPE_DEFAULT are the built-in rows, and each message type the host registers
 * through ImUiKit gets one more type after them. getRowClass turns a view type into an
 * AdapterBaseView class, which getView creates by reflection and reuses through the convertView's
 * tag. Rows call back into this adapter as ChatListAdapterPresenter to delete, recall, copy,
 * resend, play voice and open files, and it reaches the activity through ChatListPresenter.
 */
package com.ralvalor.im.uikit.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.frame.view.AdapterBaseView;
import com.ralvalor.im.base.frame.view.SuperBaseView;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.lib.audio.player.AudioPlayerManager;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.ui.activity.FileDownloadActivity;
import com.ralvalor.im.uikit.ui.activity.FilePreviewActivity;
import com.ralvalor.im.uikit.ui.presenter.ChatListAdapterPresenter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;
import com.ralvalor.im.uikit.ui.view.ViewCustomRecItem;
import com.ralvalor.im.uikit.ui.view.ViewCustomSendItem;
import com.ralvalor.im.uikit.ui.view.ViewDefaultItem;
import com.ralvalor.im.uikit.ui.view.ViewNotifySendItem;
import com.ralvalor.im.uikit.ui.view.ViewRecvImageItem;
import com.ralvalor.im.uikit.ui.view.ViewRecvMediaItem;
import com.ralvalor.im.uikit.ui.view.ViewRecvTextItem;
import com.ralvalor.im.uikit.ui.view.ViewSendMediaItem;
import com.ralvalor.im.uikit.ui.view.ViewSendTextItem;
import com.ralvalor.im.uikit.ui.view.vu.ChatListVu;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.imsdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The messages of one conversation, oldest first. Each row is a Vu made from the class of its
 * view type (the host's registered rows first) and this adapter is its presenter. While it is on
 * the bus it follows the IM core's message events of its conversation.
 */
public class ChatListAdapter extends BaseAdapter implements ChatListAdapterPresenter {
    /**
     * Number of messages asked for per loadMessages call.
     */
    public static final int PAGE_SIZE = 20;

    private final ChatListPresenter presenter;
    private final ChatListVu vu;
    private final ProxyRepository proxyRepository;
    /**
     * Compared against each bean's talk flag in isMine, and passed to repository calls for this
     * conversation. It must be non-null.
     */
    private final String talkFlag;
    /**
     * Index 0 is the oldest loaded message and the last index is the newest. Every change is
     * followed by notifyDataSetChanged.
     */
    private final List<TalkMessageBean> messages = new ArrayList<>();
    /**
     * Message type to row class, as ImUiKit returned it at construction.
     */
    private final Map<Integer, Class<? extends AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>>> customItems;
    /**
     * A snapshot of the registered types taken here. Index i becomes view type ITEM_TYPE_DEFAULT +
     * 1 + i, so the second registered type is ITEM_TYPE_DEFAULT + 2.
     */
    private final List<Integer> customTypes;

    public ChatListAdapter(ChatListPresenter presenter, ChatListVu vu, ProxyRepository proxyRepository, String talkFlag) {
        this.presenter = presenter;
        this.vu = vu;
        this.proxyRepository = proxyRepository;
        this.talkFlag = talkFlag;
        customItems = ImUiKit.getInstance().getCustomChatListItems();
        customTypes = new ArrayList<>(customItems.keySet());
    }

    /**
     * The page before the message firstSelfId, or the last page for 0.
     */
    public void loadMessages(final long firstSelfId) {
        // A firstSelfId of 0 asks for the newest page. Otherwise the page before that id is loaded
        // for a pull down.
        proxyRepository.getMessageList(talkFlag, 1, firstSelfId, PAGE_SIZE, new Subscriber<List<TalkMessageBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // stopRefresh runs on failure too, so the pull indicator does not stay up.
                LogUtil.e("Load messages failed. " + e.getMessage());
                vu.stopRefresh();
            }

            @Override
            public void onNext(List<TalkMessageBean> list) {
                if (firstSelfId == 0) {
                    // 0 means a full reload, so the old rows are cleared and a
                    // RefreshMessageListEvent does not duplicate them.
                    messages.clear();
                }
                // The page is inserted in front as delivered, so it must arrive oldest first to
                // keep the order.
                messages.addAll(0, list);
                notifyDataSetChanged();
                // A reload selects the newest row. A pull selects list.size(), the row that was on
                // top before the insert: with 20 rows shown and 20 older added, that is position
                // 20. An empty reload passes -1.
                vu.setListSelection(firstSelfId == 0 ? messages.size() - 1 : list.size());
                vu.stopRefresh();
            }
        });
    }

    /**
     * A message of this conversation shows: a known one is replaced, one after the first shown is
     * added where its time puts it.
     */
    public void putMessage(TalkMessageBean bean, boolean replace) {
        // Matched by id. A known message is replaced only when replace is true, and either way
        // nothing is inserted.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == bean.getId()) {
                if (replace) {
                    updateItem(i, bean);
                }
                return;
            }
        }
        // In time order: a pull brings its newest page first.
        int at = messages.size();
        // Walks back past newer messages. With show times 10, 20, 30 and a new bean at 25, at goes
        // from 3 to 2 and the bean lands between 20 and 30. An equal time goes after the existing
        // one.
        while (at > 0 && messages.get(at - 1).getShowTime() > bean.getShowTime()) {
            at--;
        }
        // A bean older than every loaded message (at 0 in a non-empty list) is not added, so it
        // cannot appear before messages that are still unloaded. An empty list accepts any bean.
        if (messages.isEmpty() || at > 0) {
            messages.add(at, bean);
            notifyDataSetChanged();
            // Scrolls to the inserted row even when it lands in the middle.
            scrollTo(at);
        }
    }

    private boolean isMine(TalkMessageBean bean) {
        // False for a null bean, so every handler that uses this also ignores null messages.
        return bean != null && talkFlag.equals(bean.getTalkFlag());
    }

    @Subscribe
    public void onReceiveNewMessage(IMProxyMessageEvent.ReceiveNewMessageEvent event) {
        boolean added = false;
        // One event can carry messages of several conversations, and only this conversation's are
        // put, replacing known ones.
        for (TalkMessageBean bean : event.getTalkMessageList()) {
            if (isMine(bean)) {
                putMessage(bean, true);
                added = true;
            }
        }
        // The unread count is cleared only when at least one message of this conversation arrived.
        if (added) {
            proxyRepository.clearUnReadMsgCount(talkFlag, ImUiKit.<Integer>logging("clear unread"));
        }
    }

    @Subscribe
    public void onRefreshMessage(IMProxyMessageEvent.RefreshMessageEvent event) {
        if (isMine(event.getTalkMessageBean())) {
            putMessage(event.getTalkMessageBean(), true);
        }
    }

    @Subscribe
    public void onDeleteMessage(IMProxyMessageEvent.DeleteMessageEvent event) {
        if (isMine(event.getTalkMessageBean())) {
            removeMessage(event.getTalkMessageBean().getId());
        }
    }

    @Subscribe
    public void onRefreshMessageList(IMProxyMessageEvent.RefreshMessageListEvent event) {
        // Every such event reloads the newest page, whatever the conversation.
        loadMessages(0);
    }

    /**
     * A transfer of one of the messages went on, paused, failed or finished.
     */
    @Subscribe
    public void onFileEvent(IMProxyFileEvent.FileEvent event) {
        for (int i = 0; i < messages.size(); i++) {
            // Only the first message with that id is updated, and an event without FileInfo
            // changes nothing.
            if (messages.get(i).getId() == event.getAttachedMsgId() && event.getFileInfo() != null) {
                messages.get(i).setFileInfo(event.getFileInfo());
                notifyDataSetChanged();
                return;
            }
        }
    }

    private void removeMessage(long msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == msgId) {
                messages.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public TalkMessageBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Built-in types run from 0 to ITEM_TYPE_DEFAULT, and custom ones follow. With two
        // registered types the count is ITEM_TYPE_DEFAULT + 3, and each value getItemViewType
        // returns lies below it.
        return Constant.ITEM_TYPE_DEFAULT + 1 + customTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        TalkMessageBean bean = messages.get(position);
        // Registered types are checked first, so a host row replaces the built-in row for any
        // message type it registers, text included.
        int custom = customTypes.indexOf(bean.getMessageType());
        if (custom >= 0) {
            return Constant.ITEM_TYPE_DEFAULT + 1 + custom;
        }
        // bean.isMine tells sent from received, unlike this adapter's isMine, which tells whether
        // the bean belongs to this conversation.
        boolean mine = bean.isMine();
        switch (bean.getMessageType()) {
            case ConstDef.MSG_TYPE_TEXT:
            case IMMessage.TYPE_AT_TEXT:
                return mine ? Constant.ITEM_TYPE_SEND_TEXT : Constant.ITEM_TYPE_RECEIVE_TEXT;
            case ConstDef.MSG_TYPE_VOICE:
                return mine ? Constant.ITEM_TYPE_SEND_VOICE : Constant.ITEM_TYPE_RECEIVE_VOICE;
            case ConstDef.MSG_TYPE_PHOTO:
                return mine ? Constant.ITEM_TYPE_SEND_IMAGE : Constant.ITEM_TYPE_RECEIVE_IMAGE;
            case ConstDef.MSG_TYPE_VIDEO:
                return mine ? Constant.ITEM_TYPE_SEND_VIDEO : Constant.ITEM_TYPE_RECEIVE_VIDEO;
            case ConstDef.MSG_TYPE_FILE:
                return mine ? Constant.ITEM_TYPE_SEND_FILE : Constant.ITEM_TYPE_RECEIVE_FILE;
            case ConstDef.MSG_TYPE_WEB:
                return mine ? Constant.ITEM_TYPE_SEND_WEB : Constant.ITEM_TYPE_RECEIVE_WEB;
            case ConstDef.MSG_TYPE_LOCATION:
                return mine ? Constant.ITEM_TYPE_SEND_LOCATION : Constant.ITEM_TYPE_RECEIVE_LOCATION;
            case ConstDef.MSG_TYPE_CUSTOM:
                return mine ? Constant.ITEM_TYPE_SEND_CUSTOM : Constant.ITEM_TYPE_RECEIVE_CUSTOM;
            case ConstDef.MSG_TYPE_PRESENTATION:
                // Presentation notices use one row type whichever side sent them.
                return Constant.ITEM_TYPE_NOTIFY;
            default:
                // Any unknown message type falls back to the default row.
                return Constant.ITEM_TYPE_DEFAULT;
        }
    }

    private Class<?> getRowClass(int viewType) {
        if (viewType > Constant.ITEM_TYPE_DEFAULT) {
            // The inverse of getItemViewType's offset: type ITEM_TYPE_DEFAULT + 1 + i becomes
            // customTypes.get(i), and that type's class comes from the map.
            return customItems.get(customTypes.get(viewType - Constant.ITEM_TYPE_DEFAULT - 1));
        }
        switch (viewType) {
            case Constant.ITEM_TYPE_SEND_TEXT:
                return ViewSendTextItem.class;
            case Constant.ITEM_TYPE_RECEIVE_TEXT:
                return ViewRecvTextItem.class;
            case Constant.ITEM_TYPE_SEND_VOICE:
            // All sent media share one row class, while received images have a row class of their
            // own.
            case Constant.ITEM_TYPE_SEND_IMAGE:
            case Constant.ITEM_TYPE_SEND_VIDEO:
            case Constant.ITEM_TYPE_SEND_FILE:
            case Constant.ITEM_TYPE_SEND_WEB:
            case Constant.ITEM_TYPE_SEND_LOCATION:
                return ViewSendMediaItem.class;
            case Constant.ITEM_TYPE_RECEIVE_IMAGE:
                return ViewRecvImageItem.class;
            case Constant.ITEM_TYPE_RECEIVE_VOICE:
            case Constant.ITEM_TYPE_RECEIVE_VIDEO:
            case Constant.ITEM_TYPE_RECEIVE_FILE:
            case Constant.ITEM_TYPE_RECEIVE_WEB:
            case Constant.ITEM_TYPE_RECEIVE_LOCATION:
                return ViewRecvMediaItem.class;
            case Constant.ITEM_TYPE_SEND_CUSTOM:
                return ViewCustomSendItem.class;
            case Constant.ITEM_TYPE_RECEIVE_CUSTOM:
                return ViewCustomRecItem.class;
            case Constant.ITEM_TYPE_NOTIFY:
                return ViewNotifySendItem.class;
            default:
                return ViewDefaultItem.class;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean> row;
        if (convertView == null) {
            // newInstance needs a public no-argument constructor, and any failure becomes an
            // IllegalStateException.
            try {
                row = (AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>)
                        getRowClass(getItemViewType(position)).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create a chat row", e);
            }
            SuperBaseView<ChatListAdapterPresenter> rowView = (SuperBaseView<ChatListAdapterPresenter>) row;
            // The activity and presenter are set before createView, and onViewCreated runs only
            // once the view exists and carries the row as its tag.
            row.setActivity(presenter.getActivity());
            rowView.setPresenter(this);
            convertView = rowView.createView(LayoutInflater.from(presenter.getActivity()), parent);
            convertView.setTag(row);
            row.onViewCreated();
        } else {
            // The list only hands back a convertView of the same view type, so the tag holds a row
            // of the matching class.
            row = (AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean>) convertView.getTag();
            row.onViewReused();
        }
        // New and reused rows alike are bound to the current message every time.
        row.bindDataSource(position, messages.get(position));
        return convertView;
    }

    @Override
    public void updateItem(int position, TalkMessageBean bean) {
        // Used by putMessage when a known id arrives again.
        messages.set(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public void scrollTo(int position) {
        vu.setListSelection(position);
    }

    @Override
    public void deleteItem(int position) {
        // An out-of-range position gives null and nothing is deleted.
        final TalkMessageBean bean = getTalkMessage(position);
        if (bean == null) {
            return;
        }
        proxyRepository.deleteMessages(Collections.singletonList(bean.getId()), new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Delete message failed. " + e.getMessage());
            }

            @Override
            public void onNext(Integer result) {
                // The row is removed only after the repository reports success. removeMessage
                // ignores an absent id, so an additional DeleteMessageEvent for it does no harm.
                removeMessage(bean.getId());
            }
        });
    }

    /**
     * The recalled message comes back as a notice through onRefreshMessage.
     */
    @Override
    public void recallMessage(int position) {
        TalkMessageBean bean = getTalkMessage(position);
        if (bean != null) {
            proxyRepository.recallMessages(bean.getId(), 0, ImUiKit.<Integer>logging("recall"));
        }
    }

    @Override
    public void copyMessage(int position) {
        TalkMessageBean bean = getTalkMessage(position);
        if (bean != null) {
            ClipboardManager clipboard = (ClipboardManager) presenter.getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The message content is copied as plain text with no label.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, bean.getContent()));
        }
    }

    @Override
    public void reSendMessage(int position) {
        TalkMessageBean bean = getTalkMessage(position);
        if (bean != null) {
            // The row shows the sending state before the repository is asked to resend.
            bean.setMessageState(ConstDef.STATE_SENDING);
            notifyDataSetChanged();
            proxyRepository.reSendMessage(bean, ImUiKit.<Integer>logging("resend"));
        }
    }

    /**
     * Plays the voice, or stops it when it is the one playing; one not here yet is downloaded.
     */
    @Override
    public void playVoice(TalkMessageBean bean) {
        FileInfo info = bean.getFileInfo();
        if (!FileUtils.isDownloaded(info)) {
            downLoadFile(info);
        } else if (getVoiceMessageIsPlaying(info)) {
            AudioPlayerManager.getInstance().stop();
        } else {
            // The player runs the Runnable, which redraws the rows.
            AudioPlayerManager.getInstance().play(info.getFilePath(), new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
            // Only received voice below STATE_READED sends a receipt, which relies on the state
            // values rising toward STATE_READED.
            if (!bean.isMine() && bean.getMessageState() < ConstDef.STATE_READED) {
                sendReadReceipt(bean);
            }
        }
        // Redraws in every branch, so the row's playing or download state is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public void previewVideo(TalkMessageBean bean) {
        // Videos use the same preview screen as pictures.
        previewImage(bean);
    }

    @Override
    public void previewImage(TalkMessageBean bean) {
        presenter.startActivity(new Intent(presenter.getActivity(), FilePreviewActivity.class)
                .putExtra(Constant.TAG_MSGID, bean.getId()));
    }

    @Override
    public void downLoadFile(FileInfo info) {
        proxyRepository.downloadFile(Collections.singletonList(info), ImUiKit.<Integer>logging("download"));
    }

    /**
     * Opens the file's download screen.
     */
    @Override
    public void loadNormalFile(TalkMessageBean bean) {
        // The extras hold the file state, transferred size and talk flag as they were at the tap.
        // The bean must carry a FileInfo.
        presenter.startActivity(new Intent(presenter.getActivity(), FileDownloadActivity.class)
                .putExtra(Constant.TAG_MSGID, bean.getId())
                .putExtra(Constant.TAG_FILE_STATE, bean.getFileInfo().getFileState())
                .putExtra(Constant.TAG_FILE_TRANS_SIZE, bean.getFileInfo().getTranslateSize())
                .putExtra(Constant.TAG_TALKFLAG, talkFlag));
    }

    @Override
    public void openNormalFile(TalkMessageBean bean) {
        // The same static opener the download screen uses, so the file must already be downloaded.
        FileDownloadActivity.openFile(presenter.getActivity(), bean.getFileInfo());
    }

    @Override
    public void openSetting(String account, int talkType) {
        IMUiKitProxyImpl.getInstance().openChatSettingCallback(account, talkType);
    }

    @Override
    public boolean getVoiceMessageIsPlaying(FileInfo info) {
        // Null-safe: a file counts as playing when its path equals the path the player reports.
        return info != null && info.getFilePath() != null
                && info.getFilePath().equals(AudioPlayerManager.getInstance().getPlayingPath());
    }

    @Override
    public void sendReadReceipt(TalkMessageBean bean) {
        proxyRepository.changeMessageState(bean, ConstDef.STATE_READED, ImUiKit.<Integer>logging("read"));
    }

    @Override
    public void postDestroyAnimate(TalkMessageBean message) {
        // The destroy state is set through the repository, like read receipts.
        proxyRepository.changeMessageState(message, ConstDef.STATE_DESTROY, ImUiKit.<Integer>logging("destroy"));
    }

    @Override
    public TalkMessageBean getTalkMessage(int position) {
        // Out-of-range positions give null, which every caller here treats as nothing to do.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public void getTalkMessageEntity(long msgId, Subscriber<TalkMessageBean> subscriber) {
        proxyRepository.getTalkMessage(msgId, subscriber);
    }

    @Override
    public void getAccount(String account, int talkType, Subscriber<AccountBean> subscriber) {
        IMUiKitProxyImpl.getInstance().getAccount(account, talkType, subscriber);
    }
}
