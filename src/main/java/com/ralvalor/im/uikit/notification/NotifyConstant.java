package com.ralvalor.im.uikit.notification;

import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.uikit.constans.Constant;

/**
 * 通知定义
 */
public class NotifyConstant {

	/**通知广播Action*/
	public static final String NOTIFYACTION = "notification";
	/**目标页面*/
	public static final String NOTIFYTARGET = "targetActivity";
	/**标识符*/
	public static final  String PARAMTARGET = "ChatDetailActivity";

	/**聊天页面*/
	public static String NOT_NOTIFY_ACTIVITY = "action.xjda.im.uikit.chatlist.def";
	/**首页(携带聊天列表)*/
	public static final String NOT_NOTIFY_FRAGMENT = "action.xjda.im.uikit.mainchat";
	public static final String TAG_TALKERID = "talkerId";
	public static final String TAG_TALKTYPE = "talkType";
	/**通知分组标识：群组*/
	public static final String NOTIFICATION_GROUP = "groupTalk";
	/**通知分组标识：单聊*/
	public static final String NOTIFICATION_SINGLE = "singleTalk";

	/**
	 * Mutates the static NOT_NOTIFY_ACTIVITY, which is why that field is not final. Platform type
	 * 0 selects the ".def" action.
	 */
	public static void getAction(){
		if(CommonTool.getPlatformType() == Constant.PLATFORM_COMMON){
			NOT_NOTIFY_ACTIVITY = "action.xjda.im.uikit.chatlist.def";
		}else{
			NOT_NOTIFY_ACTIVITY = "action.xjda.im.uikit.chatlist";
		}
	}
}
