package com.ralvalor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the read-receipt ("MSS") service: HTTPS on 127.0.0.1 that only talks to clients
 * with the SDK's certificate. It keeps who has read which group message of the IM server
 * stand-in, takes read states (RECEIPTS) and tells who has read a message (READ).
 * Its keystore is stubs/mss-server.p12 (password 111111), the client's res/raw/im_uikit_mss_keystore.p12.
 */
public class MssServer {
    public static final String KEYSTORE = "stubs/mss-server.p12";
    private static final char[] PASSWORD = "111111".toCharArray();
    //已读, 未读
    private static final int READ = 3;
    private static final int UNREAD = 0;

    private final ImServer imServer;
    private final Map<Long, Set<String>> readers = new HashMap<>();
    private HttpsServer server;

    public MssServer(ImServer imServer) {
        this.imServer = imServer;
    }

    /**
     * Returns the port it listens on; 0 picks a free one.
     */
    public int start(int port) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(KEYSTORE);
        try {
            keyStore.load(in, PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters parameters = context.getDefaultSSLParameters();
                parameters.setNeedClientAuth(true);
                params.setSSLParameters(parameters);
            }
        });
        server.createContext("/mss/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject body = JsonParser.parseString(ImServer.read(exchange.getRequestBody())).getAsJsonObject();
                String reply = exchange.getRequestURI().getPath().equals("/mss/read") ? read(body) : receipts(body);
                ImServer.reply(exchange, 200, reply);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Each member but the sender, read (3) or not (0).
     */
    private synchronized String read(JsonObject body) {
        long id = Long.parseLong(body.get("messageid").getAsString());
        JsonObject msg = imServer.message(id);
        JsonObject value = new JsonObject();
        if (msg != null) {
            Set<String> read = readers.containsKey(id) ? readers.get(id) : new HashSet<String>();
            for (String member : imServer.members(body.get("groupid").getAsString())) {
                if (!member.equals(msg.get("f").getAsString())) {
                    value.addProperty(member, read.contains(member) ? READ : UNREAD);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("value", value);
        return reply.toString();
    }

    /**
     * Takes the read states of group messages the account may read; "{}" when it took all.
     */
    private synchronized String receipts(JsonObject body) {
        String account = body.get("accountid").getAsString();
        JsonArray failed = new JsonArray();
        for (JsonElement element : JsonParser.parseString(body.get("keys").getAsString()).getAsJsonArray()) {
            JsonObject key = element.getAsJsonObject();
            long id = Long.parseLong(key.get("messageid").getAsString());
            String group = key.get("groupid").getAsString();
            JsonObject msg = imServer.message(id);
            if (msg == null || !group.equals(msg.get("to").getAsString()) || !imServer.members(group).contains(account)) {
                failed.add(key);
                continue;
            }
            if (!readers.containsKey(id)) {
                readers.put(id, new HashSet<String>());
            }
            readers.get(id).add(account);
        }
        if (failed.size() == 0) {
            return "{}";
        }
        JsonObject reply = new JsonObject();
        reply.add("value", failed);
        return reply.toString();
    }
}
