package com.ralvalor.im.uikit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralvalor.im.common.cache.impl.ConfigCacheImpl;
import com.ralvalor.im.core.callback.OnImInitStateCallback;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.service.KitService;
import com.ralvalor.pushsdk.PushClient;
import com.ralvalor.standin.ImServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A host app on a phone for the kit's tests: the stand-in server, the kit started for an account
 * whose push client id is the account itself, and the system's part (the main looper, services
 * started and stopped).
 */
public class KitHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ImServer server = new ImServer();
    /**
     * Stays null until pump sees the first started-service intent, and goes back to null after
     * pump destroys the service.
     */
    public ServiceController<KitService> service;
    /**
     * Set by pump and never cleared by this class.
     */
    public boolean serviceStopped;
    /**
     * Increases with every startCommand, so the first start id is 1.
     */
    private int startId;

    private final int port;

    public KitHost() throws Exception {
        // Port 0 lets the server pick a free port. The value returned is used in every URL below
        // and in pull.
        port = server.start(0);
        PushClient.setServer("http://127.0.0.1:" + port + "/");
        String url = "http://127.0.0.1:" + port + "/";
        // All three URLs point to the same server. options is assigned here because it is a final
        // field, even though it is declared below.
        options = new UiKitOptions().setProperty(ConfigCacheImpl.IM_URL, url).setProperty(ConfigCacheImpl.MX_URL, url)
                .setProperty(ConfigCacheImpl.FILE_URL, url);
    }

    public final UiKitOptions options;

    public void init(String account) {
        // For "alice", the display name is "ALICE", the card id is "card-alice" and the ticket is
        // "ticket-alice". pull sends the same ticket form, so the two must stay in step.
        AccountBean bean = new AccountBean(account, account.toUpperCase(), null);
        bean.setCardId("card-" + account);
        bean.setTicket("ticket-" + account);
        UiKitParams params = new UiKitParams();
        params.setAccountBean(bean);
        params.setClientId(account);
        params.setFastUserId("kit-files");
        params.setFastUserSecret("kit-files-secret");
        ImUiKit.getInstance().init(app, params, options);
    }

    /**
     * Starts the kit for the account and waits until it is ready.
     */
    public void start(String account) {
        final boolean[] ready = new boolean[1];
        // Registered before init so that the finish is not missed. A failed start is ignored and
        // shows up only as await timing out.
        ImUiKit.getInstance().registerOnImInitStateCallback(new OnImInitStateCallback() {
            @Override
            public void onInitFinished() {
                ready[0] = true;
            }

            @Override
            public void onInitFailed() {
            }
        });
        init(account);
        await(() -> ready[0]);
    }

    /**
     * Runs what waits on the main looper and starts or stops the service as the kit asked.
     */
    public void pump() {
        // Runs the queued main-looper tasks first, so that any service start the kit posted is
        // recorded before the loop reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Drains every pending start intent. The service is built only for the first one, and
        // later intents go to the same instance, as Android does with a running service.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(KitService.class, started).create();
            }
            service.withIntent(started).startCommand(0, ++startId);
            // Idles after each command, so the work that the command posted runs before the next
            // intent is handled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each pump call takes at most one stop request, and only while a service exists.
        if (service != null && shadowOf(app).getNextStoppedService() != null) {
            service.destroy();
            service = null;
            serviceStopped = true;
        }
    }

    public void await(Callable<Boolean> condition) {
        // Allows 15 seconds and pumps before each check. A fail() raises an AssertionError, which
        // the catch below does not catch, because it is not an Exception. An exception thrown by
        // the condition is wrapped in an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                pump();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                // The short sleep gives background threads time to run between pumps.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the kit work for a while, for checks that something did not happen.
     */
    public void settle(long millis) {
        // Checks no condition and just pumps until the time runs out. An interrupt ends it early
        // without an error.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            pump();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * What the account's client would pull from the server now, newest first.
     */
    public JsonArray pull(String account) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/im/pull")
                .openConnection();
        // With output enabled, HttpURLConnection sends a POST. The body asks for up to 50 items
        // from an empty start.
        connection.setDoOutput(true);
        connection.setRequestProperty("ticket", "ticket-" + account);
        connection.getOutputStream().write(("{\"account\":\"" + account + "\",\"start\":\"\",\"size\":50}")
                .getBytes(StandardCharsets.UTF_8));
        // The "\\A" delimiter makes Scanner return the whole reply as one token.
        String reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Returns the "value" array of the reply object.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("value");
    }

    public void stop() {
        PushClient.release(app);
        server.stop();
    }
}
