/*
 * Stand-in for the Hyphenate chat SDK's EMMessageListener (the SDK needs native libraries that the JVM
 * cannot load): hears, on the main thread, the messages that the chat manager has fetched.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
