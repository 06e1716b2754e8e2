/*
 * Rebroadcasts IM callbacks as events on the injected BusProvider, so listeners learn about init,
 * session, message and file-transfer changes without holding the SDK listener. IMSDKCallBack maps
 * SDK objects into app beans, calls these methods and hands their int result back to the SDK.
 * Every method builds one event, copies its arguments onto it and posts it. It returns 1 when
 * posting completes and 0 when any exception is thrown. A null bean whose getter is read first
 * throws in this way, so nothing is posted for it.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.content.Context;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.model.event.IMProxyEvent;
import com.ralvalor.im.core.model.event.IMProxyFileEvent;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;

import java.util.List;

import javax.inject.Inject;

/**
 * 用来接收IM SDK回调接口数据的
 */
public class IMProxyCallBackImpl implements IMProxyCallBack {

    private Context context;
    private UserCache userCache;
    /**
     * Target of every post made by this class.
     */
    private BusProvider busProvider;

    /**
     * Constructor injection; the context is asked for under the "application" scope.
     */
    @Inject
    public IMProxyCallBackImpl(@Scoped("application") Context context,
                               UserCache userCache, BusProvider busProvider) {
        this.context = context;
        this.userCache = userCache;
        this.busProvider = busProvider;
    }

    @Override
    public int onInitFinished() {
        try {
            // Init events carry no data, so listeners tell success from failure by event class
            // alone.
            IMProxyEvent.OnInitFinishedEvent event = new IMProxyEvent.OnInitFinishedEvent();
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onInitFailed() {
        try {
            IMProxyEvent.OnInitFailedEvent event = new IMProxyEvent.OnInitFailedEvent();
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onCreateNewSession(TalkSessionBean talkSessionBean) {
        try {
            IMProxySessionEvent.CreateNewSessionEvent event = new IMProxySessionEvent.CreateNewSessionEvent();
            // The talk id comes from the bean's talker account, so a null session bean throws here
            // and the method returns 0 before posting.
            event.setTalkId(talkSessionBean.getTalkerAccount());
            event.setSessionBean(talkSessionBean);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onDeleteSession(TalkSessionBean talkSessionBean) {
        try {
            // Same fields as the create event; listeners tell create, delete and refresh apart
            // only by event class.
            IMProxySessionEvent.DeleteSessionEvent event = new IMProxySessionEvent.DeleteSessionEvent();
            event.setTalkId(talkSessionBean.getTalkerAccount());
            event.setSessionBean(talkSessionBean);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onRefreshSession(TalkSessionBean talkSessionBean) {
        try {
            IMProxySessionEvent.RefreshSessionEvent event = new IMProxySessionEvent.RefreshSessionEvent();
            event.setTalkId(talkSessionBean.getTalkerAccount());
            event.setSessionBean(talkSessionBean);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onReceiveNewMessage(String talkerAccount, List<TalkMessageBean> newMsgData) {
        try {
            // Carries only the talker account and the new beans, unlike NewMsgComeEvent below,
            // which carries the whole session bean.
            IMProxyMessageEvent.ReceiveNewMessageEvent event = new IMProxyMessageEvent.ReceiveNewMessageEvent();
            event.setMsgAccount(talkerAccount);
            event.setTalkMessageList(newMsgData);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onRemainNewMessage(TalkSessionBean session, List<TalkMessageBean> newMsgData) {
        try {
            // IMSDKCallBack calls this from NewIMMessageCome, after it has mapped the session once
            // for the whole batch.
            IMProxyMessageEvent.NewMsgComeEvent event = new IMProxyMessageEvent.NewMsgComeEvent();
            event.setListBean(session);
            event.setBeans(newMsgData);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onDeleteMessage(String talkerAccount, TalkMessageBean talkMessageBean) {
        try {
            // The bean may be null when IMMessageListChange gets an empty list; nothing here reads
            // it, so the event is still posted.
            IMProxyMessageEvent.DeleteMessageEvent event = new IMProxyMessageEvent.DeleteMessageEvent();
            event.setMsgAccount(talkerAccount);
            event.setTalkMessageBean(talkMessageBean);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onRefreshMessage(String talkerAccount, TalkMessageBean talkMessageBean) {
        try {
            // For a single changed message; IMSDKCallBack may change the bean's message state
            // before it calls this.
            IMProxyMessageEvent.RefreshMessageEvent event = new IMProxyMessageEvent.RefreshMessageEvent();
            event.setMsgAccount(talkerAccount);
            event.setTalkMessageBean(talkMessageBean);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int refreshMessageList() {
        try {
            // No payload; listeners must reload the message list themselves.
            IMProxyMessageEvent.RefreshMessageListEvent event = new IMProxyMessageEvent
                    .RefreshMessageListEvent();
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 下面是文件发送的回调
     */
    @Override
    public int onSendFileProgressUpdate(String talkerAccount, long msgId, FileInfo fileInfo,
                                        int percent) {
        try {
            // The file id is read from fileInfo.getTalkMessageId(), so a null fileInfo throws and
            // returns 0. The message id is stored as the attached message and the talker account
            // as the attached talk.
            IMProxyFileEvent.SendFileProgressUpdateEvent event = new IMProxyFileEvent.SendFileProgressUpdateEvent();
            event.setFileInfo(fileInfo);
            event.setFileId(fileInfo.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            // Percent is passed on as received, with no range check.
            event.setPercent(percent);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onSendFileFinished(String talkerAccount, long msgId, FileInfo fileInto) {
        try {
            // Finish events carry the same ids as progress events but no percent.
            IMProxyFileEvent.SendFileFinishedEvent event = new IMProxyFileEvent.SendFileFinishedEvent();
            event.setFileInfo(fileInto);
            event.setFileId(fileInto.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onSendFileFailed(String talkerAccount, long msgId, FileInfo fileInfo, int strError) {
        try {
            // Same four fields as the finish event; only the event class marks the failure.
            IMProxyFileEvent.SendFileFailedEvent event = new IMProxyFileEvent.SendFileFailedEvent();
            event.setFileInfo(fileInfo);
            event.setFileId(fileInfo.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * 下面是文件接收的回调
     */
    @Override
    public int onReceiveFileProgressUpdate(String talkerAccount, long msgId,
                                           FileInfo fileInfo, int percent) {
        try {
            // Receive-side counterpart of the send progress event, filled the same way.
            IMProxyFileEvent.ReceiveFileProgressUpdateEvent event = new IMProxyFileEvent
                    .ReceiveFileProgressUpdateEvent();
            event.setFileInfo(fileInfo);
            event.setFileId(fileInfo.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            event.setPercent(percent);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onReceiveFileFinished(String talkerAccount, long msgId, FileInfo fileInfo) {
        try {
            IMProxyFileEvent.ReceiveFileFinishedEvent event = new IMProxyFileEvent
                    .ReceiveFileFinishedEvent();
            event.setFileInfo(fileInfo);
            event.setFileId(fileInfo.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onReceiveFileFailed(String talkerAccount, long msgId,
                                   FileInfo fileInfo, int strError) {
        try {
            IMProxyFileEvent.ReceiveFileFailedEvent event = new IMProxyFileEvent
                    .ReceiveFileFailedEvent();
            event.setFileInfo(fileInfo);
            event.setFileId(fileInfo.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public int onReceiveFilePaused(String talkerAccount, long msgId, FileInfo fileInfo) {
        try {
            // Only the receive side has a paused event.
            IMProxyFileEvent.ReceiveFilePausedEvent event = new IMProxyFileEvent
                    .ReceiveFilePausedEvent();
            event.setFileInfo(fileInfo);
            event.setFileId(fileInfo.getTalkMessageId());
            event.setAttachedMsgId(msgId);
            event.setAttachedTalkId(talkerAccount);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }

    }
}
