package com.ralvalor.im.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.model.account.AccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message from another account shows a notification, but not from a session not to disturb.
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
