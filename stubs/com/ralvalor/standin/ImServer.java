/*
 * Serves the SDK's JSON, file, settings and push-poll endpoints from one HttpServer on a cached
 * thread pool. Messages, groups, settings, client ids and queued notices are guarded by the
 * instance lock through its synchronized methods. Files are guarded by the files list's lock and
 * by each stored stream's own lock. send gives each stored message the next sequence id and server
 * time, then queues {"type":"im"} on the push topic of every audience member except the sender.
 * pollNotices waits on the instance monitor until notice calls notifyAll, and returns an empty
 * array after 20 s. File ids are one-based indexes into files; expireFile empties a slot so later
 * requests get 404, and setDownloadRate paces downloads one 64 KiB piece at a time.
 */
package com.ralvalor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the IM server, which this project can't have: a small HTTP server on 127.0.0.1 that
 * keeps every account's messages in memory and answers the SDK's JSON API (login, pull, send,
 * recall, remind, state), the file server (upload in chunks, download with a Range), the settings
 * server (push client report, sessions on top and not to disturb) and the push topics that tell
 * an account's client there is news or a setting changed.
 * Start it with {@code main(port [mss=port] [group=member,member ...])}, which starts the
 * read-receipt stand-in too when given its port, or from a test.
 */
public class ImServer {
    //不是群成员
    public static final int CODE_NOT_MEMBER = -5;
    //撤回的消息不存在或不是自己的
    public static final int CODE_NO_SUCH_MESSAGE = -6;

    private static final int TYPE_AT_TEXT = 14;
    private static final int TYPE_REMIND = 1001;
    private static final long POLL_WAIT_MS = 20000;

    private static final int PIECE = 64 * 1024;

