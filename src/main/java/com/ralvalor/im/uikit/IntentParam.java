/*
 * Builds and starts Intents that open the IM screens: chat, system assistant, forward list, and
 * user or group detail. Each starter sets an action, packs the talkerId and talkType extras,
 * limits resolution to the caller's own package with setPackage, and starts the activity. Most
 * starters add FLAG_ACTIVITY_NEW_TASK so they work from a non-Activity Context. The forward
 * starter uses startActivityForResult with REQUEST_CODE_FORWARD instead.
 */
package com.ralvalor.im.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IntDef;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.uikit.constans.Constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 跳转界面使用的intent的参数
 */
public class IntentParam {
    /**
     * ACTION_CHAT and the detail actions are used exactly as written. ACTION_CHAT_DEF,
     * ACTION_ASSISTANT_CHAT_DEF and ACTION_FRAGMENT_LIST_CHAT get the package name and a dot put
     * in front when used, so a receiving activity's filter has to declare that prefixed form to
     * resolve.
     */
    public static final String ACTION_CHAT = "action.xjda.im.uikit.chatlist";
    public static final String ACTION_FRAGMENT_LIST_CHAT = "action.xjda.im.uikit.chatfragmentlist";
    public static final String ACTION_CHAT_DEF = "action.xjda.im.uikit.chatlist.def";
    public static final String ACTION_ASSISTANT_CHAT_DEF = "action.xjda.im.uikit.assistant.def";
    public static final String ACTION_USER_DETAIL = "action.xdja.im.uikit.user.detail";
    public static final String ACTION_GROUP_DETAIL = "action.xdja.im.uikit.group.detail";

    /**
     * Unlike the flat talkerId/talkType extras, these keys carry a whole Bundle nested as one
     * extra, so receivers must read it with getBundleExtra.
     */
    public static final String PARAM_CHAT = "Param_chatList";//给联系人界面跳转的
    public static final String PARAM_SETTING = "Param_setting";

    public static final String PARAM_SESSION_ID = "talkerId";
    public static final String PARAM_SESSION_TYPE = "talkType";
    public static final String PARAM_ACCOUNT = "account";

    /**
     * Talk type values: 1 is one-to-one and 2 is group, as in the IClient docs, and
     * SESSION_TYPE_ASS is 201.
     */
    public static final int SESSION_TYPE_P2P = 1;
    public static final int SESSION_TYPE_P2G = 2;
    public static final int SESSION_TYPE_ASS = 201;


    /**
     * Passed with the forward list start so the caller's onActivityResult can tell that result
     * apart from others.
     */
    public static final int REQUEST_CODE_FORWARD = 3;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SESSION_TYPE_P2P, SESSION_TYPE_P2G,SESSION_TYPE_ASS})
    public @interface Session {
    }

    /**
     * 开启聊天界面
     */
    public static void startChatActivity(Context context, String talkerId, int type) {
        Intent intent = new Intent();

        //0为测试平台 1为终端平台
        if (CommonTool.getPlatformType() == Constant.PLATFORM_OA) {
            intent.setAction(IntentParam.ACTION_CHAT);
        } else {
            // On any platform other than OA the action becomes the package name + "." +
            // ACTION_CHAT_DEF, which ties the target to this app's own filter.
            intent.setAction(context.getPackageName() + "." + IntentParam.ACTION_CHAT_DEF);
        }

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SESSION_ID, talkerId);
        bundle.putInt(PARAM_SESSION_TYPE, type);
        intent.putExtras(bundle);
        // NEW_TASK is needed because context may be an Application or Service, which cannot start
        // an activity without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting to this package means another app declaring the same action cannot receive
        // the talker id.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 跳转到系统助手聊天界面。
     */
    public static void startSystemAssistantActivity(Context context, String talkerId, int type) {
        Intent intent = new Intent();
        // No platform check is made here; the package-prefixed assistant action is always used.
        intent.setAction(context.getPackageName() + "." + IntentParam.ACTION_ASSISTANT_CHAT_DEF);
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SESSION_ID, talkerId);
        bundle.putInt(PARAM_SESSION_TYPE, type);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 开启聊天界面
     *
     * @param cancelPopMenuIdArray 需要取消的底部弹出菜单id
     */
    public static void startChatActivity(Context context, String talkerId, int type, int[] cancelPopMenuIdArray) {
        Intent intent = new Intent();

        //0为测试平台 1为终端平台
        if (CommonTool.getPlatformType() == Constant.PLATFORM_OA) {
            intent.setAction(IntentParam.ACTION_CHAT);
        } else {
            intent.setAction(context.getPackageName() + "." + IntentParam.ACTION_CHAT_DEF);
        }

        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SESSION_ID, talkerId);
        bundle.putInt(PARAM_SESSION_TYPE, type);
        // The key is a literal rather than a constant, so the receiver must read exactly this
        // string; a null array is simply stored as null.
        bundle.putIntArray("cancel_bottom_pop_menu_id_array", cancelPopMenuIdArray);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 开启转发界面
     *
     * @param context     Activity
     * @param fileList    转发文件信息
     */
    public static void startChatListActivity(Activity context, String talkerId, int type, ArrayList<FileInfo> fileList) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The file list goes in as a Serializable under "selectFile". The talkerId and talkType
        // added below land in the same extras map as this bundle.
        bundle.putSerializable("selectFile", fileList);
        intent.putExtras(bundle);
        intent.setAction(context.getPackageName() + "." + IntentParam.ACTION_FRAGMENT_LIST_CHAT);
        intent.putExtra(IntentParam.PARAM_SESSION_ID, talkerId);
        intent.putExtra(IntentParam.PARAM_SESSION_TYPE, type);
        // No new task: a result comes back only within the caller's task.
        intent.setPackage(context.getPackageName());
        // Because context is an Activity, the result returns to its onActivityResult with request
        // code 3.
        context.startActivityForResult(intent, REQUEST_CODE_FORWARD);
    }
    /**
     * 开启聊天界面
     * @param bundle 聊天界面参数
     */
    public static void startChatActivity(Context context,Bundle bundle) {
        Intent intent = new Intent();
        // Always ACTION_CHAT, whatever the platform type, unlike the other chat starters.
        intent.setAction(IntentParam.ACTION_CHAT);
        intent.putExtra(IntentParam.PARAM_CHAT, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 开启会话设置界面，单聊打开用户详情，否则打开群组详情
     */
    public static void startSettingActivity(Context context, String talkerId, int type) {
        Intent intent = new Intent();
        // Only type 1 opens user detail; 2, 201 or any other value opens group detail.
        if (type == IntentParam.SESSION_TYPE_P2P)
            intent.setAction(IntentParam.ACTION_USER_DETAIL);
        else
            intent.setAction(IntentParam.ACTION_GROUP_DETAIL);
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SESSION_ID, talkerId);
        bundle.putInt(PARAM_SESSION_TYPE, type);

        intent.putExtra(IntentParam.PARAM_SETTING, bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

}
