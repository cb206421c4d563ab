/*
 * Stand-in for the Hyphenate chat SDK's EMTextMessageBody (the SDK needs native libraries that the JVM
 * cannot load): a text message's words.
 */
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
