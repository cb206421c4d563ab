/*
 * Plays one video in a StandardGSYVideoPlayer, choosing a remote URL or a local file from the
 * launching intent's extras. initAllMembersView sets the source first; initVideoPlayer then adds
 * the thumbnail, the back and full-screen handlers, and starts playback, so setUp must come before
 * it. orientationUtils is shared by the full-screen button and onBackPressed to switch between
 * portrait and landscape. Lifecycle callbacks pause and resume the player, and onDestroy releases
 * it.
 */
package com.lorvalio.cat.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lorvalio.cat.R;
import com.lorvalio.cat.base.BaseActivity;
import com.lorvalio.cat.utils.CatUtils;
import com.lorvalio.cat.utils.StringUtils;
import com.lorvalio.cat.utils.Utils;

public class VideoPlayActivity extends BaseActivity {
    private String path;
    /**
     * In this class id is only tested for emptiness; its value is not otherwise read.
     */
    private String id;
    private OrientationUtils orientationUtils;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTransParentStatusBar();

        // Extras must carry "path". A non-empty "id" marks a remote video, fetched through
        // getHttpUrl(CatUtils.getVideoUrl(path)). Otherwise path is played as a local file.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString("path");
        id = bundle.getString("id");
        if (StringUtils.isNotEmpty(id)) {
            videoPlayer.setUp(StringUtils.getHttpUrl(CatUtils.getVideoUrl(path)), false, "");
        } else {
            videoPlayer.setUp(path, false, "");
        }

        initVideoPlayer();
    }

    private void initVideoPlayer() {
        ImageView thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uses the same remote-or-local test as the source choice, so the thumbnail comes from the
        // same place as the video.
        if (StringUtils.isNotEmpty(id)) {
            thumbImageView.setImageBitmap(Utils.getNetworkVideoThumb(path));
        } else {
            thumbImageView.setImageBitmap(Utils.getLocalVideoThumb(path));
        }
        videoPlayer.setThumbImageView(thumbImageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置全屏按键功能
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        // Kept in a field because the full-screen handler, onBackPressed and onDestroy all use it.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(true);
        // Starts playing the source given to setUp as soon as the screen opens.
        videoPlayer.startPlayLogic();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity and resuming with it ties playback to the screen being in the
        // foreground.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player the manager holds, not only this one.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // orientationUtils is always set by initVideoPlayer. In landscape (0) back only leaves
        // full screen; otherwise it closes the screen.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Reuses the full-screen button's handler, resolveByClick, so back rotates the screen
            // the same way a tap on that button does.
            videoPlayer.getFullscreenButton().performClick();
        } else {
            // Callbacks are cleared first, so the player reports no further events to a finishing
            // activity.
            videoPlayer.setVideoAllCallBack(null);
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
