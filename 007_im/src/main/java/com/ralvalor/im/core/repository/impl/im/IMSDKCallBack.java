/*
 * Bridges IM SDK callbacks into the app. Each SDK session, message and file model goes through
 * DataMapper into the app's bean, and the matching IMProxyCallBack method is called with it; that
 * method's int result is handed back to the SDK. Session and message list changes pick their
 * callback from the ChangeAction. File transfer events pass along the file info's tag and the id
 * of its attached message. SDK log lines go to LogUtil by priority, and text and file encryption
 * go to SecurityRepository, whose result map is turned into a SecurityResult. In the session-list,
 * message-list and file methods, a null mapped session or file info makes the method return 0
 * without calling the proxy.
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

/**
 * 接收im-sdk 消息、状态回调
 */
public class IMSDKCallBack implements CallbackFunction, IMFileInfoCallback,IMSessionCallback,IMMessageCallback, IMSecurityCallback {

    /**
     * Converts SDK models (IMSession, IMMessage, IMFileInfo) into the app's TalkSessionBean,
     * TalkMessageBean and FileInfo.
     */
    private DataMapper mapper;
    /**
     * Receives every mapped event; its int results are what most callbacks here return to the SDK.
     */
    private IMProxyCallBack callBack;
    /**
     * Does the encryption for EncryptText and EncryptFile and reports back a map holding
     * security_code and security_result.
     */
    private SecurityRepository repository;

    @Inject
    public IMSDKCallBack(DataMapper mapper , IMProxyCallBack callBack,SecurityRepository repository) {
        this.mapper = mapper;
        this.callBack = callBack;
        this.repository = repository;
    }

    @Override
    public int NewIMMessageCome(IMSession session, List<IMMessage> messageList) {
        // A null or empty list or a null session posts nothing.
        if ((messageList == null) || (messageList.size() == 0) || (session == null)) {
            return 0;
        }
        // The session is mapped once and sent with the whole batch, so listeners get one event
        // holding every message rather than one event per message.
        TalkSessionBean sessionBean = mapper.mapTalkSessionBean( session );
        Log.d("NewMsgCome", "sessionBean:" + sessionBean);
        List<TalkMessageBean> talkMessageBeanList = new ArrayList<>();
        // Messages are mapped in the SDK's order; a null bean from the mapper is kept in the list
        // as it is.
        for (IMMessage message : messageList) {
            TalkMessageBean talkMessageBean = mapper.mapTalkMessageBean(message);
            talkMessageBeanList.add(talkMessageBean);
        }
        return callBack.onRemainNewMessage(sessionBean, talkMessageBeanList);
    }

    @Override
    public int IMSessionListChange(IMSession imSession, ChangeAction action) {
        TalkSessionBean talkSessionBean = mapper.mapTalkSessionBean(imSession);
        if( talkSessionBean == null ){
            return 0;
        }
        int result;
        // ACT_ADD, ACT_DEL and the pair ACT_RF/ACT_SC each post one session event; any other
        // action returns 0.
        switch ( action ) {
            case ACT_ADD :
                result = callBack.onCreateNewSession(talkSessionBean);
                break;
            case ACT_DEL :
                result = callBack.onDeleteSession(talkSessionBean);
                break;
            case ACT_RF :
            case ACT_SC :
                result = callBack.onRefreshSession(talkSessionBean);
                break;
            default:
                result = 0;
        }
        return result;
    }

