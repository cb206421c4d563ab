/*
 * Stand-in for the Hyphenate chat SDK's EMClient (the SDK needs native libraries that the JVM cannot load).
 * It talks to the chat service's REST part at EMOptions' rest server: it creates accounts, signs in (the
 * service hands out a user token and shows the user online) and out. The signed-in user and the token are
 * kept in preferences, so that a sign-in outlives a restart. Asynchronous calls run on one worker thread and
 * answer there, as the SDK's do. While a user is signed in, the chat manager fetches the user's messages on
 * sign-in and every few seconds.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient http = new OkHttpClient();
    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "em-worker");
        t.setDaemon(true);
        return t;
    });
    private Context context;
    private EMOptions options;
    private volatile EMChatManager chatManager;

    private EMClient() {
        worker.scheduleWithFixedDelay(() -> {
            try {
                if (context != null && isLoggedInBefore()) chatManager.fetch();
            } catch (RuntimeException ignored) {
                // the next round tries again
            }
        }, 3, 3, TimeUnit.SECONDS);
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        this.chatManager = new EMChatManager(this);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public boolean isSdkInited() {
        return context != null;
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser() != null;
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return prefs().getString("user", null);
    }

    /** Registers a user with the chat service. It blocks: callers run it off the main thread. */
    public void createAccount(String username, String password) throws HyphenateException {
        rest("POST", "users", credentials(username, password), null);
    }

    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            try {
                if (isLoggedInBefore()) {
                    throw new HyphenateException(HyphenateException.USER_ALREADY_LOGIN, "User is already login");
                }
                JsonObject body = credentials(username, password);
                body.addProperty("grant_type", "password");
                String token = rest("POST", "token", body, null).get("access_token").getAsString();
                prefs().edit().putString("user", username).putString("token", token).commit();
                chatManager.fetch();
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getDescription());
            }
        });
    }

    /** Signs out: the service drops the token and shows the user offline. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        worker.execute(() -> {
            try {
                rest("DELETE", "token", null, userToken());
                prefs().edit().clear().commit();
                chatManager.clear();
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getDescription());
            }
        });
    }

    String userToken() {
        return prefs().getString("token", null);
    }

    /** One call to the chat service's REST part; an error answer becomes the SDK's error code. */
    JsonObject rest(String method, String path, JsonObject body, String token) throws HyphenateException {
        RequestBody content = body != null ? RequestBody.create(body.toString(), JSON)
                : "GET".equals(method) ? null : RequestBody.create(new byte[0]);
        Request.Builder request = new Request.Builder().url(options.getRestServer() + path).method(method, content);
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            JsonObject answer = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (response.isSuccessful()) return answer;
            String error = answer.has("error") ? answer.get("error").getAsString() : "HTTP " + response.code();
            int code;
            switch (error) {
                case "duplicate_unique_property_exists": code = HyphenateException.USER_ALREADY_EXIST; break;
                case "invalid_grant": code = HyphenateException.USER_AUTHENTICATION_FAILED; break;
                case "service_resource_not_found": code = HyphenateException.USER_NOT_FOUND; break;
                default: code = HyphenateException.SERVER_UNKNOWN_ERROR;
            }
            throw new HyphenateException(code, error);
        } catch (IOException | RuntimeException e) {
            throw new HyphenateException(HyphenateException.NETWORK_ERROR, String.valueOf(e.getMessage()));
        }
    }

    private static JsonObject credentials(String username, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", username);
        body.addProperty("password", password);
        return body;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("em_client", Context.MODE_PRIVATE);
    }
}
