/*
 * Stand-in for the realtime-blur-view library (a view that blurs what lies under it), which is not served: a
 * plain translucent white veil over the content below.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xCCFFFFFF);
    }
}
