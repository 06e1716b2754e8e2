/*
 * One daemon thread per subscribed topic long-polls push/poll on the server given to setServer and
 * broadcasts to the app's own package, using the context that init stores. The pollers map is the
 * shared state: a thread keeps polling only while it is still its topic's entry, and unsubscribe
 * removes and interrupts it. After a failed poll a thread waits one second before trying again.
 */
package com.ralvalor.pushsdk;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the push SDK, which this project can't have: for each subscribed topic it polls
 * the IM server stand-in's push topics and hands every notice to the app as the broadcast
 * ACTION_MESSAGE (extra "payload": the notice's JSON), its connection state as ACTION_STATE
 * (extra "state": 10000 connected, 10004 connect failed). The host sets the push server with
 * setServer before init.
 */
public class PushClient {
    public static final String ACTION_MESSAGE = "com.ralvalor.pushsdk.action.MESSAGE";
    public static final String ACTION_STATE = "com.ralvalor.pushsdk.action.STATE";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_STATE = "state";
    public static final int STATE_CONNECTED = 10000;
    public static final int STATE_CONNECT_FAIL = 10004;

    /**
     * Told how an unsubscribe went: 0 done.
     */
    public interface ResultCallback {
        void onResult(int code);
    }

    private static String server;
    private static Context context;
    private static final Map<String, Thread> pollers = new ConcurrentHashMap<>();

    public static void setServer(String url) {
        server = url.endsWith("/") ? url : url + "/";
    }

    /**
     * 0 when the push server is known.
     */
    public static int init(Context ctx, String clientId) {
        context = ctx.getApplicationContext();
        return server == null ? -1 : 0;
    }

    public static void subTopic(Context ctx, ArrayList<String> topics, int qos) {
        for (final String topic : topics) {
            if (pollers.containsKey(topic) || server == null) {
                continue;
            }
            Thread poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll(topic);
                }
            }, "push-" + topic);
            poller.setDaemon(true);
            pollers.put(topic, poller);
            poller.start();
        }
    }

    public static void unsubscribe(Context ctx, ArrayList<String> topics, ResultCallback callback) {
        if (topics != null) {
            for (String topic : topics) {
                Thread poller = pollers.remove(topic);
                if (poller != null) {
                    poller.interrupt();
                }
            }
        }
        if (callback != null) {
            callback.onResult(0);
        }
    }

    public static int release(Context ctx) {
        unsubscribe(ctx, new ArrayList<>(pollers.keySet()), null);
        return 0;
    }

    private static void poll(String topic) {
        int state = 0;
        while (pollers.get(topic) == Thread.currentThread()) {
            try {
                String body = get(server + "push/poll?topic=" + URLEncoder.encode(topic, "UTF-8"));
                if (state != STATE_CONNECTED) {
                    state = STATE_CONNECTED;
                    broadcast(new Intent(ACTION_STATE).putExtra(EXTRA_STATE, state));
                }
                JSONArray notices = new JSONArray(body);
                for (int i = 0; i < notices.length(); i++) {
                    broadcast(new Intent(ACTION_MESSAGE).putExtra(EXTRA_PAYLOAD, notices.get(i).toString()));
                }
            } catch (IOException | JSONException e) {
                if (state != STATE_CONNECT_FAIL) {
                    state = STATE_CONNECT_FAIL;
                    broadcast(new Intent(ACTION_STATE).putExtra(EXTRA_STATE, state));
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private static void broadcast(Intent intent) {
        if (pollers.isEmpty()) {
            return;
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("push server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