    @Override
    public int IMMessageListChange(IMSession session, List<IMMessage> messageList, ChangeAction action) {

        int result;

        // msgBean list
        List<TalkMessageBean> msgBeanList = new ArrayList<>();

        // A null messageList throws here; an empty one (a refresh) has no first message below.
        for (int i = 0; i < messageList.size(); i++) {
            TalkMessageBean talkMessageBean = mapper.mapTalkMessageBean(messageList.get(i));
            msgBeanList.add(talkMessageBean);
        }

        // Only this first bean is used by ACT_DEL and ACT_SC, while ACT_ADD passes the whole list
        // and ACT_RF uses none of it; for example, a delete of three messages reports only the
        // first.
        TalkMessageBean talkMessageBean = msgBeanList.isEmpty() ? null : msgBeanList.get(0);
        // Its talker account is the key for every message event posted below.
        TalkSessionBean talkSessionBean = mapper.mapTalkSessionBean(session);
        if (talkSessionBean == null) {
            return 0;
        }

        switch (action) {
            case ACT_DEL :
                result = callBack.onDeleteMessage(talkSessionBean.getTalkerAccount() ,talkMessageBean);
                break;
            case ACT_SC :
                // 对方的阅后即焚消息，状态由5改为6
                if( !talkMessageBean.isMine() ){
                    if( talkMessageBean.isBomb() ){
                        if( talkMessageBean.getMessageState() == 5 ) {
                            talkMessageBean.setMessageState( 6 );
                        }
                    }
                }
                // The state is changed on the mapped bean before posting, so listeners see 6
                // directly; messages that are mine, not bombs, or not in state 5 pass unchanged.
                // For example, a peer's bomb message in state 5 goes out as 6, and one already in
                // 6 stays 6.
                result = callBack.onRefreshMessage( talkSessionBean.getTalkerAccount(), talkMessageBean);
                break;
            case ACT_RF :
                // A list refresh carries neither the session nor the messages into its event.
                result = callBack.refreshMessageList();
                break;
            case ACT_ADD :
                // New messages go out as one list event keyed by the talker account.
                result = callBack.onReceiveNewMessage(talkSessionBean.getTalkerAccount(), msgBeanList);
                break;
            default:
                result = 0;
        }

        return result;
    }

    @Override
    public int IMMessageRecall(IMSession session, IMMessage message, int recallCode) {
        return 0;
    }

    @Override
    public int ImSdkStateChange(int code) {
        LogUtil.d("ImSdkStateChange:" + code);
        // Only this one state code reaches the proxy, as onInitFinished; every other code is
        // logged above and answered with 0.
        if (code == 50010) {
            return callBack.onInitFinished();
        } else {
            return 0;
        }
    }

    @Override
    public int ImSdkNetworkChange(int i) {
        return 0;
    }

    @Override
    public int CheckVersion(String account) {
        return 0;
    }

    @Override
    public String GetNoticeByAccount(String account) {
        return null;
    }

    @Override
    public String GetSendMessageParamExt() {
        // Fixed JSON text with a single field, checkFri, set to 0; it is the same on every call.
        return "{\"checkFri\":0}";
    }

    @Override
    public void ImSdkLog(int priority, String tag, String msg, Throwable throwable) {

            // Only the five Android levels from VERBOSE to ERROR are forwarded; any other
            // priority, such as ASSERT, is dropped. Only tag and msg go on, not the throwable.
            switch ( priority ) {
                case Log.VERBOSE:LogUtil.v(tag, msg);break;
                case Log.DEBUG:LogUtil.d(tag, msg);break;
                case Log.INFO:LogUtil.i(tag, msg);break;
                case Log.WARN:LogUtil.w(tag, msg);break;
                case Log.ERROR:LogUtil.e(tag, msg);break;
            }
    }

    @Override
    public int SendFileProgressUpdate(final IMFileInfo imFileInfo) {
        // Every file callback follows the same steps: map the info, return 0 if that yields null,
        // then pass the tag and the attached message's id along with the mapped info. The SDK info
        // must carry a non-null message for the id lookup.
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        // The tag goes in where the proxy expects the talk id, and the SDK percent goes in as the
        // progress.
        return callBack.onSendFileProgressUpdate( imFileInfo.getTag(), message.getIMMessageId(), fileInfo , imFileInfo.getPercent() );
    }

