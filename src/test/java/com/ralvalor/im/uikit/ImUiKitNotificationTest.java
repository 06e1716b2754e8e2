package com.ralvalor.im.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.Vibrator;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.repository.impl.datasource.DiskDataStoreImpl;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A message from another account shows a notification, but not from a session not to disturb nor
 * within the do-not-disturb hours;
 * opening its chat takes the notification away, its count starts again and the host hears 0 unread.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUiKitNotificationTest {

    @Test
    public void messageNotifiesWithSenderAndCountUnlessTheSessionIsNotToDisturb() throws Exception {
        KitHost host = new KitHost();
        ImUiKit.getInstance().registerAccountCallback(new AccountCallback() {
            @Override
            public AccountBean getAccount(String account) {
                // Every account is shown as "Bob Li", so the title check holds whoever sends.
                return new AccountBean(account, "Bob Li", null);
            }
        });
        // Starting at -1 keeps a later wait for 0 from passing before the callback has ever fired.
        final int[] unread = {-1};
        ImUiKit.getInstance().registerUnReadMessageCallback(count -> unread[0] = count);
        host.start("alice");
        NotificationManager manager = host.app.getSystemService(NotificationManager.class);

        // reminders are 3 s apart, counted from the device's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.server.sendAs("bob", "alice", 1, "hello alice");
        host.await(() -> shadowOf(manager).getNotification("singleTalk", 0) != null);
        Notification notification = shadowOf(manager).getNotification("singleTalk", 0);
        assertEquals("Bob Li", notification.extras.getString(Notification.EXTRA_TITLE));
        // Opening the chat resets the count, so the next message reads 1 again, not 2.
        assertEquals("收到1条新消息", notification.extras.getString(Notification.EXTRA_TEXT));
        host.await(() -> unread[0] == 1);
        // the banner is silent; the kit's remind settings vibrate by hand
        assertNull(manager.getNotificationChannel("my_imuikit_channel").getSound());
        host.await(() -> shadowOf(host.app.getSystemService(Vibrator.class)).getMilliseconds() == 300);

        // opening the chat takes its notification away, and the count starts again
        IntentParam.startChatActivity(host.app, "bob", 1);
        ActivityController<ChatListActivity> chat = Robolectric.buildActivity(ChatListActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup();
        // This is checked right after setup with no wait, so the notification must be gone by the
        // time the chat starts.
        assertNull(shadowOf(manager).getNotification("singleTalk", 0));
        host.await(() -> unread[0] == 0);
        // The chat is closed first, because the next message must notify again.
        chat.pause().stop().destroy();
        host.server.sendAs("bob", "alice", 1, "see you");
        host.await(() -> shadowOf(manager).getNotification("singleTalk", 0) != null);
        assertEquals("收到1条新消息", shadowOf(manager).getNotification("singleTalk", 0).extras
                .getString(Notification.EXTRA_TEXT));
        host.await(() -> unread[0] == 1);

        // Clearing everything first means the null check below passes only if the no-disturb
        // message raised no notification.
        manager.cancelAll();
        ImUiKit.getInstance().setNoDisturbMode("bob", 1, true);
        host.await(() -> ImUiKit.getInstance().getSessionParam("bob", 1).isNoDisturb());
        host.server.sendAs("bob", "alice", 1, "still there?");
        // The count goes from 1 to 2 ("see you", "still there?"), which shows the message arrived
        // even without a notification.
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 2);
        // This leaves time for a late notification before its absence is asserted.
        host.settle(1000);
        assertNull(shadowOf(manager).getNotification("singleTalk", 0));

        // within the do-not-disturb hours, reminders on, no session shows a notification
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window runs from two hours before now to two hours after, in seconds of the day. At
        // 10h that is 28800 to 43200. At 1h it is 82800 to 10800, a window spanning midnight.
        host.app.getSharedPreferences("im_uikit_alice", 0).edit().putInt(DiskDataStoreImpl.DISTURB_OPEN, 1)
                .putInt(DiskDataStoreImpl.DISTURB_START, (hour + 22) % 24 * 3600)
                .putInt(DiskDataStoreImpl.DISTURB_END, (hour + 2) % 24 * 3600).commit();
        // carol has no no-disturb setting of her own, so only the hours can hold her notification
        // back.
        host.server.sendAs("carol", "alice", 1, "hi");
        // The unread count of 1 proves carol's message arrived.
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("carol_1") == 1);
        host.settle(1000);
        assertNull(shadowOf(manager).getNotification("singleTalk", 0));
        host.stop();
    }
}
