/*
 * Shared constants for the chat UI: extra keys, chat list item types, file item types, device and
 * platform codes, result and permission request codes, and tag strings. The @IntDef annotations
 * act only as lint checks over the int groups and add no runtime validation.
 */
package com.ralvalor.im.uikit.constans;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {
    //constants for view function
    public static final String TAG_TALKERID                     =   "talkerId";
    public static final String TAG_TALKTYPE                     =   "talkType";
    public static final String TAG_TALKFLAG                     =   "talkFlag";
    public static final String TAG_MSGID                        =   "messageId";
    public static final String TAG_FILE_STATE                   =   "fileState";
    public static final String TAG_FILE_TRANS_SIZE              =   "fileTranslateSize";
    public static final String KEY_TIME_DIFFERENT = "diff";
    //ItemType:
    //send view
    public static final int ITEM_TYPE_SEND_TEXT                 =   0;
    public static final int ITEM_TYPE_RECEIVE_TEXT              =   1;

    public static final int ITEM_TYPE_SEND_VOICE                =   2;
    public static final int ITEM_TYPE_RECEIVE_VOICE             =   3;

    public static final int ITEM_TYPE_SEND_IMAGE                =   4;
    public static final int ITEM_TYPE_RECEIVE_IMAGE             =   5;

    public static final int ITEM_TYPE_SEND_VIDEO                =   6;
    public static final int ITEM_TYPE_RECEIVE_VIDEO             =   7;

    public static final int ITEM_TYPE_SEND_FILE                 =   8;
    public static final int ITEM_TYPE_RECEIVE_FILE              =   9;

    public static final int ITEM_TYPE_SEND_WEB                  =   10;
    public static final int ITEM_TYPE_RECEIVE_WEB               =   11;

    public static final int ITEM_TYPE_SEND_LOCATION             =   12;
    public static final int ITEM_TYPE_RECEIVE_LOCATION          =   13;

    public static final int ITEM_TYPE_SEND_CUSTOM               =   14;
    public static final int ITEM_TYPE_RECEIVE_CUSTOM            =   15;

    public static final int ITEM_TYPE_NOTIFY                    =   16;
    //unknow
    public static final int ITEM_TYPE_DEFAULT                   =   17;

    @IntDef({
        ITEM_TYPE_SEND_TEXT,
        ITEM_TYPE_RECEIVE_TEXT,
        ITEM_TYPE_SEND_VOICE,
        ITEM_TYPE_RECEIVE_VOICE,
        ITEM_TYPE_SEND_IMAGE,
        ITEM_TYPE_RECEIVE_IMAGE,
        ITEM_TYPE_SEND_VIDEO,
        ITEM_TYPE_RECEIVE_VIDEO,
        ITEM_TYPE_SEND_FILE,
        ITEM_TYPE_RECEIVE_FILE,
        ITEM_TYPE_SEND_WEB,
        ITEM_TYPE_RECEIVE_WEB,
        ITEM_TYPE_SEND_LOCATION,
        ITEM_TYPE_RECEIVE_LOCATION,
        ITEM_TYPE_SEND_CUSTOM,
        ITEM_TYPE_RECEIVE_CUSTOM,
        ITEM_TYPE_NOTIFY,
        ITEM_TYPE_DEFAULT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatItemType {}


    /**
     * Separate numbering from the chat item types: ITEM_TYPE_IMAGE is 0, just like
     * ITEM_TYPE_SEND_TEXT, so the two groups must not be mixed.
     */
    public static final int ITEM_TYPE_IMAGE                     =  0;
    public static final int ITEM_TYPE_VIDEO                     =  1;
    public static final int ITEM_TYPE_FILE                      =  2;
    @IntDef({
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_VIDEO,
        ITEM_TYPE_FILE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileItemType {}

    /**
     * Device codes start at 1 while platform codes start at 0. IntentParam compares
     * CommonTool.getPlatformType() against PLATFORM_OA.
     */
    public static final int DEVICE_PHONE                        =   1;
    public static final int DEVICE_PC                           =   2;
    @IntDef({
        DEVICE_PHONE,
        DEVICE_PC
    })
    public @interface DEVICETYPE {}
    public static final int PLATFORM_COMMON                     =   0;
    public static final int PLATFORM_OA                         =   1;
    @IntDef({
        PLATFORM_COMMON,
        PLATFORM_OA
    })
    public @interface PLATFORMTYPE {}
    //result code
    public static final int RESULT_CODE_EMOTION                 = 1;
    public static final int RESULT_CODE_ALBUM                   = 2;
    public static final int RESULT_CODE_CAMERA                  = 3;
    public static final int RESULT_CODE_AUDIO                   = 4;
    public static final int RESULT_CODE_VIDEO                   = 5;
    public static final int RESULT_CODE_FILE                    = 6;
    public static final int RESULT_CODE_LOCATION                = 7;
    public static final int RESULT_CODE_WEB                     = 8;
    public static final int RESULT_CODE_FILE_DOWNLOAD           = 9;
    //request code
    public static final int REQUEST_PERMISSION_STORAGE          = 1;
    public static final int REQUEST_PERMISSION_CAMERA           = 2;
    public static final int REQUEST_PERMISSION_RECORD_AUDIO     = 3;
    //tab type
    public static final String TAB_TYPE                         = "tab_type";
    public static final String TAG_PIC_SELECT                   = "album_pic_select";
    public static final String TAG_VIDEO_RECORDER               = "im_uikit_video_recorder";
    public static final String TAG_FILE_SELECT                  = "file_select";


    public static final String TAG_PHOTO                        = "album_photo";

}
