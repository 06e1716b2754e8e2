package com.ralvalor.im.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A message from another account shows a notification, but not from a session not to disturb;
 * opening its chat takes the notification away and its count starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUiKitNotificationTest {

    @Test
    public void messageNotifiesWithSenderAndCountUnlessTheSessionIsNotToDisturb() throws Exception {
        KitHost host = new KitHost();
        ImUiKit.getInstance().registerAccountCallback(new AccountCallback() {
            @Override
            public AccountBean getAccount(String account) {
                return new AccountBean(account, "Bob Li", null);
            }
        });
        host.start("alice");
        NotificationManager manager = host.app.getSystemService(NotificationManager.class);

        host.server.sendAs("bob", "alice", 1, "hello alice");
        host.await(() -> shadowOf(manager).getNotification("singleTalk", 0) != null);
        Notification notification = shadowOf(manager).getNotification("singleTalk", 0);
        assertEquals("Bob Li", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("收到1条新消息", notification.extras.getString(Notification.EXTRA_TEXT));

        // opening the chat takes its notification away, and the count starts again
        IntentParam.startChatActivity(host.app, "bob", 1);
        ActivityController<ChatListActivity> chat = Robolectric.buildActivity(ChatListActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup();
        assertNull(shadowOf(manager).getNotification("singleTalk", 0));
        chat.pause().stop().destroy();
        host.server.sendAs("bob", "alice", 1, "see you");
        host.await(() -> shadowOf(manager).getNotification("singleTalk", 0) != null);
        assertEquals("收到1条新消息", shadowOf(manager).getNotification("singleTalk", 0).extras
                .getString(Notification.EXTRA_TEXT));

        manager.cancelAll();
        ImUiKit.getInstance().setNoDisturbMode("bob", 1, true);
        host.await(() -> ImUiKit.getInstance().getSessionParam("bob", 1).isNoDisturb());
        host.server.sendAs("bob", "alice", 1, "still there?");
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 2);
        host.settle(1000);
        assertNull(shadowOf(manager).getNotification("singleTalk", 0));
        host.stop();
    }
}
