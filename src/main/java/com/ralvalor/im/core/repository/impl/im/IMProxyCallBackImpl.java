/*
 * Turns proxy callbacks into event-bus events. Each method builds one typed IMProxyEvent,
 * IMProxySessionEvent, IMProxyMessageEvent or IMProxyFileEvent, copies its arguments in, and posts
 * it on the BusProvider singleton taken at construction. The int result tells the caller whether
 * the post went through: 1 on success, or 0 if any exception was thrown while building or posting,
 * including one from a null session or file info reached through its getters. The recall methods
 * reuse onRefreshMessage instead of posting their own events.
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

public class IMProxyCallBackImpl implements IMProxyCallBack {
    private Context context;
    private UserCache userCache;
    /**
     * Taken from the BusProvider singleton once, in the constructor; every event here goes out on
     * it.
     */
    private BusProvider busProvider;

    @Inject
    public IMProxyCallBackImpl(@Scoped("application") Context context , UserCache userCache) {
        this.context = context;
        this.userCache = userCache;
        busProvider = BusProvider.getInstance();
    }

    @Override
    public int onInitFinished() {
        try {
            IMProxyEvent.OnInitFinishedEvent onInitFinishedEvent = new IMProxyEvent.OnInitFinishedEvent();
            // No data rides on this event; subscribers learn that init finished from its type
            // alone.
            busProvider.post(onInitFinishedEvent);
            return 1;
        } catch (Exception e) {
            // Any exception, not only a bus error, ends here as 0, so the caller cannot tell which
            // step failed.
            return 0;
        }
    }

    @Override
    public int onInitFailed() {
        try {
            IMProxyEvent.OnInitFailedEvent onInitFailedEvent = new IMProxyEvent.OnInitFailedEvent();
            // Posts a data-free event whose type alone signals that init failed.
            busProvider.post(onInitFailedEvent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int onCreateNewSession(TalkSessionBean talkSessionBean) {
        try {
            IMProxySessionEvent.CreateNewSessionEvent talkEvent = new IMProxySessionEvent.CreateNewSessionEvent();
            // The talker account is copied in as the talk id, so subscribers can pick the session
            // without opening the bean; a null bean throws here and the method returns 0.
            talkEvent.setTalkId(talkSessionBean.getTalkerAccount());
            talkEvent.setSessionBean(talkSessionBean);
            busProvider.post(talkEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }


    @Override
    public int onDeleteSession(TalkSessionBean talkSessionBean) {
        try {
            IMProxySessionEvent.DeleteSessionEvent talkEvent = new IMProxySessionEvent.DeleteSessionEvent();
            // A delete event carries the same two fields, talk id and bean, as a create event.
            talkEvent.setTalkId(talkSessionBean.getTalkerAccount());
            talkEvent.setSessionBean(talkSessionBean);
            busProvider.post(talkEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onRefreshSession(TalkSessionBean talkSessionBean) {
        try {
            IMProxySessionEvent.RefreshSessionEvent talkEvent = new IMProxySessionEvent.RefreshSessionEvent();
            // IMSDKCallBack sends both its refresh and its state-change session actions here, so
            // one event type covers both.
            talkEvent.setTalkId(talkSessionBean.getTalkerAccount());
            talkEvent.setSessionBean(talkSessionBean);
            busProvider.post(talkEvent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int onReceiveNewMessage(String account,List<TalkMessageBean> talkMessageBean) {
        try {
            IMProxyMessageEvent.ReceiveNewMessageEvent messageEvent = new IMProxyMessageEvent.ReceiveNewMessageEvent();
            messageEvent.setMsgAccount(account);
            messageEvent.setTalkMessageList(talkMessageBean);
            busProvider.post(messageEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onRemainNewMessage(TalkSessionBean session, List<TalkMessageBean> talkMessageBean) {
        try {
            IMProxyMessageEvent.NewMsgComeEvent event = new IMProxyMessageEvent.NewMsgComeEvent();
            event.setListBean(session);
            event.setBeans(talkMessageBean);
            busProvider.post( event );
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onDeleteMessage(String account, TalkMessageBean talkMessageBean) {
        try {
            IMProxyMessageEvent.DeleteMessageEvent messageEvent = new IMProxyMessageEvent.DeleteMessageEvent();
            messageEvent.setMsgAccount(account);
            // A delete event holds only one message bean; a batch delete from IMSDKCallBack
            // arrives here as its first message.
            messageEvent.setTalkMessageBean(talkMessageBean);
            busProvider.post(messageEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onRefreshMessage(String account, TalkMessageBean talkMessageBean) {
        try {
            IMProxyMessageEvent.RefreshMessageEvent messageEvent = new IMProxyMessageEvent.RefreshMessageEvent();
            messageEvent.setMsgAccount(account);
            // The bean is posted as given, so a state change made before the call, such as a
            // peer's bomb message moved from state 5 to 6, reaches subscribers.
            messageEvent.setTalkMessageBean(talkMessageBean);
            busProvider.post(messageEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int refreshMessageList() {
        try {
            IMProxyMessageEvent.RefreshMessageListEvent messageEvent = new IMProxyMessageEvent.RefreshMessageListEvent();
            // This event carries no fields, so subscribers receive neither a session nor a message
            // with it.
            busProvider.post(messageEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onSendFileProgressUpdate(String talkId, long msgId, FileInfo fileInfo, int progress) {
        try {
            IMProxyFileEvent.SendFileProgressUpdateEvent fileEvent = new IMProxyFileEvent.SendFileProgressUpdateEvent();
            fileEvent.setFileInfo(fileInfo);
            // The file id is the file info's own talk message id, while the attached message id is
            // the SDK message the file belongs to; the event carries both.
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            // The percent goes in exactly as the SDK file info gave it.
            fileEvent.setPercent(progress);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onSendFileFinished(String talkId, long msgId, FileInfo fileInfo) {
        try {
            // A finish event has no percent; otherwise it carries the same four fields as a
            // progress event.
            IMProxyFileEvent.SendFileFinishedEvent fileEvent = new IMProxyFileEvent.SendFileFinishedEvent();
            fileEvent.setFileInfo(fileInfo);
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onSendFileFailed(String talkId, long msgId, FileInfo fileInfo, int code) {
        try {
            IMProxyFileEvent.SendFileFailedEvent fileEvent = new IMProxyFileEvent.SendFileFailedEvent();
            fileEvent.setFileInfo(fileInfo);
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onReceiveFileProgressUpdate(String talkId, long msgId, FileInfo fileInfo, int progress) {
        try {
            IMProxyFileEvent.ReceiveFileProgressUpdateEvent fileEvent = new IMProxyFileEvent.ReceiveFileProgressUpdateEvent();
            fileEvent.setFileInfo(fileInfo);
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            fileEvent.setPercent(progress);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onReceiveFileFinished(String talkId, long msgId, FileInfo fileInfo) {
        try {
            IMProxyFileEvent.ReceiveFileFinishedEvent fileEvent = new IMProxyFileEvent.ReceiveFileFinishedEvent();
            fileEvent.setFileInfo(fileInfo);
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onReceiveFileFailed(String talkId, long msgId, FileInfo fileInfo, int code) {
        try {
            IMProxyFileEvent.ReceiveFileFailedEvent fileEvent = new IMProxyFileEvent.ReceiveFileFailedEvent();
            fileEvent.setFileInfo(fileInfo);
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int onReceiveFilePaused(String talkId, long msgId, FileInfo fileInfo) {
        try {
            // A pause event carries the same four fields as a finished event.
            IMProxyFileEvent.ReceiveFilePausedEvent fileEvent = new IMProxyFileEvent.ReceiveFilePausedEvent();
            fileEvent.setFileInfo(fileInfo);
            fileEvent.setFileId(fileInfo.getTalkMessageId());
            fileEvent.setAttachedMsgId(msgId);
            fileEvent.setAttachedTalkId(talkId);
            busProvider.post(fileEvent);
            return 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * A message was recalled: the list shows the message's recall notice instead.
     */
    @Override
    public int onRecallSuccess(TalkSessionBean session, TalkMessageBean message) {
        // If the session is null, the event goes out with a null account.
        return onRefreshMessage(session == null ? null : session.getTalkerAccount(), message);
    }

    @Override
    public int onRecallFail(TalkSessionBean session, TalkMessageBean message, int code) {
        // A failed recall also refreshes the message. The code is not passed on, so success and
        // failure both produce the same RefreshMessageEvent.
        return onRefreshMessage(session == null ? null : session.getTalkerAccount(), message);
    }

    @Override
    public int onReceiveNetState(int state) {
        try {
            IMProxyEvent.NetworkStateEvent event = new IMProxyEvent.NetworkStateEvent();
            // The state number is posted unchanged.
            event.setState(state);
            busProvider.post(event);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
