// The chat service's part of the server stand-in, under /im/ (where im_server_url points): what the app's
// OkUtils and the Hyphenate SDK stand-in call. Accounts are records of the table "imuser" (Username,
// Password, Status "online" or "offline"). An admin token (grant_type client_credentials) opens the calls
// on a user: password, status, disconnect. A user token (grant_type password) is what a signed-in SDK
// holds; a sign-in shows the user online, a sign-out or a disconnect offline. Errors answer with an HTTP
// status and {"error": word}. Messages (table "immessage": From, To, Msg, Ext attributes, Time in epoch ms,
// Read) are relayed between signed-in users: one sends (POST messages), both fetch what names them.
package catserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

final class ChatService {
    private static final long ADMIN_TOKEN_SECONDS = 7 * 24 * 3600;
    private final CatServer store;
    private final Map<String, Long> adminTokens = new HashMap<>();   // token -> expiry, epoch ms
    private final Map<String, String> userTokens = new HashMap<>();  // token -> user name

    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String error) {
            super(error, null, false, false);
            this.status = status;
        }
    }

    ChatService(CatServer store) {
        this.store = store;
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath().substring("/im/".length());
            String auth = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Authorization"), "");
            String text = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
            JsonObject q = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String query = ex.getRequestURI().getQuery();
            if (query != null) for (String kv : query.split("&")) q.addProperty(kv.split("=")[0], kv.substring(kv.indexOf('=') + 1));
            synchronized (store) {
                answer = route(ex.getRequestMethod() + " " + path, q, auth.replaceFirst("^Bearer ", ""));
            }
        } catch (Failure f) {
            status = f.status;
            answer = new JsonObject();
            answer.addProperty("error", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("error", "illegal_argument");
        }
        byte[] bytes = answer.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject route(String call, JsonObject q, String token) {
        if (call.contains(" messages")) return messages(call, q, token);
        String[] user = call.split(" users/");
        if (user.length == 2 && user[1].contains("/")) {
            Long expiry = adminTokens.get(token);
            if (expiry == null || expiry < System.currentTimeMillis()) throw new Failure(401, "unauthorized");
            String name = user[1].substring(0, user[1].indexOf('/'));
            JsonObject u = user(name), answer = new JsonObject(), data = new JsonObject();
            switch (user[0] + " " + user[1].substring(name.length() + 1)) {
                case "PUT password" -> u.addProperty("Password", need(q, "newpassword"));
                case "GET status" -> data.add(name, u.get("Status"));
                case "GET disconnect" -> {
                    u.addProperty("Status", "offline");
                    data.addProperty("result", true);
                }
                default -> throw new Failure(404, "service_resource_not_found");
            }
            answer.add("data", data);
            return answer;
        }
        return switch (call) {
            case "POST token" -> "password".equals(need(q, "grant_type")) ? signIn(q) : adminToken();
            case "DELETE token" -> {
                String name = userTokens.remove(token);
                if (name != null) user(name).addProperty("Status", "offline");
                yield new JsonObject();
            }
            case "POST users" -> {
                String name = need(q, "username");
                if (find(name) != null) throw new Failure(400, "duplicate_unique_property_exists");
                JsonObject u = new JsonObject();
                u.addProperty("Username", name);
                u.addProperty("Password", need(q, "password"));
                u.addProperty("Status", "offline");
                store.insert("imuser", u);
                JsonObject answer = new JsonObject();
                answer.addProperty("username", name);
                yield answer;
            }
            default -> throw new Failure(404, "service_resource_not_found");
        };
    }

    /** The signed-in user's messages: send one, fetch those after an id, mark those from a user read. */
    private JsonObject messages(String call, JsonObject q, String token) {
        String me = userTokens.get(token);
        if (me == null) throw new Failure(401, "unauthorized");
        JsonObject answer = new JsonObject();
        switch (call) {
            case "POST messages" -> {
                JsonObject m = new JsonObject();
                m.addProperty("From", me);
                m.addProperty("To", user(need(q, "to")).get("Username").getAsString());
                m.addProperty("Msg", need(q, "msg"));
                m.add("Ext", q.has("ext") ? q.getAsJsonObject("ext") : new JsonObject());
                m.addProperty("Time", System.currentTimeMillis());
                m.addProperty("Read", false);
                return store.insert("immessage", m);
            }
            case "GET messages" -> {
                int after = q.has("after") ? q.get("after").getAsInt() : 0;
                JsonArray list = new JsonArray();
                store.rows("immessage").stream().filter(m -> m.get("Id").getAsInt() > after
                        && (me.equals(m.get("From").getAsString()) || me.equals(m.get("To").getAsString()))).forEach(list::add);
                answer.add("entities", list);
            }
            case "PUT messages/read" -> store.rows("immessage").stream().filter(m -> me.equals(m.get("To").getAsString())
                    && need(q, "from").equals(m.get("From").getAsString())).forEach(m -> m.addProperty("Read", true));
            default -> throw new Failure(404, "service_resource_not_found");
        }
        return answer;
    }

    private JsonObject adminToken() {
        String token = UUID.randomUUID().toString();
        adminTokens.put(token, System.currentTimeMillis() + ADMIN_TOKEN_SECONDS * 1000);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", ADMIN_TOKEN_SECONDS);
        return answer;
    }

    private JsonObject signIn(JsonObject q) {
        JsonObject u = user(need(q, "username"));
        if (!u.get("Password").getAsString().equals(need(q, "password"))) throw new Failure(400, "invalid_grant");
        u.addProperty("Status", "online");
        String token = UUID.randomUUID().toString();
        userTokens.put(token, u.get("Username").getAsString());
        JsonObject answer = new JsonObject();
        // The answer carries only access_token and no expires_in. Unlike an admin token, a user
        // token here has no expiry: it stays valid until a DELETE token call removes it from
        // userTokens.
        answer.addProperty("access_token", token);
        return answer;
    }

    private JsonObject find(String name) {
        return store.rows("imuser").stream().filter(r -> name.equals(r.get("Username").getAsString()))
                .findFirst().orElse(null);
    }

    private JsonObject user(String name) {
        JsonObject u = find(name);
        if (u == null) throw new Failure(404, "service_resource_not_found");
        return u;
    }

    private static String need(JsonObject q, String key) {
        if (!q.has(key) || q.get(key).isJsonNull() || q.get(key).getAsString().isEmpty()) {
            throw new Failure(400, "illegal_argument");
        }
        return q.get(key).getAsString();
    }
}
