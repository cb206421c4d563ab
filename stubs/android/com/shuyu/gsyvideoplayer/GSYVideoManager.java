/*
 * Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer): keeps the players that
 * are playing so that a screen can stop them all. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public final class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> PLAYING = new ArrayList<>();

    private GSYVideoManager() {
    }

    public static void add(StandardGSYVideoPlayer player) {
        if (!PLAYING.contains(player)) PLAYING.add(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : PLAYING) player.release();
        PLAYING.clear();
    }
}
