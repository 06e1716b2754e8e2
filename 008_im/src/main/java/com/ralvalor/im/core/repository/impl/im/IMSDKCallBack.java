/*
 * Adapts the IM SDK's callback interfaces to the app. Each forwarding callback maps SDK sessions,
 * messages and file infos through DataMapper into app beans and passes them to IMProxyCallBack,
 * returning that call's int result. It returns 0 when input is missing or a mapping yields null.
 * Session and message list changes are dispatched on ChangeAction. Text and file encryption go to
 * SecurityRepository, whose result map is turned into a SecurityResult. Recall, version check and
 * decryption do nothing and return 0 or null.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class IMSDKCallBack implements CallbackFunction ,
        IMFileInfoCallback ,
        IMSessionCallback,
        IMMessageCallback, IMSecurityCallback{


    /**
     * Converts SDK objects into the beans that IMProxyCallBack expects; a null result stops
     * forwarding.
     */
    private DataMapper mapper;
    /**
     * Receives every forwarded callback; its int result is what the SDK gets back.
     */
    private IMProxyCallBack callBack;
    /**
     * Does the text and file encryption asked for by the security callbacks.
     */
    private SecurityRepository repository;

    @Inject
    public IMSDKCallBack(DataMapper mapper, IMProxyCallBack callBack, SecurityRepository repository){
        this.mapper = mapper;
        this.callBack = callBack;
        this.repository = repository;
    }

    @Override
    public int NewIMMessageCome(IMSession imSession, List<IMMessage> msgList) {
        // A null or empty list or a null session is not forwarded.
        if (msgList == null || msgList.size() == 0 || imSession == null) {
            return 0;
        }
        // Mapped once for the whole batch; every message in it belongs to this session.
        TalkSessionBean sessionBean = mapper.mapTalkSessionBean(imSession);
        Log.d("NewMsgCome", "sessionBean:" + sessionBean);
        List<TalkMessageBean> newMsgList = new ArrayList<>();
        for (IMMessage message : msgList) {
            TalkMessageBean talkMessageBean = mapper.mapTalkMessageBean(message);
            newMsgList.add(talkMessageBean);
        }
        return callBack.onRemainNewMessage(sessionBean, newMsgList);
    }

    @Override
    public int IMSessionListChange(IMSession imSession, ChangeAction changeAction) {
        TalkSessionBean sessionBean = mapper.mapTalkSessionBean(imSession);
        if(sessionBean == null) return 0;
        // ACT_RF falls through to ACT_SC, so both refresh the session; any other action returns 0.
        switch (changeAction){
            case ACT_ADD:return callBack.onCreateNewSession(sessionBean);
            case ACT_DEL:return callBack.onDeleteSession(sessionBean);
            case ACT_RF:
            case ACT_SC:return callBack.onRefreshSession(sessionBean);
            default:return 0;
        }
    }

    @Override
    public int IMMessageListChange(IMSession imSession, List<IMMessage> msgList, ChangeAction changeAction) {
        List<TalkMessageBean> msgBeanList = new ArrayList<>();
        // msgList must be non-null; an empty one (a refresh) has no first bean.
        for (int i = 0; i < msgList.size(); i++) {
            TalkMessageBean talkMessageBean = mapper.mapTalkMessageBean(msgList.get(i));
            msgBeanList.add(talkMessageBean);
        }
        // Delete and single refresh use only the first mapped bean; for example, an ACT_DEL with
        // three messages reports only msgList.get(0).
        TalkMessageBean talkMessageBean = msgBeanList.isEmpty() ? null : msgBeanList.get(0);

        // As in IMSessionListChange, a session the mapper cannot map is reported as 0.
        TalkSessionBean talkSessionBean = mapper.mapTalkSessionBean(imSession);
        if(talkSessionBean == null) return 0;
        switch (changeAction) {
            case ACT_ADD:
                // Only ACT_ADD forwards the whole mapped list.
                return callBack.onReceiveNewMessage(talkSessionBean.getTalkerAccount(), msgBeanList);
            case ACT_DEL:
                return callBack.onDeleteMessage(talkSessionBean.getTalkerAccount(), talkMessageBean);
            case ACT_RF:
                return callBack.refreshMessageList();
            case ACT_SC:
                // A received bomb message, one not marked isMine, in state 5 is set to state 6
                // before the refresh is forwarded.
                if (!talkMessageBean.isMine() && talkMessageBean.isBomb() && talkMessageBean.getMessageState() == 5) {
                    talkMessageBean.setMessageState(6);
                }
                return callBack.onRefreshMessage(talkSessionBean.getTalkerAccount(), talkMessageBean);
            default:
                return 0;
        }
    }

    @Override
    public int IMMessageRecall(IMSession session, IMMessage message, int code) {
        return 0;
    }

    @Override
    public int ImSdkStateChange(int state) {
        LogUtil.d("ImSdkStateChange:" + state);
        // Only state 50010 leads to onInitFinished; every other state is just logged and returns
        // 0.
        if (state == 50010) {
            return callBack.onInitFinished();
        }
        return 0;
    }

    @Override
    public int CheckVersion(String s) {
        return 0;
    }

    @Override
    public String GetNoticeByAccount(String s) {
        return null;
    }

    @Override
    public String GetSendMessageParamExt() {
        // Returns the same fixed JSON string on every call.
        return "{\"checkFri\":0}";
    }

    @Override
    public int SendFileProgressUpdate(IMFileInfo imFileInfo) {
        // If the mapping is null, 0 is returned and nothing is forwarded. Otherwise the message id
        // comes from the IMMessage attached to the file info.
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage myMsg = imFileInfo.getMessage();

        // The file info's tag is passed as the talker account.
        return callBack.onSendFileProgressUpdate(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo,
                imFileInfo.getPercent());
    }

    @Override
    public int SendFileFail(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);

        if (fileInfo == null) {
            return 0;
        }
        IMMessage myMsg = imFileInfo.getMessage();
        // The error argument is passed as 0 whatever the SDK reported; the receive-failure path
        // does the same.
        return callBack.onSendFileFailed(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo,
                0);
    }

    @Override
    public int SendFileFinish(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }

        IMMessage myMsg = imFileInfo.getMessage();
        return callBack.onSendFileFinished(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo);
    }

    @Override
    public int ReceiveFileProgressUpdate(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage myMsg = imFileInfo.getMessage();

        return callBack.onReceiveFileProgressUpdate(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo,
                imFileInfo.getPercent());
    }

    @Override
    public int ReceiveFileFail(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);

        if (fileInfo == null) {
            return 0;
        }

        IMMessage myMsg = imFileInfo.getMessage();
        return callBack.onReceiveFileFailed(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo,
                0);
    }

    @Override
    public int ReceiveFileFinish(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);

        if (fileInfo == null) {
            return 0;
        }

        IMMessage myMsg = imFileInfo.getMessage();

        return callBack.onReceiveFileFinished(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo);
    }

    @Override
    public int ReceiveFilePaused(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage myMsg = imFileInfo.getMessage();
        return callBack.onReceiveFilePaused(
                imFileInfo.getTag(),
                myMsg.getIMMessageId(),
                fileInfo);
    }

    @Override
    public SecurityResult EncryptText(String source, SecurityPara securityPara) {
        // An empty or null source is handed back in a new SecurityResult(2) without calling the
        // repository, and no code is set on it.
        SecurityResult securityResult = new SecurityResult(2);
        if (TextUtils.isEmpty(source)) {

            securityResult.setResult(source);
            return securityResult;
        }
        String person = securityPara.getPerson();
        boolean isGroup = securityPara.isGroup();
        // The recipient and group flag from securityPara pick how the repository encrypts.
        Map<String, Object> securityMap = repository.encryptText(source, person, isGroup);

        return getSecurityResult(securityMap);
    }

    @Override
    public SecurityResult DecryptText(String s, SecurityPara securityPara) {
        return null;
    }

    @Override
    public SecurityResult EncryptFile(String source, String destination, SecurityPara securityPara) {
        SecurityResult securityResult = new SecurityResult(2);
        if (TextUtils.isEmpty(source)) {

            securityResult.setResult(source);
            return securityResult;
        }
        String person = securityPara.getPerson();
        boolean isGroup = securityPara.isGroup();
        // The file path goes to encryptAsync together with the destination path; its map is read
        // the same way as for text.
        Map<String, Object> securityMap = repository.encryptAsync(source, destination, person, isGroup);

        return getSecurityResult(securityMap);

    }

    @Override
    public SecurityResult DecryptFile(String s, String s1, SecurityPara securityPara) {
        return null;
    }

    /**
     * Reads "security_code" as Integer and "security_result" as String. Code 0 gives a result with
     * code 0 and the returned string; any other code goes to getFailResult.
     */
    private SecurityResult getSecurityResult(Map<String, Object> securityMap) {
        SecurityResult securityResult = new SecurityResult(2);
        int code = (Integer) securityMap.get("security_code");
        String result = (String) securityMap.get("security_result");

        if (code != 0) return getFailResult(code, result);

        securityResult.setResult(result);
        securityResult.setCode(0);
        return securityResult;
    }

    /**
     * Only codes 1 and 2 are copied onto the result. For example, code 3 leaves the code as the
     * constructor set it, while the result string is carried over in every case.
     */
    private SecurityResult getFailResult(int code, String source) {
        SecurityResult securityResult = new SecurityResult(2);
        if (code == 1) securityResult.setCode(1);
        if (code == 2) securityResult.setCode(2);
        securityResult.setResult(source);
        return securityResult;
    }
}
