/*
 * Stand-in for the Hyphenate chat SDK's EMConversation (the SDK needs native libraries that the JVM cannot
 * load): the messages exchanged with one other user, oldest first, and how many of theirs are unread.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String id;
    private final EMChatManager manager;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMChatManager manager) {
        this.id = id;
        this.manager = manager;
    }

    /** The other user's name. */
    public String conversationId() {
        return id;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) if (m.isUnread() && id.equals(m.getFrom())) count++;
        return count;
    }

    public void markAllMessagesAsRead() {
        if (getUnreadMsgCount() == 0) return;
        synchronized (this) {
            for (EMMessage m : messages) m.setUnread(false);
        }
        manager.markRead(id);
    }

    /** Adds a message in time order unless one with its id is here already. */
    synchronized boolean add(EMMessage message) {
        int at = messages.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage m = messages.get(i);
            if (message.getMsgId() != null && TextUtils.equals(message.getMsgId(), m.getMsgId())) return false;
            if (m.getMsgTime() > message.getMsgTime()) at = i;
        }
        messages.add(at, message);
        return true;
    }

    synchronized void remove(EMMessage message) {
        messages.remove(message);
    }
}
