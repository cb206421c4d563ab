/*
 * Stand-in for easeui's EaseAvatarOptions (Hyphenate chat UI kit, whose SDK needs native libraries that the
 * JVM cannot load): how avatars are shaped (EaseImageView's shape type).
 */
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