    @Override
    public int SendFileFail(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        // The failure is passed on with code 0, because this callback receives no failure code
        // from the SDK.
        return callBack.onSendFileFailed( imFileInfo.getTag(), message.getIMMessageId(), fileInfo , 0 );
    }

    @Override
    public int SendFileFinish(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onSendFileFinished( imFileInfo.getTag(), message.getIMMessageId(), fileInfo );
    }

    @Override
    public int ReceiveFileProgressUpdate(final IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onReceiveFileProgressUpdate( imFileInfo.getTag(), message.getIMMessageId(), fileInfo , imFileInfo.getPercent() );
    }

    @Override
    public int ReceiveFileFail(final IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        // As with a send failure, the code passed on is 0.
        return callBack.onReceiveFileFailed(imFileInfo.getTag(), message.getIMMessageId(), fileInfo , 0);
    }

    @Override
    public int ReceiveFileFinish(final IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onReceiveFileFinished( imFileInfo.getTag(), message.getIMMessageId(), fileInfo );
    }

    @Override
    public int ReceiveFilePaused(final IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo( imFileInfo );
        if( fileInfo == null ){
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        // A pause carries no progress or code, only the tag, message id and file info.
        return callBack.onReceiveFilePaused(imFileInfo.getTag(), message.getIMMessageId(), fileInfo );
    }

    /*******************************************************************
     *
     *  以下回调参考 im-sdk 回调接口类 @see{@link com.ralvalor.imsdk.callback}
     *
     *******************************************************************/

    /*消息加密方法*/
    @Override
    public SecurityResult EncryptText(String text, SecurityPara securityPara) {
        SecurityResult security = new SecurityResult( 2 );
        // An empty or null text is handed back as the result without calling the repository;
        // securityPara is read only for non-empty text.
        if(TextUtils.isEmpty( text )) {
            security.setResult(text);
            return security;
        }

        /*调用加密接口*/
        String person = securityPara.getPerson();
        boolean isGroup = securityPara.isGroup();
        Map<String,Object> result = repository.encryptText(text,person,isGroup);
        return getSecurityResult(result);
    }

    /*文件加密方法*/
    @Override
    public SecurityResult EncryptFile(String inPath, String outPath, SecurityPara securityPara) {
        SecurityResult security = new SecurityResult( 2 );
        if(TextUtils.isEmpty( inPath )) {
            security.setResult(inPath);
            return security;
        }


        /*调用加密接口*/
        String person = securityPara.getPerson();
        boolean isGroup = securityPara.isGroup();
        // The map returned here is read at once by getSecurityResult, so it must already hold
        // security_code when this call returns.
        Map<String,Object> result = repository.encryptAsync(inPath,outPath,person,isGroup);
        return getSecurityResult(result);
    }

     /*消息解密方法*/
     @Override
     public SecurityResult DecryptText(String text, SecurityPara securityPara) {
         return null;
     }

    /*文件解密方法*/
    @Override
    public SecurityResult DecryptFile(String inPath, String outPath, SecurityPara securityPara) {
        return null;
    }

    private SecurityResult getSecurityResult(Map<String,Object> security) {
        SecurityResult result = new SecurityResult( 2 );
        // The map must hold an Integer under security_code, or unboxing fails. Code 0 means
        // success: the result text is set and the code set to 0.
        int code = (int)security.get("security_code");
        String sResult = (String)security.get("security_result");
        if(code!=0){
            // For example, code 1 gives a result with code 1 and the repository's text, while code
            // 0 skips this branch and returns code 0.
            return getFailResult(code,sResult);
        }else{
            result.setResult( sResult );
            result.setCode(0);
        }
        return result;
    }

    private SecurityResult getFailResult(int code,String sResult) {
        SecurityResult result = new SecurityResult( 2 );
        // Codes 1 and 2 are copied; any other nonzero code keeps the code the constructor set. The
        // text is copied in every case.
        if(code == 1)
            result.setCode(1);
        if(code == 2)
            result.setCode(2);
        result.setResult(sResult);
        return result;
    }

}
