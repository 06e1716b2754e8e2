/*
 * Copies the SDK's sessions, messages and file records field by field into the screen beans. A
 * session's last message goes through the message mapping, and a message's file goes through
 * mapFileInfo, which picks the bean subclass from the type of the message that owns the file. The
 * only state is the injected user cache, which is read to decide whether a message counts as the
 * user's own. The list methods map one element at a time and keep the input order.
 */
package com.ralvalor.im.core.model.message.mapper;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.file.ImageFileInfo;
import com.ralvalor.im.core.model.message.file.VideoFileInfo;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns the SDK's sessions, messages and files into the beans the screens show.
 */
public class DataMapper {
    /**
     * Read once per mapped message as a second test of whether the sender is the logged-in user;
     * this class never changes it.
     */
    private final UserCache userCache;

    @Inject
    public DataMapper(UserCache userCache) {
        this.userCache = userCache;
    }

    /**
     * A null session gives null. When a session has no last message, the bean keeps its default
     * instead of mapping null, because mapTalkMessageBean dereferences its argument at once.
     */
    public TalkSessionBean mapTalkSessionBean(IMSession session) {
        if (session == null) {
            return null;
        }
        TalkSessionBean bean = new TalkSessionBean();
        bean.setTalkerAccount(session.getImPartner());
        bean.setTalkFlag(session.getSessionFlag());
        bean.setTalkType(session.getSessionType());
        bean.setLastTime(session.getLastTime());
        bean.setNotReadCount(session.getUnreadCount());
        if (session.getLastMessage() != null) {
            bean.setLastMessage(mapTalkMessageBean(session.getLastMessage()));
        }
        return bean;
    }

    /**
     * Maps in order. A null element yields a null entry, so the result always has the same size as
     * the input.
     */
    public List<TalkSessionBean> mapTalkSessionBeans(List<IMSession> sessions) {
        List<TalkSessionBean> beans = new ArrayList<>();
        for (IMSession session : sessions) {
            beans.add(mapTalkSessionBean(session));
        }
        return beans;
    }

    public TalkMessageBean mapTalkMessageBean(IMMessage message) {
        TalkMessageBean bean = new TalkMessageBean();
        bean.setId(message.getIMMessageId());
        bean.setFrom(message.getSender());
        bean.setTo(message.getReceiver());
        bean.setTalkFlag(message.getSessionFlag());
        bean.setGroupMsg(message.isGroup());
        // Either test alone is enough: the SDK's own flag, or the user cache recognizing the
        // sender account.
        bean.setMine(message.isMine() || userCache.isMine(message.getSender()));
        bean.setBomb(message.isBomb());
        bean.setEncrypted(message.isEncrypted());
        bean.setMessageState(message.getMessageState());
        bean.setMessageType(message.getMessageType());
        bean.setContent(message.getContent());
        bean.setFailCode(message.getFailCode());
        bean.setShowTime(message.getShowTime());
        bean.setAtAccountList(message.getAtAccounts());
        // Yields null when the message carries no file.
        bean.setFileInfo(mapFileInfo(message.getFileInfo()));
        return bean;
    }

    /**
     * Unlike mapTalkSessionBean, the element mapping has no null guard, so every element must be
     * non-null.
     */
    public List<TalkMessageBean> mapTalkMessageBeans(List<IMMessage> messages) {
        List<TalkMessageBean> beans = new ArrayList<>();
        for (IMMessage message : messages) {
            beans.add(mapTalkMessageBean(message));
        }
        return beans;
    }

    /**
     * A recalled message: it now carries the notice that it was recalled.
     */
    public TalkMessageBean mapMessage(IMMessage message) {
        // Delegates unchanged, so a recalled message is mapped exactly like any other message.
        return mapTalkMessageBean(message);
    }

    public FileInfo mapFileInfo(IMFileInfo file) {
        if (file == null) {
            return null;
        }
        FileInfo info;
        // A file whose message is missing gets type 0 and falls through to a plain FileInfo,
        // unless 0 equals one of the media constants.
        int msgType = file.getMessage() == null ? 0 : file.getMessage().getMessageType();
        if (msgType == ConstDef.MSG_TYPE_PHOTO) {
            ImageFileInfo image = new ImageFileInfo();
            image.setOriginal(file.isOriginal());
            info = image;
        } else if (msgType == ConstDef.MSG_TYPE_VIDEO || msgType == ConstDef.MSG_TYPE_VOICE) {
            VideoFileInfo video = new VideoFileInfo();
            video.setAmountOfTime(file.getAmountOfTime());
            video.setRawFileSize(file.getFileSize());
            info = video;
        } else {
            info = new FileInfo();
        }
        // Links the file back to its message; 0 is used when there is no message.
        info.setTalkMessageId(file.getMessage() == null ? 0 : file.getMessage().getIMMessageId());
        info.setFileName(file.getFileName());
        info.setFilePath(file.getFilePath());
        info.setSuffix(file.getSuffix());
        info.setFileSize(file.getFileSize());
        info.setFileState(file.getFileState());
        info.setFileType(file.getFileType());
        // The SDK's transfer progress is copied twice: as a percent and as the bytes transferred
        // so far.
        info.setTranslatePercent(file.getPercent());
        info.setTranslateSize(file.getTranslateSize());
        return info;
    }
}