    private HttpServer server;
    private volatile int downloadRate;
    private long sequence;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Set<String>> groups = new HashMap<>();
    private final Map<String, List<String>> notices = new HashMap<>();
    private final Map<String, String> clientIds = new HashMap<>();
    private final List<ByteArrayOutputStream> files = new ArrayList<>();
    //账号的置顶会话与免打扰会话
    private final Map<String, Map<String, JsonObject>> tops = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> noDisturbs = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ImServer imServer = new ImServer();
        int mssPort = -1;
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=");
            if (pair[0].equals("mss")) {
                mssPort = Integer.parseInt(pair[1]);
            } else {
                imServer.addGroup(pair[0], pair[1].split(","));
            }
        }
        int port = imServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("IM server stand-in on http://127.0.0.1:" + port + "/");
        if (mssPort >= 0) {
            try {
                System.out.println("Read-receipt stand-in on https://127.0.0.1:" + new MssServer(imServer).start(mssPort) + "/");
            } catch (java.security.GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Returns the port it listens on; 0 picks a free one.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/im/", new JsonHandler() {
            @Override
            JsonElement answer(String path, JsonObject body) {
                return answerIm(path, body);
            }
        });
        server.createContext("/file/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleFile(exchange);
            }
        });
        HttpHandler settings = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestHeaders().getFirst("ticket") == null) {
                    reply(exchange, 401, "{}");
                    return;
                }
                String body = read(exchange.getRequestBody());
                reply(exchange, 200, answerSettings(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestURI().getQuery(), body));
            }
        };
        server.createContext("/pntoken", settings);
        server.createContext("/top", settings);
        server.createContext("/nodisturb", settings);
        server.createContext("/push/poll", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String topic = exchange.getRequestURI().getQuery().replaceFirst("^topic=", "");
                reply(exchange, 200, pollNotices(topic).toString());
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addGroup(String groupId, String... members) {
        groups.put(groupId, new HashSet<>(Arrays.asList(members)));
    }

    private synchronized JsonElement answerIm(String path, JsonObject body) {
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/im/login":
                JsonObject value = new JsonObject();
                value.addProperty("sst", System.currentTimeMillis());
                reply.add("value", value);
                return reply;
            case "/im/pull":
                reply.add("value", pull(body.get("account").getAsString(), body.get("start").getAsString(),
                        body.get("size").getAsInt()));
                return reply;
            case "/im/state":
                reply.add("ext", ext(body));
                reply.add("value", new JsonArray());
                return reply;
            default:
                return send(path, body);
        }
    }

    /**
     * Send, recall and remind: the message is stored with the next id and the server's time, and
     * everybody it is for is told.
     */
    private JsonElement send(String path, JsonObject body) {
        JsonObject msg = body.getAsJsonObject("msg");
        String from = msg.get("f").getAsString();
        Set<String> audience = audience(msg);
        JsonObject reply = new JsonObject();
        reply.add("ext", ext(body));
        if (!audience.contains(from)) {
            reply.addProperty("code", CODE_NOT_MEMBER);
            return reply;
        }
        if (path.equals("/im/recall")) {
            JsonObject recalled = find(msg.get("ri").getAsLong());
            if (recalled == null || !from.equals(recalled.get("f").getAsString())) {
                reply.addProperty("code", CODE_NO_SUCH_MESSAGE);
                return reply;
            }
        }
        if (msg.get("t").getAsInt() == TYPE_REMIND) {
            audience.retainAll(strings(msg.getAsJsonArray("at")));
        }
        msg.addProperty("i", ++sequence);
        msg.addProperty("sst", System.currentTimeMillis());
        msg.add("rcv", new JsonArray());
        messages.add(msg);
        if (!path.equals("/im/recall")) {
            reply.addProperty("value", String.valueOf(sequence));
        }
        for (String account : audience) {
            if (!account.equals(from)) {
                notice(account, "{\"type\":\"im\"}");
            }
        }
        return reply;
    }

    /**
     * A text from an account that has no client here, sent as its client would; returns the
     * reply.
     */
    public synchronized String sendAs(String from, String to, int sessionType, String text) {
        return sendAs(from, to, sessionType, 0, text);
    }

    /**
     * A voice (1), video (2), picture (3) or file (4) from an account that has no client here: the
     * file is stored as its client would upload it, then the message that names it is sent.
     */
    public synchronized String sendFileAs(String from, String to, int sessionType, int msgType, String name,
                                          byte[] data) {
        JsonObject file = new JsonObject();
        synchronized (files) {
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            stored.write(data, 0, data.length);
            files.add(stored);
            file.addProperty("fileId", String.valueOf(files.size()));
        }
        file.addProperty("fileName", name);
        file.addProperty("fileSize", data.length);
        file.addProperty("suffix", name.substring(name.lastIndexOf('.') + 1));
        file.addProperty("fileType", msgType < 4 ? msgType : 11);
        return sendAs(from, to, sessionType, msgType, file.toString());
    }

    /**
     * A group text from an account that has no client here that names the accounts at: the text,
     * then the reminder that tells them, as its client sends them.
     */
    public synchronized String sendAtAs(String from, String group, String text, String... at) {
        JsonArray named = new JsonArray();
        for (String account : at) {
            named.add(account);
        }
        JsonObject sent = JsonParser.parseString(sendAs(from, group, 2, TYPE_AT_TEXT, text, named, 0))
                .getAsJsonObject();
        return sendAs(from, group, 2, TYPE_REMIND, null, named, Long.parseLong(sent.get("value").getAsString()));
    }

    private String sendAs(String from, String to, int sessionType, int msgType, String content) {
        return sendAs(from, to, sessionType, msgType, content, null, 0);
    }

    private String sendAs(String from, String to, int sessionType, int msgType, String content, JsonArray at,
                          long remindOf) {
        JsonObject msg = new JsonObject();
        if (at != null) {
            msg.add("at", at);
        }
        if (remindOf > 0) {
            msg.addProperty("ri", remindOf);
        }
        msg.addProperty("f", from);
        msg.addProperty("to", to);
        msg.addProperty("st", sessionType);
        msg.addProperty("t", msgType);
        msg.addProperty("c", content);
        msg.addProperty("fst", System.currentTimeMillis());
        JsonObject body = new JsonObject();
        body.add("msg", msg);
        body.addProperty("to", to);
        body.addProperty("flagid", "0");
        return send(msgType == TYPE_REMIND ? "/im/remind" : "/im/send", body).toString();
    }

    /**
     * A single message is for both ends, a group message for the group's members.
     */
    private Set<String> audience(JsonObject msg) {
        String to = msg.get("to").getAsString();
        Set<String> audience = new LinkedHashSet<>();
        if (msg.get("st").getAsInt() == 2) {
            if (groups.containsKey(to)) {
                audience.addAll(groups.get(to));
            }
        } else {
            audience.add(msg.get("f").getAsString());
            audience.add(to);
        }
        return audience;
    }

    /**
     * The account's messages newest first, below start when it is given; they count as received
     * by the account from then on.
     */
    private JsonArray pull(String account, String start, int size) {
        long below = start.isEmpty() ? Long.MAX_VALUE : Long.parseLong(start);
        JsonArray page = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && page.size() < size; i--) {
            JsonObject msg = messages.get(i);
            if (msg.get("i").getAsLong() < below && isFor(msg, account)) {
                page.add(msg.deepCopy());
                msg.getAsJsonArray("rcv").add(account);
            }
        }
        return page;
    }

    private boolean isFor(JsonObject msg, String account) {
        Set<String> audience = audience(msg);
        if (msg.get("t").getAsInt() == TYPE_REMIND) {
            audience.retainAll(strings(msg.getAsJsonArray("at")));
        }
        return audience.contains(account);
    }

    synchronized JsonObject message(long id) {
        return find(id);
    }

    synchronized Set<String> members(String groupId) {
        return groups.containsKey(groupId) ? new HashSet<>(groups.get(groupId)) : new HashSet<String>();
    }

    private JsonObject find(long id) {
        for (JsonObject msg : messages) {
            if (msg.get("i").getAsLong() == id) {
                return msg;
            }
        }
        return null;
    }

    private static JsonObject ext(JsonObject body) {
        JsonObject ext = new JsonObject();
        if (body.has("flagid")) {
            ext.add("flagid", body.get("flagid"));
        }
        return ext;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsString());
            }
        }
        return list;
    }

    /**
     * create: a new empty file, answered with its id; PUT: the chunk at the file's end (named by
     * Content-Range); GET: the file from the Range's start on.
     */
    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/file/".length());
        if (name.equals("create")) {
            read(exchange.getRequestBody());
            synchronized (files) {
                files.add(new ByteArrayOutputStream());
                reply(exchange, 200, "{\"fileId\":\"" + files.size() + "\"}");
            }
            return;
        }
        int index = Integer.parseInt(name) - 1;
        if (index < 0 || index >= files.size() || files.get(index) == null) {
            reply(exchange, 404, "{}");
            return;
        }
        ByteArrayOutputStream file = files.get(index);
        if (exchange.getRequestMethod().equals("PUT")) {
            String range = exchange.getRequestHeaders().getFirst("Content-Range");
            long start = Long.parseLong(range.replaceAll("bytes (\\d+)-.*", "$1"));
            byte[] chunk = readBytes(exchange.getRequestBody());
            synchronized (file) {
                if (start != file.size()) {
                    reply(exchange, 416, "{\"size\":" + file.size() + "}");
                    return;
                }
                file.write(chunk);
                reply(exchange, 200, "{\"size\":" + file.size() + "}");
            }
            return;
        }
        byte[] bytes;
        synchronized (file) {
            bytes = file.toByteArray();
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, bytes.length - start);
        OutputStream out = exchange.getResponseBody();
        for (int at = start; at < bytes.length; at += PIECE) {
            out.write(bytes, at, Math.min(PIECE, bytes.length - at));
            out.flush();
            pace();
        }
        out.close();
    }

    /**
     * The file server no longer keeps the file, as after its keep time.
     */
    public void expireFile(String fileId) {
        synchronized (files) {
            files.set(Integer.parseInt(fileId) - 1, null);
        }
    }

    /**
     * Serves downloads at about bytesPerSecond, as a slow network would; 0 (the start) for as
     * fast as it goes.
     */
    public void setDownloadRate(int bytesPerSecond) {
        downloadRate = bytesPerSecond;
    }

    private void pace() {
        if (downloadRate > 0) {
            try {
                Thread.sleep(1000L * PIECE / downloadRate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * pntoken: which push client reaches the account. top and nodisturb: PUT and DELETE change a
     * session setting of the account and tell its clients (updateTop, deleteTop, updateNoDisturb,
     * deleteNoDisturb, the do-not-disturb flag written "talker:type"); GET lists them.
     */
    private synchronized String answerSettings(String method, String path, String query, String body) {
        if (path.equals("/pntoken")) {
            JsonObject report = JsonParser.parseString(body).getAsJsonObject();
            clientIds.put(report.get("account").getAsString(), report.get("clientId").getAsString());
            return "{}";
        }
        boolean top = path.equals("/top");
        Map<String, Map<String, JsonObject>> store = top ? tops : noDisturbs;
        if (method.equals("GET")) {
            String userId = query.replaceFirst("^userId=", "");
            JsonArray list = new JsonArray();
            if (store.containsKey(userId)) {
                for (JsonObject setting : store.get(userId).values()) {
                    list.add(setting);
                }
            }
            return list.toString();
        }
        JsonObject setting = JsonParser.parseString(body).getAsJsonObject();
        String userId = setting.get("userId").getAsString();
        String flag = setting.get("sessionFlag").getAsString();
        if (!store.containsKey(userId)) {
            store.put(userId, new HashMap<String, JsonObject>());
        }
        boolean put = method.equals("PUT");
        if (put) {
            store.get(userId).put(flag, setting);
        } else {
            store.get(userId).remove(flag);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("type", (put ? "update" : "delete") + (top ? "Top" : "NoDisturb"));
        notice.addProperty("message", top ? flag : flag.substring(0, flag.lastIndexOf('_')) + ":"
                + flag.substring(flag.lastIndexOf('_') + 1));
        notice(userId, notice.toString());
        return "{}";
    }

    /**
     * Queues a notice on the account's push topic: its registered client id, else the account.
     */
    public synchronized void notice(String account, String notice) {
        String clientId = clientIds.containsKey(account) ? clientIds.get(account) : account;
        String topic = clientId + "/im";
        if (!notices.containsKey(topic)) {
            notices.put(topic, new ArrayList<String>());
        }
        notices.get(topic).add(notice);
        notifyAll();
    }

    private synchronized JsonArray pollNotices(String topic) {
        long until = System.currentTimeMillis() + POLL_WAIT_MS;
        while (!notices.containsKey(topic) || notices.get(topic).isEmpty()) {
            long wait = until - System.currentTimeMillis();
            if (wait <= 0) {
                return new JsonArray();
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                return new JsonArray();
            }
        }
        JsonArray array = new JsonArray();
        for (String notice : notices.remove(topic)) {
            array.add(JsonParser.parseString(notice));
        }
        return array;
    }

    /**
     * Answers a JSON body with JSON, refusing requests without a ticket.
     */
    private abstract static class JsonHandler implements HttpHandler {
        abstract JsonElement answer(String path, JsonObject body);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String ticket = exchange.getRequestHeaders().getFirst("ticket");
            if (ticket == null || ticket.isEmpty()) {
                reply(exchange, 401, "{}");
                return;
            }
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            reply(exchange, 200, answer(exchange.getRequestURI().getPath(), body).toString());
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
