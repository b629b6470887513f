// Stand-in for the push backend the app talks to: the app-state service (kfe/: register and update an
// install) and the subscription service (pfe/: get and set subscriptions). A small in-memory HTTP
// server answering the JSON POSTs of the RPC client stand-in, dispatched on its operation header.
// Run it with `main <port>` and point R.string.config_serviceURL at http://<host>:<port>/, or start it
// from a test.
package com.amazon.pushbackend;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushBackendStandIn {

    /**
     * What the backend keeps for one install.
     */
    public static class Install {
        /** The bearer token of the last accepted register/update call, null when it had none. */
        public String customer;
        /** The push token (pushInformation.secret) last sent. */
        public String secret;
        public int sequenceNumber;
        /** The subscribed flags set for this install, by subscriptionId. */
        public final Map<String, Boolean> subscribed = new HashMap<String, Boolean>();
    }

    /**
     * Every install is offered these; "subscribed" is replaced by what was set for the install.
     */
    private static final String CATALOGUE = """
            {"subscriptionGroups": [
              {"groupId": "orders", "title": "Orders", "details": {"text": "About the orders you placed", "lineBreak": false,
                "attributes": {"allowTruncation": true, "style": "normal", "size": "medium", "color": 0}}},
              {"groupId": "offers", "title": "Offers", "details": {"text": "Deals for your business", "lineBreak": false,
                "attributes": {"allowTruncation": true, "style": "normal", "size": "medium", "color": 0}}}],
             "subscriptions": [
              {"subscriptionId": "order-status", "groupId": "orders", "title": "Order status", "subscribed": false,
                "requiresUserRecognized": true, "details": {"text": "Shipped, delivered or delayed", "lineBreak": false,
                "attributes": {"allowTruncation": true, "style": "normal", "size": "small", "color": 0}}},
              {"subscriptionId": "deals", "groupId": "offers", "title": "Deals", "subscribed": false,
                "requiresUserRecognized": false, "details": {"text": "Price drops and bulk offers", "lineBreak": false,
                "attributes": {"allowTruncation": true, "style": "normal", "size": "small", "color": 0}}}],
             "helpLink": {"text": "Help", "lineBreak": false, "attributes": {"allowTruncation": false,
                "linkUrl": "https://wholesale-portal.example/help", "style": "link", "size": "small", "color": 255}},
             "message": {"text": "Choose the notifications you want", "lineBreak": true,
                "attributes": {"allowTruncation": false, "style": "bold", "size": "medium", "color": 0}}}
            """;

    private final HttpServer mServer;
    private final Map<String, Install> mInstalls = new HashMap<String, Install>();

    private PushBackendStandIn(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(port), 0);
        mServer.createContext("/kfe/", exchange -> handle(exchange, "kfe/"));
        mServer.createContext("/pfe/", exchange -> handle(exchange, "pfe/"));
    }

    /**
     * Listens on the given port (0 picks a free one) until stop.
     */
    public static PushBackendStandIn start(int port) throws IOException {
        PushBackendStandIn backend = new PushBackendStandIn(port);
        backend.mServer.start();
        return backend;
    }

    public void stop() {
        mServer.stop(0);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /**
     * The install stored under that id, or null.
     */
    public synchronized Install install(String applicationInstallId) {
        return mInstalls.get(applicationInstallId);
    }

    public static void main(String[] args) throws IOException {
        PushBackendStandIn backend = start(Integer.parseInt(args[0]));
        System.out.println("Push backend stand-in at http://localhost:" + backend.port() + "/ (kfe/, pfe/)");
    }

    private void handle(HttpExchange exchange, String service) throws IOException {
        int status = 200;
        String answer;
        try {
            String operation = String.valueOf(exchange.getRequestHeaders().getFirst(ClientBase.OPERATION_HEADER));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String customer = authorization != null && authorization.regionMatches(true, 0, "bearer ", 0, 7)
                    ? authorization.substring(7) : null;
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(service + operation.substring(operation.lastIndexOf('.') + 1), customer, request).toString();
        } catch (JSONException e) {
            status = 400;
            answer = error("InvalidRequest", String.valueOf(e.getMessage()));
        } catch (Fault e) {
            status = 400;
            answer = error(e.mType, e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized JSONObject answer(String operation, String customer, JSONObject request) throws JSONException, Fault {
        switch (operation) {
            case "kfe/RegisterApplicationInstall": {
                Install install = new Install();
                install.customer = customer;
                install.secret = secret(request);
                String id = UUID.randomUUID().toString();
                mInstalls.put(id, install);
                return new JSONObject().put("applicationInstallId", id);
            }
            case "kfe/UpdateApplicationInstall": {
                Install install = known(request);
                // A sequence number not above the last one is a stale update: accepted, not applied.
                int sequenceNumber = request.optInt("sequenceNumber");
                if (sequenceNumber > install.sequenceNumber) {
                    install.sequenceNumber = sequenceNumber;
                    install.customer = customer;
                    String secret = secret(request);
                    if (secret != null) {
                        install.secret = secret;
                    }
                }
                return new JSONObject();
            }
            case "pfe/GetSubscriptions":
            case "pfe/GetNotificationSubscriptions": {
                Install install = known(request);
                JSONObject answer = new JSONObject(CATALOGUE);
                JSONArray subscriptions = answer.getJSONArray("subscriptions");
                for (int i = 0; i < subscriptions.length(); i++) {
                    JSONObject subscription = subscriptions.getJSONObject(i);
                    Boolean subscribed = install.subscribed.get(subscription.getString("subscriptionId"));
                    if (subscribed != null) {
                        subscription.put("subscribed", subscribed.booleanValue());
                    }
                }
                return answer;
            }
            case "pfe/SetSubscriptions":
            case "pfe/SetNotificationSubscriptions": {
                Install install = known(request);
                JSONArray subscriptions = request.optJSONArray("subscriptions");
                for (int i = 0; subscriptions != null && i < subscriptions.length(); i++) {
                    JSONObject subscription = subscriptions.getJSONObject(i);
                    install.subscribed.put(subscription.getString("subscriptionId"), subscription.getBoolean("subscribed"));
                }
                return new JSONObject();
            }
            default:
                throw new Fault("InvalidRequest", "unknown operation " + operation);
        }
    }

    private Install known(JSONObject request) throws Fault {
        Install install = mInstalls.get(request.optString("applicationInstallId"));
        if (install == null) {
            throw new Fault("InvalidApplicationIdentification", "unknown application install id");
        }
        return install;
    }

    /**
     * pushInformation.secret, null when absent or JSON null.
     */
    private static String secret(JSONObject request) {
        JSONObject push = request.optJSONObject("pushInformation");
        return push == null || push.isNull("secret") ? null : push.optString("secret");
    }

    private static String error(String type, String message) {
        return "{\"__type\":\"com.amazon.pushbackend#" + type + "\",\"message\":" + JSONObject.quote(message) + "}";
    }

    /**
     * A service error, answered as 400 with its type.
     */
    private static class Fault extends Exception {
        final String mType;

        Fault(String type, String message) {
            super(message);
            mType = type;
        }
    }
}
