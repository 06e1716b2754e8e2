/*
 * Builds the request parameter objects and HTTP request configs used by the messaging layer, all
 * from the account, card id and ticket given at construction. Login, send, remind, state and pull
 * parameters wrap these values together with per-call data, turning message ids into decimal
 * strings. Send and state parameters read an extension string from the callback manager singleton
 * on each call. getRequestConfig attaches the ticket as the "ticket" option and maps the request
 * type to a timeout code.
 */
package com.ralvalor.imsdk.manager.msg;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant;
import com.ralvalor.imsdk.http.bean.Condition;
import com.ralvalor.imsdk.http.bean.MsgBean;
import com.ralvalor.imsdk.http.config.ImRequestConfig;
import com.ralvalor.imsdk.http.param.Info;
import com.ralvalor.imsdk.http.param.LoginParaN;
import com.ralvalor.imsdk.http.param.MsgParaN;
import com.ralvalor.imsdk.http.param.PullParaN;
import com.ralvalor.imsdk.http.param.StatePar;
import com.ralvalor.imsdk.http.param.StateParaN;
import com.ralvalor.imsdk.manager.ImSdkCallbackManager;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;

public class MsgParamGen {

    private String account;
    private String cardId;
    private String ticket;


    public MsgParamGen(String account, String cardId, String ticket) {
        this.account = account;
        this.cardId = cardId;
        this.ticket = ticket;
    }


    public LoginParaN getLoginPara(){
        Info info = new Info(cardId, account);
        return new LoginParaN(info, null);
    }


    public MsgParaN getSendPara(MsgBean bean,long msgId){
       // The extension is fetched at call time, so a change in the callback manager affects later
       // sends; the target comes from the bean itself.
       return new MsgParaN(bean,bean.getTo(),String.valueOf(msgId),1,ImSdkCallbackManager.getInstance().getSendMessageParamExt()) ;
    }

    /**
     * Remind messages carry a fixed extension: {"checkFri":2}
     */
    public MsgParaN getSendRemindPara(MsgBean bean,long msgId){
        // Same as getSendPara except the extension is a constant instead of the callback manager's
        // value.
        return new MsgParaN(bean,bean.getTo(),String.valueOf(msgId),1,"{\"checkFri\":2}") ;
    }


    public StatePar getSendStatePara(String content,long msgId){

        // The timestamp comes from the config manager's clock rather than the system clock.
        StateParaN stateParaN = this.getStateParaN(content, ImSdkConfigManager.getInstance().getCurrentMillis());
        return new StatePar(stateParaN,String.valueOf(msgId),ImSdkCallbackManager.getInstance().getSendMessageParamExt());

    }

    public PullParaN getPullPara(long accord, int max, Condition condition){
        String accordText="";
        // Zero or negative means no starting point: accord 0 yields "", while 42 yields "42".
        if(accord>0){
            accordText = String.valueOf(accord);
        }
        return new PullParaN(account,accordText,max,condition,null);
    }

    public ImRequestConfig getRequestConfig(HttpApiConstant.IMRequestType type,long msgId){
        ImRequestConfig requestConfig = new ImRequestConfig(type);
        int timeoutType = getTimeoutType(type);
        requestConfig.setTimeoutType(timeoutType);
        requestConfig.setOptions("ticket",ticket);
        // A msgId of 0 or below leaves the message id unset on the config.
        if(msgId>0){
            requestConfig.setMsgId(String.valueOf(msgId));
        }
        return requestConfig;
    }


    public PullAccord getPullAccord(){
        PullAccord pullAccord = new PullAccord();
        // Start 0 with end -1 is the default range this object is created with.
        pullAccord.setStartId(0L);
        pullAccord.setEndId(-1L);
        pullAccord.setPE(1);
        return pullAccord;
    }


    // 0: no timeout, 1: normal message timeout, 2: recall timeout
    private int getTimeoutType(HttpApiConstant.IMRequestType type){
        int result = 0;
        switch (type){
            case NORMAL:
                result = 1;
                break;
            case RECALL:
                result = 2;
                break;
            // Every request type other than NORMAL and RECALL falls through to 0.
            default:
                break;
        }
        return result;
    }

    private StateParaN getStateParaN(String content, long time){
        StateParaN stateParaN = new StateParaN();
        stateParaN.setContent(content);
        stateParaN.setFst(String.valueOf(time));
        stateParaN.setFi(cardId);
        // These three fields are always "-1"; only content, time and card id vary.
        stateParaN.setI("-1");
        stateParaN.setSst("-1");
        stateParaN.setLc("-1");
        return stateParaN;
    }

    public String getTicket() {
        return ticket;
    }
}
