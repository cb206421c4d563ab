/*
 * Binds VideoPlayActivity's videoPlayer field to the view with id video_player, using the decor
 * view as the default root. The required lookup fails at bind time if the view is missing or is
 * not a StandardGSYVideoPlayer; unbind sets the field to null and throws if called twice.
 */
package com.lorvalio.cat.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lorvalio.cat.R;

/**
 * Describe: Class VideoPlayActivity_ViewBinding
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {

    private VideoPlayActivity target;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
    }
}
