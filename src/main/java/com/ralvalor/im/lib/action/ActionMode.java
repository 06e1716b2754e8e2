package com.ralvalor.im.lib.action;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Codes for the chat action options; the ACTION annotation restricts int parameters to these
 * values at compile time.
 */
public class ActionMode {
	public static final int ACTION_EMOTION	= 1;	//表情
	public static final int ACTION_IMAGE	= 2;	//图片
	public static final int ACTION_CAMERA	= 3;	//摄像头
	public static final int ACTION_VIDEO	= 4;	//视频通话
	public static final int ACTION_FILE		= 5;	//文件
	public static final int ACTION_LOCATION	= 6;	//位置
	public static final int ACTION_CALLBACK	= 7;	//视频回传
	public static final int ACTION_VOICE	= 8;	//语音会议
	@IntDef({ACTION_EMOTION,ACTION_IMAGE,ACTION_CAMERA,ACTION_VIDEO,ACTION_FILE,ACTION_LOCATION,ACTION_CALLBACK,ACTION_VOICE})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ACTION {}
}
