/*
 * Declares navigation calls as annotated methods: each names its target screen either by class
 * name or by a package and class pair, and each argument's @Key gives the name its value is stored
 * under.
 */
package com.ralvalor.im.uikit.action;

import com.ralvalor.im.common.router.annotations.ClassName;
import com.ralvalor.im.common.router.annotations.Component;
import com.ralvalor.im.common.router.annotations.Key;

public interface IntentService {
    //打开聊天主窗口
    @ClassName("com.ralvalor.im.uikit.ui.activity.ChatListActivity")
    void openChatListActivity(@Key("talkerId") String to, @Key("talkType") int type);

    /**
     * This target and the next are given as a package plus a class, so they can name a class in
     * another package. The no-argument method passes no keyed values.
     */
    @Component(pkg = "com.ralvalor.video.xypolice", cls = "com.ralvalor.contact.presenter.activity.SingleChatSettingsPresenter")
    void openSettingActivity(@Key("talkerId") String to, @Key("talkType") int type);

    @Component(pkg = "com.ralvalor.carhelper", cls = "com.ralvalor.carhelper.activity.SplashActivity")
    void openCarhelperActivity();
}
