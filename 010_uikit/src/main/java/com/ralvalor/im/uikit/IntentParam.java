/*
 * Holds the intent actions, extra keys and session type values for the chat and user detail
 * screens, and builds and starts those intents. Each launcher calls setPackage with the caller's
 * own package name, so the intent resolves only to an activity in that app that handles the
 * action. If none does, startActivity throws ActivityNotFoundException.
 */
package com.ralvalor.im.uikit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.uikit.constans.Constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IntentParam {

    //talkType
    public static final int SESSION_TYPE_P2P    = 1;
    public static final int SESSION_TYPE_P2G    = 2;

    /**
     * 启动聊天界面
     */
    public static final String ACTION_CHAT  = "action.xjda.im.uikit.chatlist";

    public static final String ACTION_CHAT_DEF  = "action.xjda.im.uikit.chatlist.def";

    /**
     * 参数名：Param_chatList
     *
     */
    public static final String PARAM_CHAT   = "Param_chatList";

    /**
     * 启动用户详情界面
     */
    public static final String ACTION_USER_DETAIL   = "action.xdja.im.uikit.user.detail";

    public static final String PARAM_ACCOUNT = "account";

    /**
     * 启动设置页面参数
     */
    public static final String PARAM_SETTING = "Param_setting";

    public static final String PARAM_SESSION_ID = "talkerId";

    public static final String PARAM_SESSION_TYPE = "talkType";

    @IntDef({SESSION_TYPE_P2P, SESSION_TYPE_P2G})
    @Retention(RetentionPolicy.SOURCE)
    public @interface  Session {}

    public static void startChatActivity(Context context, String sessionId, @Session int sessionType) {
        Intent intent = new Intent();
        // The platform type picks the action: PLATFORM_OA (1) gets ACTION_CHAT, and any other
        // value, such as PLATFORM_COMMON (0), gets ACTION_CHAT_DEF.
        if (CommonTool.getPlatformType() == Constant.PLATFORM_OA) {
            intent.setAction(IntentParam.ACTION_CHAT);
        } else {
            intent.setAction(IntentParam.ACTION_CHAT_DEF);
        }
        // Id and type go in as top-level extras under "talkerId" and "talkType". These are the
        // same strings as Constant.TAG_TALKERID and TAG_TALKTYPE.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SESSION_ID, sessionId);
        bundle.putInt(PARAM_SESSION_TYPE, sessionType);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Unlike the overload above, this one always uses ACTION_CHAT and nests the whole bundle under
     * PARAM_CHAT. The receiver must therefore read that bundle first.
     */
    public static void startChatActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(IntentParam.ACTION_CHAT);
        intent.putExtra(PARAM_CHAT,bundle);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context, String account) {
        Intent intent = new Intent();
        intent.setAction(IntentParam.ACTION_USER_DETAIL);
        // The account is wrapped one level deep: bundle under PARAM_SETTING, account under
        // PARAM_ACCOUNT inside it.
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ACCOUNT,account);
        intent.putExtra(PARAM_SETTING,bundle);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

}
