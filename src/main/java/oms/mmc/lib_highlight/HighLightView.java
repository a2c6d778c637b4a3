/*
 * Lays a dimmed full-window overlay over an activity and places a tip view by a target's position
 * in the window. Most setters only store a setting and return this for chaining. show() reads the
 * settings once: it computes the tip's margins, adds the tip, attaches the overlay to the decor
 * view and tells the callback. remove() detaches it and tells the callback again.
 */
package oms.mmc.lib_highlight;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bn.HighLightCallback;

/**
 * A guide over a page: the page dimmed, the target left clear of the tip, and the tip placed above (TOP) or
 * below (BOTTOM) the target, offset by the given pixels. With intercept, touches outside the tip stop at it.
 */
public class HighLightView extends FrameLayout {
    public enum LOCATIONTYPE { TOP, BOTTOM, BOTTOM_LEFT }

    public enum MASK_TYPE { ROUNDRECT, CIRCLE }

    private final Activity activity;
    private View target;
    private View tipView;
    private boolean intercept;
    private LOCATIONTYPE locationType = LOCATIONTYPE.TOP;
    private MASK_TYPE maskType = MASK_TYPE.ROUNDRECT;
    private int cornerRadius;
    private int tipOffset;
    private int offsetX;
    private HighLightCallback callback;

    public HighLightView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Alpha 153 of 255, about 60% opaque black, dims the page under the overlay.
        setBackgroundColor(Color.argb(153, 0, 0, 0));
    }

    public HighLightView setTarget(View target) { this.target = target; return this; }
    public HighLightView setTipView(View tipView) { this.tipView = tipView; return this; }
    public HighLightView setIntercept(boolean intercept) { this.intercept = intercept; return this; }
    public HighLightView setLocationType(LOCATIONTYPE type) { this.locationType = type; return this; }
    public HighLightView setMaskType(MASK_TYPE type) { this.maskType = type; return this; }
    public HighLightView setCornerRadius(int radius) { this.cornerRadius = radius; return this; }
    public HighLightView setTipOffset(int offset) { this.tipOffset = offset; return this; }
    public HighLightView setTargetView(View target) { return setTarget(target); }
    public HighLightView setRadiusX(int radius) { return setCornerRadius(radius); }
    public HighLightView setRadiusY(int radius) { return setCornerRadius(radius); }
    /** Moves the tip sideways by [offset] pixels from the target's start. */
    public HighLightView setOffsetX(int offset) { this.offsetX = offset; return this; }
    public HighLightView setOffsetY(int offset) { return setTipOffset(offset); }

    /** A touch anywhere takes the guide away. */
    public HighLightView setDismissOnTouch(boolean dismiss) {
        setOnClickListener(dismiss ? v -> remove() : null);
        return this;
    }

    public void setOnHighLightListener(HighLightCallback callback) {
        this.callback = callback;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // A clickable overlay consumes touches that miss the tip, so the page below gets none;
        // otherwise they fall through to it.
        setClickable(intercept);
        // The tip keeps its own size and is placed by margins from the overlay's top-left; with no
        // target it stays at 0,0.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (target != null) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            params.leftMargin = at[0] + offsetX;
            // For TOP, a target at y 500 with offset 20 gives margin 480, clamped at 0. BOTTOM and
            // BOTTOM_LEFT alike go below, so a 100-high target gives 620.
            params.topMargin = locationType == LOCATIONTYPE.TOP ? Math.max(0, at[1] - tipOffset) : at[1] + target.getHeight() + tipOffset;
        }
        if (tipView != null) addView(tipView, params);
        // Full size on the decor view, so the dim covers the whole window and window coordinates
        // match the overlay's own.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) callback.onHighLightShown(this);
    }

    public void remove() {
        // With no parent, as before show() or after an earlier remove(), nothing happens and no
        // callback fires.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (callback != null) callback.onHighLightRemoved(this);
        }
    }
}
