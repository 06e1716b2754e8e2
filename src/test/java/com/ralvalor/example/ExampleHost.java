/*
 * Drives the kit like a host app would, writing to standard output what a user would see. Every
 * wait goes through KitHost.await, which pumps the main looper and the service until a condition
 * holds or 15 seconds pass. The callbacks are registered before init, so the ready signal is not
 * missed. Each screen is built by Robolectric from the intent that the previous step started, so
 * the extras reach it.
 */
package com.ralvalor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.OnImInitStateCallback;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;
import com.ralvalor.im.uikit.ui.activity.SessionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example host app, run under Robolectric (README: the start command). It starts the
 * stand-in IM server, starts the kit for alice pointed at it, registers its callbacks, waits until
 * the kit is ready, has bob send alice a message and prints the notification alice gets, then
 * opens the session list and the chat with bob and prints what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Returns the text only for a view that exists and is VISIBLE. A missing, hidden or gone view
     * prints as an empty string, so a row with no unread badge shows "unread " followed by
     * nothing.
     */
    private static String shown(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view == null || view.getVisibility() != View.VISIBLE ? "" : view.getText().toString();
    }

    @Test
    public void run() throws Exception {
        KitHost host = new KitHost();
        System.out.println("IM server stand-in on " + host.options.getProperty("im_url"));
        // Uses a one-element array because the anonymous callback cannot assign a local variable.
        // The callback writes it and the await lambda reads it.
        final boolean[] ready = new boolean[1];
        ImUiKit kit = ImUiKit.getInstance();
        kit.registerAccountCallback(new AccountCallback() {
            @Override
            public AccountBean getAccount(String account) {
                // Supplies display names: "bob" becomes "Bob Li", and any other account is shown
                // as its own id.
                return new AccountBean(account, account.equals("bob") ? "Bob Li" : account, null);
            }
        });
        kit.registerOnImInitStateCallback(new OnImInitStateCallback() {
            @Override
            public void onInitFinished() {
                System.out.println("Kit ready for alice");
                ready[0] = true;
            }

            @Override
            public void onInitFailed() {
                System.out.println("Kit failed to start");
            }
        });
        host.init("alice");
        // The kit makes no progress unless pump runs, because its service is built and fed only
        // there.
        host.await(() -> ready[0]);

        System.out.println("bob sends alice \"Lunch at noon?\"");
        // Type 1 is the one-to-one session, so this message lands in the session that other tests
        // read as "bob_1".
        host.server.sendAs("bob", "alice", 1, "Lunch at noon?");
        NotificationManager manager = host.app.getSystemService(NotificationManager.class);
        // Waits for the notification with tag "singleTalk" and id 0, then fetches it again,
        // because the lambda's lookup is not kept.
        host.await(() -> shadowOf(manager).getNotification("singleTalk", 0) != null);
        Notification notification = shadowOf(manager).getNotification("singleTalk", 0);
        System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " - "
                + notification.extras.getString(Notification.EXTRA_TEXT));

        // setup() takes the activity through create, start and resume. The list may fill later, so
        // the loop below waits for at least one row.
        ListView sessions = (ListView) Robolectric.buildActivity(SessionListActivity.class).setup().get()
                .findViewById(R.id.list_session);
        host.await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 0);
        System.out.println("Session list:");
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            // Passing a null convertView inflates a new row for each position, so rows never share
            // views.
            View row = sessions.getAdapter().getView(i, null, sessions);
            System.out.println("  " + shown(row, R.id.tv_name) + " | " + shown(row, R.id.tv_content) + " | "
                    + shown(row, R.id.tv_time) + " | unread " + shown(row, R.id.tv_unread));
        }

        // Clicks row 0, which should be the only session, with bob. The chat activity is then
        // built from the intent that this click started.
        sessions.performItemClick(null, 0, 0);
        ListView messages = (ListView) Robolectric.buildActivity(ChatListActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get().findViewById(R.id.list_chat);
        host.await(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
        System.out.println("Chat with bob:");
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            View row = messages.getAdapter().getView(i, null, messages);
            System.out.println("  " + shown(row, R.id.tv_timeLine) + " " + shown(row, R.id.tv_content));
        }

        // After release, the stopped flag is set only when pump sees the app stop the service.
        kit.release(0);
        host.await(() -> host.serviceStopped);
        System.out.println("Kit released");
        host.stop();
    }
}
