/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served: a video player view over the
 * platform's VideoView, with a title, a back and a fullscreen button, looping, pause and resume, reporting
 * preparing, prepared, completion, errors and taps to its VideoPlayerCallback. A subclass's getLayoutId is
 * inflated below the video.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import player.VideoPlayerCallback;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private VideoPlayerCallback callback;
    private String url;
    private boolean looping;
    private boolean touchWidget = true;
    private int pausedAt = -1;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, titleParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        videoView.setOnPreparedListener(mp -> {
            // Looping is read only when a video is prepared, so setLooping has no effect until the
            // next start; GSYVideoPlayer checks it again at each completion.
            mp.setLooping(looping);
            if (callback != null) callback.onPrepared(url, titleTextView.getText());
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback == null) return;
            callback.onAutoComplete(url, titleTextView.getText());
            callback.onComplete(url, titleTextView.getText());
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onPlayError(url, titleTextView.getText());
            return true;
        });
        setOnClickListener(v -> {
            if (touchWidget && callback != null) callback.onClickBlank(url, titleTextView.getText());
        });
    }

    /** A layout of the subclass, shown below the video; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * cacheWithPlay is ignored here, whereas GSYVideoPlayer caches the video while it plays when
     * this flag is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return url != null && !url.isEmpty();
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
    }

    /** Rotation is done by the caller's OrientationUtils; nothing is kept here. */
    public void setNeedOrientationUtils(boolean need) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoAllCallBack(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) return;
        GSYVideoManager.register(this);
        if (callback != null) callback.onStartPrepared(url, titleTextView.getText());
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void start() {
        startPlayLogic();
    }

    public void onVideoPause() {
        if (!videoView.isPlaying()) return;
        pausedAt = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (pausedAt < 0) return;
        videoView.seekTo(pausedAt);
        pausedAt = -1;
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
        pausedAt = -1;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }
}
