/*
 * Runs three phases in order against one kit for alice. First, settings changed through the kit
 * are polled until getSessionParam shows them. Second, a message from bob is cleared together with
 * the session's settings. Third, a top flag set straight through the cloud data store is expected
 * to appear for carol. Each check is an await, because the effects arrive only as KitHost pumps.
 */
package com.ralvalor.im.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvalor.im.core.callback.ClearSessionDataCallback;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.imsdk.ImClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscriber;

/**
 * A session's settings as the host sets them, as the push channel brings them, and clearing it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUiKitSessionSettingsTest {

    /**
     * Compares all three flags at once, so a wait ends only when every flag matches, not just the
     * first one to change.
     */
    private static boolean has(SessionParam param, boolean top, boolean noDisturb, boolean receive) {
        return param.isTop() == top && param.isNoDisturb() == noDisturb && param.isReceiveMode() == receive;
    }

    @Test
    public void settingsRoundTripArriveByPushAndGoWithClearedSessionData() throws Exception {
        KitHost host = new KitHost();
        final ImUiKit kit = ImUiKit.getInstance();
        host.start("alice");

        kit.setSessionTop("bob", 1, true);
        kit.setNoDisturbMode("bob", 1, true);
        kit.setReceiveMode("bob", 1, true);
        host.await(() -> has(kit.getSessionParam("bob", 1), true, true, true));
        kit.setNoDisturbMode("bob", 1, false);
        kit.setReceiveMode("bob", 1, false);
        // Top stays true while the other two flags turn off, which shows that each setter changes
        // only its own flag.
        host.await(() -> has(kit.getSessionParam("bob", 1), true, false, false));

        final ImClient client = kit.getComponent().imClient();
        host.server.sendAs("bob", "alice", 1, "clear me");
        // Waits until the message is counted, so that clearing has something to remove. The flag
        // "bob_1" is the partner followed by the type.
        host.await(() -> client.getUnreadCount("bob_1") == 1);
        // A CopyOnWriteArrayList lets the callback add entries from any thread while the await
        // lambda reads the list.
        final List<String> cleared = new CopyOnWriteArrayList<>();
        kit.clearSessionData("bob", 1, new ClearSessionDataCallback() {
            @Override
            public void onClearFinished(String sessionId, int sessionType) {
                cleared.add(sessionId);
            }
        });
        // The callback reports the partner id "bob", not the flag "bob_1".
        host.await(() -> cleared.contains("bob"));
        assertTrue(client.getMessageList("bob_1", true, 0, 20).isEmpty());
        assertEquals(0, client.getUnreadCount("bob_1"));
        // Top was true before the clear, so false shows that clearing also reset the session's
        // settings.
        assertFalse(kit.getSessionParam("bob", 1).isTop());

        // Bypasses the kit's setters. onError turns a failure into an AssertionError, and the
        // empty onNext ignores the result.
        kit.getComponent().cloudDataStore().setCloudSessionTop("carol_1", new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(Boolean done) {
            }
        });
        // Carol has no messages in this test, so the setting can reach the kit only through the
        // push channel.
        host.await(() -> kit.getSessionParam("carol", 1).isTop());
        host.stop();
    }
}
