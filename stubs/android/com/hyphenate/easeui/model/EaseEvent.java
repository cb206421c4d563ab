/*
 * Stand-in for easeui's EaseEvent (Hyphenate chat UI kit, whose SDK needs native libraries that the JVM
 * cannot load): a change that one screen tells the others about through LiveDataBus, under the key event.
 */
package com.hyphenate.easeui.model;

public class EaseEvent {
    public String event;
    public TYPE type;
    /** What the change is about, such as a conversation's id. */
    public String message;

    public enum TYPE {
        MESSAGE, GROUP_LEAVE, CHAT_ROOM_LEAVE
    }

    public static EaseEvent create(String event, TYPE type) {
        EaseEvent easeEvent = new EaseEvent();
        easeEvent.event = event;
        easeEvent.type = type;
        return easeEvent;
    }

    public boolean isGroupLeave() {
        return type == TYPE.GROUP_LEAVE;
    }

    public boolean isChatRoomLeave() {
        return type == TYPE.CHAT_ROOM_LEAVE;
    }
}
