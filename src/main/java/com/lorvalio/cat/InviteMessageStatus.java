/*
 * Maps each reply status to the string resource for its text; getMsgContent returns the resource
 * id, not the text.
 */
package com.lorvalio.cat;

/**
 * 应答消息的状态（消息的 status 属性）与其文字
 */
public enum InviteMessageStatus {
    /** 我已同意对方（from）的请求 */
    AGREED(R.string.invite_agreed),
    /** 对方已同意我的请求 */
    BEAGREED(R.string.invite_be_agreed);

    private final int msgContent;

    InviteMessageStatus(int msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgContent() {
        return msgContent;
    }
}
