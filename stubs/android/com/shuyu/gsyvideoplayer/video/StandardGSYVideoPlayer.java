/*
 * Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer, a renderer not
 * served by any registry): the platform's VideoView with a thumbnail shown until playback starts, a
 * title, a back button and a full-screen button. Only the members the app calls.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final ImageView fullscreen;
    private String url;
    private boolean touchWidget = true;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        videoView.setOnPreparedListener(mp -> thumb.setVisibility(GONE));
        videoView.setOnClickListener(v -> {
            if (!touchWidget) return;
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
        });
    }

    /** The video to play (a local path or a URL); cacheWithPlay is not kept: nothing is cached. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    /**
     * This stub ignores the flag, while GSYVideoPlayer uses it to make full screen follow the
     * video's proportions instead of always turning to landscape.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    /**
     * This stub ignores the flag and never watches audio focus, while GSYVideoPlayer uses it to
     * choose whether losing audio focus releases the player.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    /** Whether a tap on the picture pauses and resumes. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
    }

    /**
     * This stub keeps the callback but never calls it, while GSYVideoPlayer reports playback
     * events such as prepared and completion to it.
     */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts playing what setUp named, in the show type GSYVideoType holds. */
    public void startPlayLogic() {
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        params.height = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_16_9
                ? getResources().getDisplayMetrics().widthPixels * 9 / 16 : LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(params);
        GSYVideoManager.add(this);
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void onVideoPause() {
        videoView.pause();
    }

    public void onVideoResume() {
        if (url != null) videoView.start();
    }

    /** Stops playing and lets the player go (GSYVideoManager.releaseAllVideos). */
    public void release() {
        videoView.stopPlayback();
    }
}
