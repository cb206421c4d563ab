/*
 * Stand-in for the Hyphenate chat SDK's EMOptions (the SDK needs native libraries that the JVM cannot
 * load): where the chat service's REST part is.
 */
package com.hyphenate.chat;

public class EMOptions {
    private String restServer;

    public String getRestServer() {
        return restServer;
    }

    public void setRestServer(String restServer) {
        this.restServer = restServer;
    }
}
