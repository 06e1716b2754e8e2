/*
 * Walks the kit through its lifecycle in one test. Init for alice runs until the state callback
 * reports finished. Then pump must have built the service, and the cached account must be alice.
 * After release, the service stops and the component becomes null. Finally a service started
 * directly with the state action stops itself.
 */
package com.ralvalor.im.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvalor.im.core.callback.OnImInitStateCallback;
import com.ralvalor.im.core.service.KitService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host starts the kit for its account and releases it; a start after that stops at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUiKitStartTest {

    @Test
    public void initRunsTheServiceUntilReleaseAndTellsTheHostItIsReady() throws Exception {
        KitHost host = new KitHost();
        // Records each init outcome in arrival order. A CopyOnWriteArrayList lets the callback add
        // entries from any thread while await reads the list.
        final List<String> states = new CopyOnWriteArrayList<>();
        ImUiKit.getInstance().registerOnImInitStateCallback(new OnImInitStateCallback() {
            @Override
            public void onInitFinished() {
                states.add("finished");
            }

            @Override
            public void onInitFailed() {
                states.add("failed");
            }
        });
        host.init("alice");
        host.await(() -> states.contains("finished"));
        // host.service becomes non-null only after pump saw a started-service intent and built the
        // service from it.
        assertNotNull(host.service);
        assertEquals("alice", ImUiKit.getInstance().getComponent().accountCache().get().getAccount());

        // serviceStopped is set only after pump sees the app stop the service and destroys the
        // service.
        ImUiKit.getInstance().release(0);
        host.await(() -> host.serviceStopped);
        assertNull(ImUiKit.getInstance().getComponent());

        // a late start after release finds no component: the service stops itself
        KitService late = Robolectric.buildService(KitService.class, new Intent("im.action.state"))
                .create().startCommand(0, 1).get();
        // isStoppedBySelf is true only when the service itself called stopSelf, not when the host
        // stopped it.
        assertTrue(shadowOf(late).isStoppedBySelf());
        host.stop();
    }
}
