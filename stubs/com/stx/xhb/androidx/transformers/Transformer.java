/* Stand-in for XBanner (com.stx.xhb.androidx), which is not served: how pages change; Scale shrinks the pages beside the current one. */
package com.stx.xhb.androidx.transformers;

import androidx.viewpager.widget.ViewPager;

public enum Transformer {
    Scale(0.85f);

    private final float minScale;

    Transformer(float minScale) {
        this.minScale = minScale;
    }

    public ViewPager.PageTransformer create() {
        return (page, position) -> {
            float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        };
    }
}
