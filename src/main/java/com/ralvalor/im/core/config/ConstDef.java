/*
 * Collects the IM layer's shared constants: plain int codes grouped under @IntDef annotations,
 * push status strings, and one lookup that turns a message state into display text. Each @IntDef
 * has SOURCE retention, so it only lets lint flag out-of-set ints at compile time and leaves
 * nothing at runtime. mapMsgState reads its text through CommonTool.getString using R.string IDs
 * from the uikit resources, so the result follows the app's current locale.
 */
package com.ralvalor.im.core.config;

import androidx.annotation.IntDef;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.uikit.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主要用来放置通用常量
 * {@link androidx.annotation.IntDef} 检查整型常量
 * {@link androidx.annotation.StringDef} 检查String常量
 *
 */
public class ConstDef {

    /* 客服初始话状态 */
    @IntDef({UNDO, COMPLETED, PROGRESSING, CANCELED, FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface InitState {
    }

    /**
     * Initialization states run 1 to 5; 0 is not a member, so a zero-initialized int field does
     * not hold a valid InitState.
     */
    public static final int UNDO = 1;
    public static final int COMPLETED = 2;
    public static final int PROGRESSING = 3;
    public static final int CANCELED = 4;
    public static final int FAILED = 5;

    /**
     * 消息状态
     */
    @IntDef({STATE_DEFAULT, STATE_SEND_FAILED, STATE_SENDING, STATE_SEND_SUCCESS,
            STATE_ARRIVE, STATE_READED, STATE_DESTROY, STATE_DESTROYING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgState {
    }

    /**
     * STATE_DEFAULT is -1, so 0 stands for a failed send rather than an unset state.
     */
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_SEND_FAILED = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_SEND_SUCCESS = 2;
    public static final int STATE_ARRIVE = 3;
    public static final int STATE_READED = 4;
    public static final int STATE_DESTROY = 5;
    public static final int STATE_DESTROYING = 6;
    public static final int STATE_RECALL_SUCCESS = 7;

    /**
     * 提醒模式
     */
    @IntDef({REMIND_NONE, REMIND_VOICE, REMIND_VIBRATE, REMIND_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemindType {
    }

    /**
     * REMIND_ALL is 3, which equals REMIND_VOICE | REMIND_VIBRATE (1 | 2).
     */
    public static final int REMIND_NONE = 0;
    public static final int REMIND_VOICE = 1;
    public static final int REMIND_VIBRATE = 2;
    public static final int REMIND_ALL = 3;

    /**
     * 消息类型
     */
    @IntDef({MSG_TYPE_DEFAULT, MSG_TYPE_TEXT, MSG_TYPE_VOICE, MSG_TYPE_VIDEO, MSG_TYPE_PHOTO,
            MSG_TYPE_FILE, MSG_TYPE_WEB, MSG_TYPE_LOCATION, MSG_TYPE_PRESENTATION,
            MSG_TYPE_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    /**
     * Built-in types run -1 to 6, then the numbering jumps to 101 and 102, leaving 7 to 100
     * unused.
     */
    public static final int MSG_TYPE_DEFAULT = -1;
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_VOICE = 1;
    public static final int MSG_TYPE_VIDEO = 2;
    public static final int MSG_TYPE_PHOTO = 3;
    public static final int MSG_TYPE_FILE = 4;
    public static final int MSG_TYPE_WEB = 5;
    public static final int MSG_TYPE_LOCATION = 6;
    public static final int MSG_TYPE_PRESENTATION = 101;
    public static final int MSG_TYPE_CUSTOM = 102;

    /**
     * 聊天类型
     */
    @IntDef({CHAT_TYPE_DEFAULT, CHAT_TYPE_P2P, CHAT_TYPE_P2G, CHAT_TYPE_CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {
    }

    /**
     * CHAT_TYPE_CUSTOM is set far apart at 999, away from the small built-in values 0 to 2.
     */
    public static final int CHAT_TYPE_DEFAULT = 0;
    public static final int CHAT_TYPE_P2P = 1;
    public static final int CHAT_TYPE_P2G = 2;
    public static final int CHAT_TYPE_CUSTOM = 999;

    /**
     * 资源类型
     */
    @IntDef({FILE_TYPE_VOICE, FILE_TYPE_VIDEO, FILE_TYPE_PHOTO, FILE_TYPE_APK, FILE_TYPE_TXT,
            FILE_TYPE_WORD, FILE_TYPE_PPT, FILE_TYPE_EXCEL, FILE_TYPE_PDF, FILE_TYPE_ZIP, FILE_TYPE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {
    }

    /**
     * File types run 1 to 11, and FILE_TYPE_NORMAL is the last, highest value.
     */
    public static final int FILE_TYPE_VOICE = 1;
    public static final int FILE_TYPE_VIDEO = 2;
    public static final int FILE_TYPE_PHOTO = 3;
    public static final int FILE_TYPE_APK = 4;
    public static final int FILE_TYPE_TXT = 5;
    public static final int FILE_TYPE_WORD = 6;
    public static final int FILE_TYPE_PPT = 7;
    public static final int FILE_TYPE_EXCEL = 8;
    public static final int FILE_TYPE_PDF = 9;
    public static final int FILE_TYPE_ZIP = 10;
    public static final int FILE_TYPE_NORMAL = 11;

    /**
     * 缩略图下载
     */
    @IntDef({INACTIVE, DONE, LOADING, PAUSE, FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileState {
    }

    /**
     * These values reuse 1 to 5 from InitState. Both are plain ints, so only the annotations tell
     * FileState and InitState apart, and the compiler will not catch a mix-up at runtime.
     */
    public static final int INACTIVE = 1;//缓存状态，表示文件未缓存，或缓存失败
    public static final int DONE = 2;//下载完成，表示文件缓存成功
    public static final int LOADING = 3;//正在下载
    public static final int PAUSE = 4;//下载暂停
    public static final int FAIL = 5;//下载失败

    /**
     * 单聊漫游状态
     */
    @IntDef({ROAM_STATE_OPEN, ROAM_STATE_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoamState {
    }

    /**
     * Roaming has just two states, 1 and 2, and 0 is not a valid member.
     */
    public static final int ROAM_STATE_OPEN = 1;
    public static final int ROAM_STATE_CLOSE = 2;

    /**
     * 消息回调返回码
     */
    @IntDef({CALLBACK_NOT_HANDLED, CALLBACK_HANDLED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallBackHandleState {
    }

    /**
     * Uses 0 for not handled and 1 for handled, so a zero default reads as not handled.
     */
    public static final int CALLBACK_NOT_HANDLED = 0;
    public static final int CALLBACK_HANDLED = 1;

    /**
     * 撤回操作
     */
    @IntDef({RECALL, CANCEL_RECALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecallAction {
    }

    /**
     * RECALL is 0 and CANCEL_RECALL is 1. These are separate from STATE_RECALL_SUCCESS in the
     * message states.
     */
    public static final int RECALL = 0;
    public static final int CANCEL_RECALL = 1;

    /**
     * 图片下载文件类型
     */
    @IntDef({FILE_IS_THUMB, FILE_IS_THUMB_HD, FILE_IS_RAW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhotoType {
    }

    /**
     * Photo variants run 1 to 3, from the smallest thumbnail up to the original image.
     */
    public static final int FILE_IS_THUMB = 1;//缩略图
    public static final int FILE_IS_THUMB_HD = 2;//缩略图高清
    public static final int FILE_IS_RAW = 3;//原图

    /******* 推送相关常量 *******/
    public static final String IM_PUSH_STATE = "im.action.state";//推送状态通知
    /**
     * Key for the push status code. The codes below are Strings, not ints, so compare them with
     * equals.
     */
    public static final String PUSH_CODE = "pushcode";//推送状态码
    /**
     * 推送状态码:
     * 10000:已连接
     * 10001:不可用
     * 10002:网络正常
     * 10003:网络断开
     * 10004:建立连接失败
     */
    public static final String PUSH_CONNECTED = "10000";
    public static final String PUSH_DISCONNECTED = "10001";
    public static final String PUSH_NET_OK = "10002";
    public static final String PUSH_NET_DISMISS = "10003";
    public static final String PUSH_CONNECT_FAIL = "10004";

    /**
     * 根据消息状态自定义取值
     *
     * @return 对应状态中文描述
     */
    public static String mapMsgState(int state) {
        // Preset to the default status text so any state without a case still gets a result. For
        // example, STATE_DESTROYING (6) or STATE_RECALL_SUCCESS (7) both return this same default
        // string.
        String des = CommonTool.getString(R.string.im_uikit_im_default_status);
        switch (state) {
            case ConstDef.STATE_DEFAULT:
                des = CommonTool.getString(R.string.im_uikit_im_default_status);
                break;
            case ConstDef.STATE_SEND_FAILED:
                des = CommonTool.getString(R.string.im_uikit_im_send_fail);
                break;
            case ConstDef.STATE_SENDING:
                des = CommonTool.getString(R.string.im_uikit_im_sending);
                break;
            case ConstDef.STATE_SEND_SUCCESS:
                des = CommonTool.getString(R.string.im_uikit_im_send_success);
                break;
            case ConstDef.STATE_ARRIVE:
                des = CommonTool.getString(R.string.im_uikit_im_status_arrive);
                break;
            case ConstDef.STATE_READED:
                des = CommonTool.getString(R.string.im_uikit_im_status_readed);
                break;
            case ConstDef.STATE_DESTROY:
                des = CommonTool.getString(R.string.im_uikit_im_status_destroy);
                break;

            // Leaves des as preset, so an unlisted or out-of-range state never gives null.
            default:
                break;
        }
        return des;
    }
}
