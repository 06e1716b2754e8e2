/*
 * Receives the IM SDK's callbacks for messages, sessions, file transfers, security and logging,
 * and translates them for the app. The DataMapper converts SDK objects (IMSession, IMMessage,
 * IMFileInfo) into TalkSessionBean, TalkMessageBean and FileInfo. Those are handed to the
 * IMProxyCallBack, and its int return value goes back to the SDK unchanged. Encryption and
 * decryption requests go to the SecurityRepository, optionally after the OnEncryptCallback
 * rewrites the text, and the repository's result map is turned into a SecurityResult. UserCache
 * supplies the login ticket, the account, recall notices and file signing data. Several handlers
 * return 0 without calling the app when mapping yields null.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.callback.OnEncryptCallback;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;
import com.ralvalor.im.lib.filemanage.util.ActomaController;
import com.ralvalor.im.lib.historyfile.util.FilesController;
import com.ralvalor.im.uikit.utils.AtPreferencesUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.manager.msg.MsgManager;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;
import com.ralvalor.imsdk.security.SignResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class IMSDKCallBack implements CallbackFunction, IMFileInfoCallback,
        IMSessionCallback, IMMessageCallback, IMSecurityCallback {

    /**
     * Collaborators assigned only in the constructor. mapper converts SDK models, callBack
     * receives app-level events, repository performs encryption, and userCache holds the logged-in
     * user's data.
     */
    private DataMapper          mapper;
    private IMProxyCallBack     callBack;
    private SecurityRepository  repository;
    private UserCache           userCache;

    /**
     * Set to true by isSaveAtState when an incoming @ message names the current user or the
     * session's talker account.
     */
    private boolean ifHasAt;
    /**
     * Optional hook. When non-null it may rewrite text before encryption or decryption; a null or
     * empty return keeps the original text.
     */
    private OnEncryptCallback mOnEncryptCallback;

    @Inject
    public IMSDKCallBack(DataMapper mapper, IMProxyCallBack callBack,
                         SecurityRepository repository, UserCache userCache, OnEncryptCallback onEncryptCallback) {
        this.mapper = mapper;
        this.callBack = callBack;
        this.repository = repository;
        this.userCache = userCache;
        mOnEncryptCallback = onEncryptCallback;
    }

    @Override
    public int NewIMMessageCome(IMSession imSession, List<IMMessage> list) {
        // A null or empty list or a null session returns 0 without notifying the app.
        if (list == null || list.size() == 0 || imSession == null) {
            return 0;
        }
        // Messages for the partner value "20002" are dropped before mapping, and the app is not
        // notified. getImPartner() must be non-null here, or equals() throws.
        if (imSession.getImPartner().equals("20002")) {
            return 0;
        }
        TalkSessionBean sessionBean = mapper.mapTalkSessionBean(imSession);
        LogUtil.d("NewMsgCome", "sessionBean:" + sessionBean);
        // Each SDK message maps to one bean in list order; for example, three incoming messages
        // give a three-element list.
        List<TalkMessageBean> talkMessageBeanList = new ArrayList<>();
        for (IMMessage message : list) {
            TalkMessageBean talkMessageBean = mapper.mapTalkMessageBean(message);
            talkMessageBeanList.add(talkMessageBean);
        }
        return callBack.onRemainNewMessage(sessionBean, talkMessageBeanList);
    }

    @Override
    public int ImSdkStateChange(int code, String msg) {
        LogUtil.d("ImSdkStateChange:" + code);
        // Only STATE_INIT_FINISHED triggers onInitFinished. All other codes are logged and ignored.
        if (code == MsgManager.STATE_INIT_FINISHED) {
            return callBack.onInitFinished();
        }
        return 0;
    }

    @Override
    public int IMSessionListChange(IMSession imSession, ChangeAction changeAction) {
        // A session the mapper cannot convert is ignored with 0 before the action is examined.
        TalkSessionBean talkSessionBean = mapper.mapTalkSessionBean(imSession);
        if (talkSessionBean == null) {
            return 0;
        }
        // ACT_SC and ACT_RF both become a session refresh. Any action not listed falls through to
        // 0.
        switch (changeAction) {
            case ACT_ADD:
                return callBack.onCreateNewSession(talkSessionBean);
            case ACT_SC:
            case ACT_RF:
                return callBack.onRefreshSession(talkSessionBean);
            case ACT_DEL:
                return callBack.onDeleteSession(talkSessionBean);
        }
        return 0;
    }

    /**
     * Strict session destruction is not forwarded, and the SDK always receives 0.
     */
    @Override
    public int IMSessionStrictlyDestroy(IMSession imSession) {
        return 0;
    }

    @Override
    public int IMMessageListChange(IMSession imSession, List<IMMessage> list,
                                   ChangeAction changeAction) {
        TalkSessionBean talkSessionBean = mapper.mapTalkSessionBean(imSession);
        if (talkSessionBean == null) {
            return 0;
        }
        TalkMessageBean talkMessageBean;
        List<TalkMessageBean> msgBeanList = new ArrayList<>();
        // The list must be non-null here. Beans are kept in the SDK's order.
        for (int i = 0; i < list.size(); i++) {
            talkMessageBean = mapper.mapTalkMessageBean(list.get(i));
            // Only newly added messages update the per-session @ flag; refreshes and deletions
            // never touch it.
            if (changeAction == ChangeAction.ACT_ADD) {
                isSaveAtState(talkSessionBean, talkMessageBean);
            }
            msgBeanList.add(talkMessageBean);
        }
        // The SC and DEL branches act only on the first message of the list; an empty list (a
        // refresh) has none.
        talkMessageBean = msgBeanList.isEmpty() ? null : msgBeanList.get(0);
        switch (changeAction) {
            case ACT_ADD:
                // ACT_ADD forwards the whole mapped list, keyed by the talker account. The other
                // actions forward a single bean or nothing.
                return callBack.onReceiveNewMessage(talkSessionBean.getTalkerAccount(), msgBeanList);
            case ACT_SC:
                // For an incoming bomb message, STATE_DESTROY is moved to STATE_DESTROYING before the
                // refresh is forwarded. Outgoing messages and other states pass through unchanged.
                if (!talkMessageBean.isMine() && talkMessageBean.isBomb()
                            && talkMessageBean.getMessageState() == ConstDef.STATE_DESTROY) {

                    talkMessageBean.setMessageState(ConstDef.STATE_DESTROYING);
                }
                return callBack.onRefreshMessage(talkSessionBean.getTalkerAccount(), talkMessageBean);
            case ACT_DEL:
                return callBack.onDeleteMessage(talkSessionBean.getTalkerAccount(), talkMessageBean);
            case ACT_RF:
                // ACT_RF ignores the mapped list and asks the app to reload the entire message
                // list.
                return callBack.refreshMessageList();
        }
        return 0;
    }

    @Override
    public int IMMessageRecall(IMSession imSession, IMMessage imMessage, int code) {
        List<TalkMessageBean> reCallMsgList = new ArrayList<>();
        // This handler maps the message with mapMessage rather than mapTalkMessageBean, which the
        // other handlers use.
        TalkMessageBean talkMessageBean = mapper.mapMessage(imMessage);
        TalkSessionBean talkListBean = mapper.mapTalkSessionBean(imSession);
        reCallMsgList.add(talkMessageBean);
        // STATE_RECALL_SUCCESS is treated as a successful recall. The session refresh event is posted
        // first, so the list updates even if the later callbacks fail.
        if (talkMessageBean.getMessageState() == ConstDef.STATE_RECALL_SUCCESS) {
            try {
                IMProxySessionEvent.RefreshSessionEvent talkEvent = new IMProxySessionEvent.RefreshSessionEvent();
                talkEvent.setTalkId(talkListBean.getTalkerAccount());
                talkEvent.setSessionBean(talkListBean);
                BusProvider.getInstance().post(talkEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A recall of someone else's message is also delivered through onRemainNewMessage as a
            // one-element list; recalls of the user's own messages skip this step.
            if (!talkMessageBean.isMine()) {
                callBack.onRemainNewMessage(talkListBean, reCallMsgList);
            }
            return callBack.onRecallSuccess(talkListBean, talkMessageBean);
        }
        // Any other state reports failure, passing the SDK's code through unchanged.
        return callBack.onRecallFail(talkListBean, talkMessageBean, code);
    }

    @Override
    public int IMMessageReceipts(long msgId, Map<String, List<String>> readUsers) {
        return 0;
    }

    @Override
    public int ImSdkNetworkChange(int netState) {
        // The SDK's network state code is passed through unchanged, and so is the app's return
        // value.
        return callBack.onReceiveNetState(netState);
    }

    @Override
    public int CheckVersion(String version) {
        return 0;
    }

    @Override
    public String GetNoticeByAccount(String account, String groupId) {
        // The notice text for this account in this group is looked up in UserCache.
        return userCache.getImRecallMsg(account, groupId);
    }

    @Override
    public int GetSendExt() {
        // The value comes from a static CommonTool call, so no state of this class affects it.
        return CommonTool.getExtType();
    }

    @Override
    public void CacheSize(boolean canUse, long size) {
    }

    /**
     * 打印SDK日志
     */
    @Override
    public void ImSdkLog(int level, String tag, String msg, Throwable e) {
        // Maps Android Log levels onto LogUtil. ASSERT and unknown levels are dropped, and the
        // Throwable argument is not passed on at any level.
        switch (level) {
            //VERBOSE
            case Log.VERBOSE:
                LogUtil.v(tag, msg);
                break;
            //DEBUG
            case Log.DEBUG:
                LogUtil.d(tag, msg);
                break;
            //INFO
            case Log.INFO:
                LogUtil.i(tag, msg);
                break;
            //WARN
            case Log.WARN:
                LogUtil.w(tag, msg);
                break;
            //ERROR
            case Log.ERROR:
                LogUtil.e(tag, msg);
                break;
            //ASSERT
            case Log.ASSERT:
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public String getTicket() {
        // The ticket is read from the user currently held in UserCache on each call.
        return userCache.get().getTicket();
    }

    @NonNull
    @Override
    public SignResult requestSign(String type, String fileId) {
        try {
            // The three returned strings fill the SignResult fields in order, after the true flag.
            // A null array, a JSON error or an I/O error all yield null.
            String[] strings = FilesController.getInstance().requestSign(userCache,
                    type, fileId);
            if (strings == null) {
                return null;
            } else {
                return new SignResult(true, strings[0], strings[1], strings[2]);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int SendFileProgressUpdate(IMFileInfo imFileInfo) {
        // Every file callback follows the same shape. It maps the SDK file info, stops with 0 if
        // that maps to null, then forwards the tag, the owning message's id and the FileInfo.
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onSendFileProgressUpdate(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo, imFileInfo.getPercent());
    }

    @Override
    public int SendFileFail(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        // A send failure forwards a fixed error code of 0, while ReceiveFileFail forwards the
        // SDK's errorCode.
        return callBack.onSendFileFailed(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo, 0);
    }

    @Override
    public int SendFileFinish(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onSendFileFinished(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo);
    }

    @Override
    public int ReceiveFileProgressUpdate(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onReceiveFileProgressUpdate(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo, imFileInfo.getPercent());
    }

    @Override
    public int ReceiveFileFail(int errorCode, IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onReceiveFileFailed(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo, errorCode);
    }

    @Override
    public int ReceiveFileFinish(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onReceiveFileFinished(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo);
    }

    @Override
    public int ReceiveFilePaused(IMFileInfo imFileInfo) {
        FileInfo fileInfo = mapper.mapFileInfo(imFileInfo);
        if (fileInfo == null) {
            return 0;
        }
        IMMessage message = imFileInfo.getMessage();
        return callBack.onReceiveFilePaused(imFileInfo.getTag(),
                message.getIMMessageId(), fileInfo);
    }

    @Override
    public SecurityResult EncryptText(String message, SecurityPara para) {
        // The hook runs before the empty check, so its output decides whether there is anything to
        // encrypt. An empty hook result leaves the message unchanged.
        if (mOnEncryptCallback != null) {
            String result = mOnEncryptCallback.dealEncryptText(message);
            if (!TextUtils.isEmpty(result)) {
                message = result;
            }
        }

        // Empty text skips the repository. It is returned as the result as is, with whatever code
        // the SecurityResult(2) constructor sets.
        SecurityResult result = new SecurityResult(2);
        if (TextUtils.isEmpty(message)) {
            result.setResult(message);
            return result;
        }
        String to = para.getPerson();
        boolean isGroup = para.isGroup();
        // The repository answers with a map holding security_code and security_result, which
        // getSecurityResult reads.
        Map<String, Object> securityMap = repository.encryptText(message, to, isGroup);
        return getSecurityResult(securityMap);
    }

    @Override
    public SecurityResult EncryptFile(String srcPath, String dstPath, SecurityPara para) {
        SecurityResult result = new SecurityResult(2);
        if (TextUtils.isEmpty(srcPath)) {
            result.setResult(srcPath);
            return result;
        }
        String to = para.getPerson();
        boolean isGroup = para.isGroup();
        // Files are encrypted from srcPath into dstPath. Only the recipient and the group flag
        // come from para.
        Map<String, Object> securityMap = repository.encryptAsync(srcPath, dstPath, to, isGroup);
        return getSecurityResult(securityMap);
    }

    @Override
    public SecurityResult DecryptText(String message, SecurityPara para) {
        if (mOnEncryptCallback != null) {
            String result = mOnEncryptCallback.dealDecryptText(message);
            if (!TextUtils.isEmpty(result)) {
                message = result;
            }
        }

        SecurityResult result = new SecurityResult(2);
        if (TextUtils.isEmpty(message)) {
            result.setResult(message);
            return result;
        }

        // Unlike the encrypt calls, text decryption also passes the message id and the sender
        // taken from para.
        long msgId = para.getMsgId();
        String from = para.getUser();
        String to = para.getPerson();
        boolean isGroup = para.isGroup();
        Map<String, Object> securityMap = repository.decryptText(message, msgId, from,
                to, isGroup);
        return getSecurityResult(securityMap);
    }

    @Override
    public SecurityResult DecryptFile(String srcPath, String dstPath, SecurityPara para) {
        SecurityResult result = new SecurityResult(2);
        if (TextUtils.isEmpty(srcPath)) {
            result.setResult(srcPath);
            return result;
        }

        String to = para.getPerson();
        boolean isGroup = para.isGroup();
        Map<String, Object> securityMap = repository.decryptAsync(srcPath, dstPath,
                to, isGroup);
        return getSecurityResult(securityMap);
    }

    /**
     * Code 0 means success, and the result string is returned with code 0; any other code goes to
     * getFailResult. The map must contain security_code, because a missing value cannot be unboxed
     * to int.
     */
    private SecurityResult getSecurityResult(Map<String, Object> securityMap) {
        SecurityResult securityResult = new SecurityResult(2);
        int code = (int) securityMap.get("security_code");
        String result = (String) securityMap.get("security_result");
        if (code != 0) {
            return getFailResult(code, result);
        }
        securityResult.setResult(result);
        securityResult.setCode(0);
        return securityResult;
    }

    /**
     * Codes 1 and 2 are copied into the result; any other nonzero code keeps the constructor's
     * code. The text is kept in every case; for example, code 5 with text "x" returns the
     * constructor's code and "x".
     */
    private SecurityResult getFailResult(int code, String result) {
        SecurityResult securityResult = new SecurityResult(2);
        if (code == 1) {
            securityResult.setCode(1);
        }
        if (code == 2) {
            securityResult.setCode(2);
        }
        securityResult.setResult(result);
        return securityResult;
    }

    /**
     * 会话列表显示"@我"
     */
    private void isSaveAtState(TalkSessionBean talkListBean, TalkMessageBean msg) {
        // Only incoming messages of TYPE_AT_TEXT that carry a non-empty @ list are checked.
        if (msg.isMine() || msg.getMessageType() != IMMessage.TYPE_AT_TEXT) {
            return;
        }
        if(msg.getAtAccountList()==null || msg.getAtAccountList().size() == 0){
            return;
        }
        // A message matches if its @ list contains the logged-in account or the session's talker
        // account.
        String account = userCache.get().getAccount();
        if (msg.getAtAccountList().contains(account) || msg.getAtAccountList().contains(
                talkListBean.getTalkerAccount())) {
            ifHasAt = true;
            // The flag is stored in the "at" preferences under the talker account. Only the value
            // true is written here.
            AtPreferencesUtils.getWrapper(ActomaController.getAppConfigContext(),
                    "at").setPreferenceBooleanValue(
                    talkListBean.getTalkerAccount(), true);
        }
    }
}
