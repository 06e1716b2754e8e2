/*
 * Hosts ChatListFragment in a plain AppCompatActivity, configured only by bundle arguments for the
 * group session team. It checks the @-mention round trip with the host's callbacks. The callback
 * registered before start receives the group id when @ is typed. The test answers through
 * registerAtMembsItemClickCallBack, and the at array of bob's received message names the chosen
 * member.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.ralvalor.im.core.callback.OnChatAt2GroupCallBack;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.fragment.ChatListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The group chat inside a host's Activity: typing @ asks the host for a member, its pick goes into
 * the input, and the text is sent as an @-text that reminds that member.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {

    @Test
    public void groupChatInAHostSendsAnAtText() throws Exception {
        KitHost host = new KitHost();
        // The group with both members exists on the server before alice logs in.
        host.server.addGroup("team", "alice", "bob");
        // A one-slot array lets the anonymous callback record the group id it is asked for.
        final String[] asked = new String[1];
        ImUiKit.getInstance().registerAtOpenGroupCallBack(new OnChatAt2GroupCallBack() {
            @Override
            public void go2AtGroupMembersList(String groupName, String groupId) {
                asked[0] = groupId;
            }
        });
        host.start("alice");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatListFragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putString(IntentParam.PARAM_SESSION_ID, "team");
        args.putInt(IntentParam.PARAM_SESSION_TYPE, IntentParam.SESSION_TYPE_P2G);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, and pump runs the pending work. Inside a
        // host activity, the fragment's own toolbar is gone.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.pump();
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());

        EditText input = (EditText) activity.findViewById(R.id.edt_input_text);
        // asked is read with no wait, so typing @ must call the host at once.
        input.append("@");
        assertEquals("team", asked[0]);
        // Reports bob, shown as Bob Li, as the member picked in team. The input then reads @Bob Li
        // with a trailing space, so appending look gives @Bob Li look.
        ImUiKit.getInstance().registerAtMembsItemClickCallBack("team", "bob", "Bob Li");
        input.append("look");
        assertEquals("@Bob Li look", input.getText().toString());
        activity.findViewById(R.id.btn_send).performClick();

        ListView list = (ListView) activity.findViewById(R.id.list_chat);
        // This is the group's only message, so the list holds exactly one row.
        host.await(() -> list.getAdapter().getCount() == 1);
        TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content);
        assertEquals("@Bob Li look", content.getText().toString());
        // The at array on bob's newest message lists his account bob, not his display name.
        host.await(() -> host.pull("bob").get(0).getAsJsonObject().has("at"));
        JsonObject remind = host.pull("bob").get(0).getAsJsonObject();
        assertEquals("bob", remind.getAsJsonArray("at").get(0).getAsString());
        host.stop();
    }
}
