package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.core.callback.AccountCallback;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.assistant.MessageAssistantActivity;
import com.ralvalor.im.uikit.assistant.search.AssistantSearchActivity;
import com.ralvalor.imsdk.ImClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * bob's group messages that name alice show in her message assistant in order, with his name;
 * opening it clears its unread count; one more arriving while it shows is added; pulling down
 * shows the page before. The assistant's
 * search opens with an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAssistantActivityTest {

    /**
     * Binds a fresh holder at the given position because, without a layout pass, the list has no
     * on-screen children to read.
     */
    private static String shown(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void remindersShowInTheAssistant() throws Exception {
        KitHost host = new KitHost();
        host.server.addGroup("team", "alice", "bob");
        // Registered before start so names resolve through it; only bob gets a display name.
        ImUiKit.getInstance().registerAccountCallback(new AccountCallback() {
            @Override
            public AccountBean getAccount(String account) {
                return new AccountBean(account, account.equals("bob") ? "Bob Li" : account, null);
            }
        });
        host.start("alice");
        ImClient client = ImUiKit.getInstance().getComponent().imClient();
        // 21 messages is one more than the page of 20 the assistant shows, so it opens on 02 to 21
        // and leaves 01 for the pull-down.
        for (int i = 1; i <= 21; i++) {
            host.server.sendAtAs("bob", "team", String.format("@alice %02d", i), "alice");
        }
        // Some unread count must exist so that opening the assistant has something to clear.
        host.await(() -> client.getMessageList("20002_201", true, 0, 30).size() == 21
                && client.getUnreadCount("20002_201") > 0);

        IntentParam.startSystemAssistantActivity(host.app, "20002", IntentParam.SESSION_TYPE_ASS);
        MessageAssistantActivity assistant = Robolectric.buildActivity(MessageAssistantActivity.class,
                shadowOf(host.app).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) assistant.findViewById(R.id.recycler_assistant);
        host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals("@alice 02", shown(list, 0, R.id.tv_content));
        assertEquals("@alice 21", shown(list, 19, R.id.tv_content));
        assertEquals("Bob Li", shown(list, 19, R.id.tv_assistant_sender));
        host.await(() -> client.getUnreadCount("20002_201") == 0);

        // A message arriving while the list shows must be appended at the end, not at the top.
        host.server.sendAtAs("bob", "team", "@alice 22", "alice");
        host.await(() -> "@alice 22".equals(shown(list, list.getAdapter().getItemCount() - 1, R.id.tv_content)));

        // pulled down: the page before stays
        assistant.downRefreshList();
        // 20 first-page items plus 22 plus 01 from the earlier page make 22. The settle and second
        // check make sure nothing is loaded twice.
        host.await(() -> list.getAdapter().getItemCount() == 22);
        host.settle(500);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("@alice 01", shown(list, 0, R.id.tv_content));

        // Built with no Intent; the search must still show its toolbar and start with an empty
        // list.
        AssistantSearchActivity search = Robolectric.buildActivity(AssistantSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, search.findViewById(R.id.toolbar).getVisibility());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_assistant)).getChildCount());
        host.stop();
    }
}
