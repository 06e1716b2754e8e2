/*
 * Drives one ChatListActivity through a single long test against a KitHost, which holds the fake
 * server (host.server) and the app that starts activities. Messages are injected with
 * host.server.sendAs, and host.pull reads what reached a given account. Each later check polls
 * with host.await until the client and the adapter catch up. The steps share the list field and
 * one activity, so their order matters. The row indexes 0 to 3 rely on the earlier sends and on
 * the recall keeping the row count at three.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.OnChatMeetCallBack;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.MeetInfo;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.ChatListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat with bob as alice opens it: his messages in order under his name, unread cleared; a
 * text sent reaches him, an empty one is not sent; recall turns the row into the notice on both
 * sides; the draft stays for the next time; his message while it shows is listed and makes no banner;
 * a meeting the host tells of shows in the chat's banner, and a tap on it goes back to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    /**
     * Set at the start of the test and read by lastFor to pull what an account received.
     */
    private KitHost host;
    /**
     * The chat's message list, assigned once the activity is set up; text() reads rows through its
     * adapter.
     */
    private ListView list;

    /**
     * Builds a fresh row view for the position, with no recycled view to reuse. It returns the
     * text of the view with that id, or null when the row's layout has no such view, so the same
     * helper reads both content and notice rows.
     */
    private String text(int position, int id) {
        TextView view = (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Takes element 0 of what host.pull returns, which the checks treat as the account's newest
     * message. On an empty pull, get(0) throws, so callers use it inside host.await.
     */
    private JsonObject lastFor(String account) throws Exception {
        JsonArray messages = host.pull(account);
        return messages.get(0).getAsJsonObject();
    }

    @Test
    public void chatShowsSendsAndRecalls() throws Exception {
        host = new KitHost();
        // Every account resolves to the display name Bob Li, which the title check below relies
        // on.
        ImUiKit.getInstance().registerAccountCallback(new AccountCallback() {
            @Override
            public AccountBean getAccount(String account) {
                return new AccountBean(account, "Bob Li", null);
            }
        });
        host.start("alice");
        // Both messages arrive before the chat opens, so the unread count for session key bob_1
        // reaches 2.
        host.server.sendAs("bob", "alice", 1, "first");
        host.server.sendAs("bob", "alice", 1, "second");
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 2);

        // Under Robolectric the start is only recorded. The recorded intent is then taken back to
        // build the real activity, so its extras are exactly what the kit sent.
        IntentParam.startChatActivity(host.app, "bob", 1);
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        // setup() runs create, start, resume and visible, so the chat loads its messages and
        // clears unread.
        ActivityController<ChatListActivity> controller = Robolectric.buildActivity(ChatListActivity.class, intent).setup();
        ChatListActivity activity = controller.get();
        list = (ListView) activity.findViewById(R.id.list_chat);
        // The adapter is filled asynchronously, so the row count is polled rather than asserted at
        // once.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("first", text(0, R.id.tv_content));
        assertEquals("second", text(1, R.id.tv_content));
        assertEquals("Bob Li", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Polled because the unread reset may land after setup returns.
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 0);

        EditText input = (EditText) activity.findViewById(R.id.edt_input_text);
        input.setText("hi bob");
        activity.findViewById(R.id.btn_send).performClick();
        host.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("hi bob", text(2, R.id.tv_content));
        // A successful send empties the input field.
        assertEquals("", input.getText().toString());
        // The sent text reaches bob's side under the key c of his newest message.
        host.await(() -> "hi bob".equals(lastFor("bob").get("c").getAsString()));

        // Whitespace-only input is not sent. After settling 500 ms, the list still has three rows
        // and bob's newest message is still hi bob.
        input.setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        host.settle(500);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("hi bob", lastFor("bob").get("c").getAsString());

        // Long-pressing the container of alice's own row opens a dialog, and its option list is
        // searched for the 撤回 label. recall stays -1 when nothing matches, and the last match
        // wins.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.layout_message_container).performLongClick();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        int recall = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("撤回".equals(options.getAdapter().getItem(i))) {
                recall = i;
            }
        }
        // The position doubles as the item id in the click.
        options.performItemClick(null, recall, recall);
        // The recall replaces the row in place rather than removing it. The count stays three, and
        // row 2 now carries the tv_notify text.
        host.await(() -> list.getAdapter().getCount() == 3 && "你撤回了一条消息".equals(text(2, R.id.tv_notify)));
        // bob's side learns of the recall when his newest message gains the key ri.
        host.await(() -> lastFor("bob").has("ri"));

        // Pausing stores the draft in bob's session param. The field is cleared before resume, so
        // the restored text must come from that store and not from the view.
        input.setText("unfinished");
        controller.pause();
        host.await(() -> "unfinished".equals(ImUiKit.getInstance().getSessionParam("bob", 1).getDraftContent()));
        input.setText("");
        controller.resume();
        host.await(() -> "unfinished".equals(input.getText().toString()));

        NotificationManager manager = host.app.getSystemService(NotificationManager.class);
        // A message arriving while the chat is in front is appended as row 3.
        host.server.sendAs("bob", "alice", 1, "while you look");
        host.await(() -> list.getAdapter().getCount() == 4);
        assertEquals("while you look", text(3, R.id.tv_content));
        // After a second of settling, nothing is posted under tag singleTalk and id 0, the slot
        // ChatNotificationTapTest sees filled when no chat is open.
        host.settle(1000);
        assertNull(shadowOf(manager).getNotification("singleTalk", 0));

        // the host tells of a meeting in this chat: the banner shows it, a tap hands it back
        String[] added = new String[2];
        // Only addMeeting records anything. The array lets the anonymous callback hand values back
        // to the test.
        ImUiKit.getInstance().registerAddChtMeeting(new OnChatMeetCallBack() {
            @Override
            public void startCallback(String communityId, int type) {
            }

            @Override
            public void startVoice(String communityId, int conference) {
            }

            @Override
            public void addMeeting(String communityId, String conferenceId) {
                added[0] = communityId;
                added[1] = conferenceId;
            }
        });
        // The banner is checked right after notifyMeet with no await, so the open chat must update
        // synchronously for session bob.
        ImUiKit.getInstance().notifyMeet(new MeetInfo("bob", "conf-7", 1, "周会", "10:00 开始"));
        TextView banner = (TextView) activity.findViewById(R.id.tv_chat_meet);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("周会", banner.getText().toString());
        // The click passes the meeting's community id bob and conference id conf-7 to the
        // registered addMeeting.
        banner.performClick();
        assertEquals("bob", added[0]);
        assertEquals("conf-7", added[1]);
        // Runs the rest of the lifecycle before the host is stopped.
        controller.pause().stop().destroy();
        host.stop();
    }
}
