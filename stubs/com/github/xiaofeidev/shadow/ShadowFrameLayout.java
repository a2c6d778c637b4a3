/* Stand-in for ShadowLayout (com.github.xiaofeidev), which is not served: a FrameLayout that casts a soft shadow around its rounded outline, drawn by the platform's elevation. */
package com.github.xiaofeidev.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowFrameLayout extends FrameLayout {
    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setOutlineProvider(getBackground() != null ? ViewOutlineProvider.BACKGROUND : ViewOutlineProvider.BOUNDS);
        setElevation(4 * density);
        setClipToOutline(false);
    }
}
