/* Stand-in for RealtimeBlurView (com.github.mmin18), a live blur renderer, which is not served: a plain frosted overlay in place of the blurred backdrop. */
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xAAFFFFFF);
    }
}
