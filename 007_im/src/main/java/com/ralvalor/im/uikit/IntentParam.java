/*
 * Builds intents that open the chat screen or the user or group detail screen inside the calling
 * app, and holds the action strings and extra keys those screens read. The chat launchers that
 * take an id choose the action from CommonTool.getPlatformType(): the OA platform uses the fixed
 * action, and any other platform prefixes the default action with the app's package name. The id
 * and type travel either as top-level extras or nested in a Bundle under PARAM_CHAT or
 * PARAM_SETTING, so the receiving screen must read that same layout.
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
    /**
     * for oa
     */
    public static final String ACTION_CHAT = "action.xjda.im.uikit.chatlist";
    public static final String ACTION_CHAT_DEF = "action.xjda.im.uikit.chatlist.def";

    //param
    public static final String PARAM_CHAT = "Param_chatList";
    public static final String PARAM_SETTING = "Param_setting";

    //用于打开聊天界面
    public static final String PARAM_SESSION_ID = "talkerId";
    public static final String PARAM_SESSION_TYPE = "talkType";

    public static final int SESSION_TYPE_P2P = 1;
    public static final int SESSION_TYPE_P2G = 2;

    /**
     * Limits annotated ints to the two session types at compile time only, since SOURCE retention
     * keeps nothing at runtime.
     */
    @IntDef({SESSION_TYPE_P2P,SESSION_TYPE_P2G})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Session{

    }

    /**
     * Works like the three-argument overload but also stores the array under a literal key that
     * the chat screen must read by that exact name.
     */
    public static void startChatActivity(Context context, String id, int sessionType, int[] cancelPopMenuIdArray) {
        Intent intent = new Intent();
        if(CommonTool.getPlatformType() == Constant.PLATFORM_OA){
            intent.setAction(ACTION_CHAT);
        }else{
            // For a package named com.example.app this yields
            // "com.example.app.action.xjda.im.uikit.chatlist.def".
            intent.setAction(context.getPackageName() + "." + ACTION_CHAT_DEF);
        }
        Bundle param = new Bundle();
        param.putString(PARAM_SESSION_ID,id);
        param.putInt(PARAM_SESSION_TYPE,sessionType);
        param.putIntArray("cancel_bottom_pop_menu_id_array", cancelPopMenuIdArray);
        intent.putExtras(param);
        // NEW_TASK lets a Context that is not an Activity start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this package keeps other apps that declare the same action
        // from receiving it.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public static void startChatActivity(Context context, String id, int sessionType) {
        Intent intent = new Intent();
        if(CommonTool.getPlatformType() == Constant.PLATFORM_OA){
            intent.setAction(ACTION_CHAT);
        }else{
            intent.setAction(context.getPackageName() + "." + ACTION_CHAT_DEF);
        }
        Bundle param = new Bundle();
        param.putString(PARAM_SESSION_ID,id);
        param.putInt(PARAM_SESSION_TYPE,sessionType);
        intent.putExtras(param);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Always uses ACTION_CHAT whatever the platform, and puts the caller's Bundle in as one nested
     * extra rather than merging its keys.
     */
    public static void startChatActivity(Context context, Bundle param) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHAT);
        intent.putExtra(PARAM_CHAT, param);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    public static void startSettingActivity(Context context, String id, int sessionType) {
        Intent intent = new Intent();

        // Any type other than SESSION_TYPE_P2P, including an out-of-range value, opens the group
        // detail screen.
        if (sessionType == SESSION_TYPE_P2P) {
            intent.setAction(ACTION_USER_DETAIL);

        } else {
            intent.setAction(ACTION_GROUP_DETAIL);
        }
        Bundle param = new Bundle();
        param.putString(PARAM_SESSION_ID,id);
        param.putInt(PARAM_SESSION_TYPE,sessionType);
        intent.putExtra(PARAM_SETTING, param);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 用户详情页
     */
    public static final String ACTION_USER_DETAIL = "action.xdja.im.uikit.user.detail";

    /**
     * 群详情页
     */
    public static final String ACTION_GROUP_DETAIL = "action.xdja.im.uikit.group.detail";

    public static final String PARAM_ACCOUNT= "account";
}
