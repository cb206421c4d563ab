/*
 * Stand-in for the Hyphenate chat SDK's EMMessage (the SDK needs native libraries that the JVM cannot
 * load): a text message from one user to another, with string attributes, its time (epoch ms) and, once
 * the chat service has it, its id.
 */
package com.hyphenate.chat;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMMessage {
    private String msgId;
    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private JsonObject ext = new JsonObject();
    private long msgTime;
    private boolean unread;
    EMCallBack callback;

    private EMMessage(String from, String to, String text, long msgTime) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
        this.msgTime = msgTime;
    }

    /** A message from the chat service's store. */
    EMMessage(JsonObject m) {
        this(m.get("From").getAsString(), m.get("To").getAsString(), m.get("Msg").getAsString(), m.get("Time").getAsLong());
        sent(m);
        unread = !m.get("Read").getAsBoolean();
    }

    /** A text message from the signed-in user to the user named. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, System.currentTimeMillis());
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String attribute, String value) {
        ext.addProperty(attribute, value);
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        if (!ext.has(attribute)) {
            throw new HyphenateException(HyphenateException.GENERAL_ERROR, "attribute " + attribute + " not found");
        }
        return ext.get(attribute).getAsString();
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        return ext.has(attribute) ? ext.get(attribute).getAsString() : defaultValue;
    }

    /** Hears whether sending succeeded, on the SDK's worker thread. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    JsonObject ext() {
        return ext;
    }

    /** Takes the id, time and attributes that the chat service keeps. */
    void sent(JsonObject m) {
        msgId = m.get("Id").getAsString();
        msgTime = m.get("Time").getAsLong();
        ext = m.getAsJsonObject("Ext");
    }
}
