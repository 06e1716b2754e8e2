/*
 * Builds Intents that open the chat screen or a session's detail screen inside the calling app,
 * passing the session id and type in a Bundle. Each starter calls setPackage with the caller's own
 * package, so the action only resolves to activities in that app. The three starters store their
 * data differently: the id/type chat starter copies the values straight into the intent's extras,
 * while the other two nest a Bundle under PARAM_CHAT or PARAM_SETTING. The receiving activity must
 * read from the matching place.
 */
package com.ralvalor.im.uikit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.ralvalor.im.common.utils.CommonTool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntentParam {

    /**
     * Source-only retention: lint checks that talkType arguments are one of the two constants, but
     * nothing enforces it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SESSION_TYPE_P2P, SESSION_TYPE_P2G})
    public @interface Session {

    }

    //参数KEY
    public static final String PARAM_CHAT = "Param_chatList"; //聊天会话
    /**
     * The same two keys are used both as flat extras and inside the nested settings Bundle.
     */
    public static final String PARAM_SESSION_ID = "talkerId"; //会话Id
    public static final String PARAM_SESSION_TYPE = "talkType"; //会话类型
    public static final String PARAM_SETTING = "Param_setting"; //聊天设置
    public static final String PARAM_ACCOUNT = "account"; //账号

    //会话
    public static final int SESSION_TYPE_P2P = 1;
    public static final int SESSION_TYPE_P2G = 2;

    //ACTION

    public static final String ACTION_CHAT = "action.xjda.im.uikit.chatlist";

    public static final String ACTION_CHAT_DEF = "action.xjda.im.uikit.chatlist.def";

    public static final String ACTION_USER_DETAIL = "action.xdja.im.uikit.user.detail";

    public static final String ACTION_GROUP_DETAIL = "action.xdja.im.uikit.group.detail";

    public static void startChatActivity(Context context, String sessionId, @Session int talkType){
        Intent intent = new Intent();
        // When the platform type is 1, the fixed chat action is used. Otherwise the package name
        // is prefixed to the default action; for package a.b the action becomes
        // a.b.action.xjda.im.uikit.chatlist.def, which is unique to each calling app.
        if (CommonTool.getPlatformType() ==1) {
            intent.setAction(ACTION_CHAT);
        } else{
            intent.setAction(context.getPackageName() + "." + ACTION_CHAT_DEF);
        }
        Bundle param = new Bundle();
        param.putString(PARAM_SESSION_ID, sessionId);
        param.putInt(PARAM_SESSION_TYPE, talkType);
        // putExtras copies the entries flat, so the chat screen reads talkerId and talkType
        // directly from the intent's extras.
        intent.putExtras(param);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Always uses ACTION_CHAT, whatever the platform type, and nests the caller's Bundle unchanged
     * under PARAM_CHAT.
     */
    public static void startChatActivity(Context context, Bundle bundle){
        Intent intent = new Intent();
        intent.setAction(ACTION_CHAT);
        intent.putExtra(PARAM_CHAT, bundle);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context, String sessionId, int talkType) {
        Intent intent = new Intent();
        // Any talkType other than SESSION_TYPE_P2P, including values outside the two constants,
        // opens the group detail screen.
        if (talkType == SESSION_TYPE_P2P){
            intent.setAction(ACTION_USER_DETAIL);
        } else {
            intent.setAction(ACTION_GROUP_DETAIL);
        }
        Bundle param = new Bundle();
        param.putString(PARAM_SESSION_ID, sessionId);
        param.putInt(PARAM_SESSION_TYPE, talkType);
        intent.putExtra(PARAM_SETTING, param);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

}
