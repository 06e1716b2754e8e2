/*
 * Adds the session-list fragment to a plain AppCompatActivity and checks three things while it is
 * attached: the kit reports it as bound, the fragment's own toolbar is GONE, and the list shows
 * the one session with bob. After the fragment is removed, the kit reports it as unbound again.
 */
package com.ralvalor.im.uikit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.KitHost;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.fragment.SessionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session list inside a host's Activity shows the sessions under the host's own bar and tells
 * the kit it is there while attached.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListFragmentTest {

    @Test
    public void fragmentListsSessionsWhileAttached() throws Exception {
        KitHost host = new KitHost();
        host.start("alice");
        host.server.sendAs("bob", "alice", 1, "hi alice");
        host.await(() -> ImUiKit.getInstance().getComponent().imClient().getUnreadCount("bob_1") == 1);

        // The host activity is a bare AppCompatActivity, so any toolbar found belongs to the
        // fragment's layout.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SessionListFragment fragment = new SessionListFragment();
        // `commitNow` attaches the fragment synchronously, so the bind flag can be asserted on the
        // next line without waiting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(ImUiKit.getInstance().isSessionListFragmentBind());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.list_session);
        // The list fills asynchronously; one row is expected because bob's message is the only
        // one.
        host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView content = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content);
        assertEquals("hi alice", content.getText().toString());

        // Removing the fragment with `commitNow` clears the bind flag at once.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(ImUiKit.getInstance().isSessionListFragmentBind());
        host.stop();
    }
}
