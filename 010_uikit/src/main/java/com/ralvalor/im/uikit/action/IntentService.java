/*
 * Names target screens through annotations. @ClassName gives a class only, @Component gives a
 * package plus class, and @Key gives the extra name for each argument. Most methods use the keys
 * talkerId and talkType, which are the same strings as IntentParam's session extras.
 */
package com.ralvalor.im.uikit.action;

import com.ralvalor.im.common.router.annotations.ClassName;
import com.ralvalor.im.common.router.annotations.Component;
import com.ralvalor.im.common.router.annotations.Key;

public interface IntentService {
	
	/*
	 * 聊天页面
	 * */
	@ClassName("com.ralvalor.im.uikit.ui.activity.ChatListActivity")
	void openChatListActivity(@Key("talkerId")String sessionId, @Key("talkType")int sessionType);
	
	/*
	 * 设置页面
	 * */
	@Component(pkg = "com.ralvalor.video.xypolice", cls="com.ralvalor.contact.presenter.activity.SingleChatSettingsPresenter")
	void openSettingActivity(@Key("talkerId")String talkerId, @Key("talkType")int talkType);
	
	/*
	 * 警务 通话开始mediamanager 页面
	 * */
	@Component(pkg = "com.ralvalor.video.xypolice", cls="com.ralvalor.xypolice.ui.CallWaitingActivity")
	void openCallWaitingActivity(@Key("type")String type,@Key("talkerId")String talkerId, @Key("talkType")int talkType);
	
	/*
	 * 车辆助手启动页面
	 * */
	@Component(pkg = "com.ralvalor.carhelper", cls="com.ralvalor.carhelper.activity.SplashActivity")
	void openCarhelperActivity();

}
