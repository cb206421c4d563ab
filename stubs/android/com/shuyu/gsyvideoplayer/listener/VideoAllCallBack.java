/*
 * Stand-in for com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer): the player's
 * listener; the app only clears it, so it has no members here.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
