/*
 * Stand-in for com.shuyu.gsyvideoplayer.utils.GSYVideoType (GSYVideoPlayer): how players show the
 * picture, read when one starts. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    /** the picture fills the player */
    public static final int SCREEN_MATCH_FULL = -4;
    /** the picture is 16:9 across the width */
    public static final int SCREEN_TYPE_16_9 = 1;
    private static int showType = SCREEN_MATCH_FULL;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
