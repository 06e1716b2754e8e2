/*
 * Checks the path from a single-chat notification to the chat. A message from bob while no chat is
 * open posts a notification under tag singleTalk and id 0. Its content intent is fired, and the
 * activity it starts is resolved and built; that chat must list the message and clear the unread
 * count for bob_1.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on the banner of a single sender's message opens the chat with that sender.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTapTest {

    @Test
    public void tapOpensTheSendersChat() throws Exception {
        KitHost host = new KitHost();
        host.start("alice");
        NotificationManager manager = host.app.getSystemService(NotificationManager.class);
        host.server.sendAs("bob", "alice", 1, "look here");
        // Posting happens off the test thread, so the notification is polled for.
        host.await(() -> shadowOf(manager).getNotification("singleTalk", 0) != null);

        Notification notification = shadowOf(manager).getNotification("singleTalk", 0);
        // Sending the PendingIntent records an activity start, and pump runs pending main-thread
        // work before the started intent is read.
        notification.contentIntent.send();
        host.pump();
        Intent open = shadowOf(host.app).getNextStartedActivity();
        // Resolving through the package manager checks the target class, whichever way the intent
        // names it.
        assertEquals(ChatListActivity.class.getName(),
                host.app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ChatListActivity activity = Robolectric.buildActivity(ChatListActivity.class, open).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_chat);
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content);
        assertEquals("look here", content.getText().toString());
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 0);
        host.stop();
    }
}
