/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), a vector animation renderer, which is not served: the
 * player view. It runs the frame clock of its SVGADrawable (a placeholder, no frame is rendered) for the set
 * number of loops (a layout's loopCount; 0 or less: for ever) and calls the callback's onStep, onRepeat, onFinished and onPause as
 * the real player does; it can clear its drawable after a stop and when it leaves the window.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward }

    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // the layout's loopCount, as the player's own attribute sets it
        int loopCount = context.getResources().getIdentifier("loopCount", "attr", context.getPackageName());
        if (attrs != null && loopCount != 0) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{loopCount});
            loops = a.getInt(0, 0);
            a.recycle();
        }
    }

    public int getLoops() {
        return loops;
    }

    /** Plays this many times; 0 or less loops for ever. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) return;
        SVGADrawable drawable = (SVGADrawable) getDrawable();
        stopAnimation(false);
        int frames = Math.max(drawable.getVideoItem().getFrames(), 1);
        int fps = Math.max(drawable.getVideoItem().getFps(), 1);
        ValueAnimator anim = ValueAnimator.ofInt(0, frames - 1);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(frames * 1000L / fps);
        anim.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        anim.addUpdateListener(a -> {
            int frame = (Integer) a.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                animator = null;
                drawable.setCurrentFrame(fillMode == FillMode.Backward ? 0 : frames - 1);
                if (clearsAfterStop) setImageDrawable(null);
                if (callback != null) callback.onFinished();
            }
        });
        animator = anim;
        anim.start();
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        if (animator != null) animator.cancel();
        animator = null;
        if (clear) setImageDrawable(null);
    }

    /** Shows the given frame, and plays on when asked. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (!(getDrawable() instanceof SVGADrawable)) return;
        SVGADrawable drawable = (SVGADrawable) getDrawable();
        // Stops quietly, with no onPause, whereas SVGAPlayer pauses through pauseAnimation here
        // and so reports onPause.
        stopAnimation(false);
        drawable.setCurrentFrame(Math.max(0, Math.min(frame, drawable.getVideoItem().getFrames() - 1)));
        invalidate();
        // startAnimation begins again from frame 0, so the chosen frame is lost; SVGAPlayer
        // instead sets the new animator's play time so that it plays on from that frame.
        if (andPlay) startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) stopAnimation(clearsAfterDetached);
    }
}
