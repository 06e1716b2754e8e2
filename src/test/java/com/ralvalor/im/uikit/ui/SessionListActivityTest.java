/*
 * Drives the session list screen end to end against a running host: bob writes to alice and to the
 * group "team", and the test then checks the row text, the unread counts, pinning, a new message,
 * deletion, a custom-message tip and the tap that opens a chat. The helpers share the `list`
 * field, and `open` replaces it each time. Because of that, `text` and `pick` always act on the
 * most recently opened screen. Waits go through `host.await`, because messages and list refreshes
 * arrive asynchronously.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.callback.CustomComponentCallBack;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.activity.SessionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * alice's sessions with bob and with the group: names, last texts and unread counts; top from
 * the long-press stays first after a restart; a new message updates its row; delete removes the
 * session; a custom message last shows the host's tip; a tap opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListActivityTest {
    private KitHost host;
    private ListView list;

    /**
     * Builds a fresh row view from the adapter, not the one on screen, and returns its text only
     * when the view is VISIBLE. A hidden or GONE view yields null, which is how `assertNull`
     * checks that the top icon is absent.
     */
    private String text(int position, int id) {
        TextView view = (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Each call builds and sets up a new activity and repoints `list` at it. The second call
     * checks that the pinned order holds on a freshly created screen.
     */
    private ListView open() {
        ActivityController<SessionListActivity> controller = Robolectric.buildActivity(SessionListActivity.class).setup();
        list = (ListView) controller.get().findViewById(R.id.list_session);
        return list;
    }

    /**
     * Long-presses the row, then clicks every entry in the latest dialog's list whose item equals
     * `option`. If nothing matches, nothing is clicked, and the following `await` waits on a
     * change that never comes.
     */
    private void pick(int position, String option) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void sessionsShowTopDeleteAndOpen() throws Exception {
        host = new KitHost();
        host.server.addGroup("team", "alice", "bob");
        ImUiKit.getInstance().registerAccountCallback(new AccountCallback() {
            @Override
            public AccountBean getAccount(String account) {
                // Any account other than "bob" gets the name "Team", including the group id, which
                // is how row 0 reads "Team".
                return new AccountBean(account, account.equals("bob") ? "Bob Li" : "Team", null);
            }
        });
        host.start("alice");
        host.server.sendAs("bob", "alice", 1, "hi alice");
        // Session flags are the peer id, an underscore and the session type: bob's single chat
        // with type 1 is "bob_1", and the group with type 2 is "team_2". Waiting on each unread
        // count makes sure both messages are stored before the list opens.
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 1);
        host.server.sendAs("bob", "team", 2, "hello team");
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("team_2") == 1);

        open();
        // Team is expected in row 0, above Bob Li; its message was sent second.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Team", text(0, R.id.tv_name));
        assertEquals("hello team", text(0, R.id.tv_content));
        assertEquals("1", text(0, R.id.tv_unread));
        assertEquals("Bob Li", text(1, R.id.tv_name));
        assertEquals("hi alice", text(1, R.id.tv_content));
        assertNull(text(1, R.id.img_top));

        pick(1, "置顶");
        // Pinning moves Bob Li from row 1 to row 0 and shows its top icon.
        host.await(() -> "Bob Li".equals(text(0, R.id.tv_name)) && text(0, R.id.img_top) != null);
        open();
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && "Bob Li".equals(text(0, R.id.tv_name)));

        // A new group message puts Team's content at "again" and its unread count at 2. Team stays
        // at row 1, below the pinned session, even though it is now the newest.
        host.server.sendAs("bob", "team", 2, "again");
        host.await(() -> "again".equals(text(1, R.id.tv_content)) && "2".equals(text(1, R.id.tv_unread)));

        // Deleting row 1 drops the count from 2 to 1 and removes "team_2" from the client, not
        // just from the adapter.
        pick(1, "删除");
        host.await(() -> list.getAdapter().getCount() == 1);
        assertNull(ImUiKit.getInstance().getComponent().imClient().getSession("team_2"));

        // a custom message last: the host's tip
        ImUiKit.getInstance().registerCustomComponentCallBack(new CustomComponentCallBack() {
            @Override
            public void onCustomComponent(Context context, String title, int action, OptionBean optionBean) {
            }

            @Override
            public String getSessionShowTip(boolean atMe, String unReadCount) {
                return "[通话记录]";
            }
        });
        // Alice sends a custom JSON message to bob's type-1 session. Row 0 then shows the string
        // returned by `getSessionShowTip` instead of the JSON.
        ImUiKit.getInstance().sendCustomMessage("bob", 1, "{\"call\":1}");
        host.await(() -> "[通话记录]".equals(text(0, R.id.tv_content)));

        // Tapping row 0 starts the chat for that session: the started intent carries id "bob" and
        // type 1.
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(host.app).getNextStartedActivity();
        assertEquals("bob", chat.getStringExtra(IntentParam.PARAM_SESSION_ID));
        assertEquals(1, chat.getIntExtra(IntentParam.PARAM_SESSION_TYPE, 0));
        host.stop();
    }
}
