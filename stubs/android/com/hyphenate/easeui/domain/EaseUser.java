/*
 * Stand-in for easeui's EaseUser (Hyphenate chat UI kit, whose SDK needs native libraries that the JVM
 * cannot load): a chat user, named by the user name.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
