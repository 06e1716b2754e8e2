package com.ralvalor.im.core.model.param;

/**
 * The account's global message settings: how new messages remind and the do-not-disturb hours.
 */
public class SettingParam {
	private RemindParam remind;
	private DisturbParam disturb;

	public SettingParam(RemindParam remind, DisturbParam disturb) {
		this.remind = remind;
		this.disturb = disturb;
	}

	public RemindParam getRemind() {
		return remind;
	}

	public DisturbParam getDisturb() {
		return disturb;
	}
}
