/*
 * Stand-in for the Hyphenate chat SDK's EMChatManager (the SDK needs native libraries that the JVM cannot
 * load): the signed-in user's conversations, one per other user, kept in memory. It sends text messages
 * through the chat service, which relays them, and fetches the messages that name the user (on sign-in, when
 * asked, and at EMClient's interval), telling its message listeners on the main thread.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private int lastId;   // the newest message fetched; worker thread only

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The conversation with that user, or null while there is none. */
    public EMConversation getConversation(String id) {
        return id == null ? null : conversations.get(id);
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Deletes the conversation here; the service keeps the messages, so a new sign-in fetches them again. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    /** Lists the message in its conversation at once and sends it; its status callback hears the outcome. */
    public void sendMessage(EMMessage message) {
        EMConversation conversation = conversation(message.getTo());
        conversation.add(message);
        client.worker.execute(() -> {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("to", message.getTo());
                body.addProperty("msg", message.getBody().getMessage());
                body.add("ext", message.ext());
                message.sent(client.rest("POST", "messages", body, client.userToken()));
                if (message.callback != null) message.callback.onSuccess();
            } catch (HyphenateException e) {
                conversation.remove(message);
                if (message.callback != null) message.callback.onError(e.getErrorCode(), e.getDescription());
            }
        });
    }

    /** Fetches the new messages now (a list or chat that opens asks for them). */
    public void fetchMessages() {
        client.worker.execute(this::fetch);
    }

    void fetch() {
        String me = client.getCurrentUser();
        if (me == null) return;
        try {
            JsonObject answer = client.rest("GET", "messages?after=" + lastId, null, client.userToken());
            List<EMMessage> arrived = new ArrayList<>();
            for (JsonElement e : answer.getAsJsonArray("entities")) {
                EMMessage message = new EMMessage(e.getAsJsonObject());
                lastId = Math.max(lastId, Integer.parseInt(message.getMsgId()));
                if (conversation(me.equals(message.getFrom()) ? message.getTo() : message.getFrom()).add(message)) {
                    arrived.add(message);
                }
            }
            if (arrived.isEmpty()) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                for (EMMessageListener listener : listeners) listener.onMessageReceived(arrived);
            });
        } catch (HyphenateException e) {
            // fetched again at the next round
        }
    }

    /** Tells the service that the messages from that user have been read. */
    void markRead(String from) {
        client.worker.execute(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("from", from);
            try {
                client.rest("PUT", "messages/read", body, client.userToken());
            } catch (HyphenateException e) {
                // stays unread on the service until the next time the conversation is read
            }
        });
    }

    /** Forgets the signed-out user's conversations. */
    void clear() {
        conversations.clear();
        lastId = 0;
    }

    private EMConversation conversation(String id) {
        return conversations.computeIfAbsent(id, key -> new EMConversation(key, this));
    }
}
