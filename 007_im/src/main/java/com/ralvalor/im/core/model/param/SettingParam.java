package com.ralvalor.im.core.model.param;

/**
 * Holds per-session flags for one account; no accessors exist, so the fields are only reachable by
 * reflection.
 */
public class SettingParam {

	private String account;
	private boolean isReceiveMode;		//会话是否开启接收模式
	private boolean isDisturbMode;		//会话是否开启免打扰模式
}
