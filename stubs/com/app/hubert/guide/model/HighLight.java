/* Stand-in for NewbieGuide (com.app.hubert), which is not served: a view a guide page cuts out of its dim layer, in a shape. */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape { CIRCLE, RECTANGLE }

    final View view;
    final Shape shape;
    final b_2 options;

    HighLight(View view, Shape shape, b_2 options) {
        this.view = view;
        this.shape = shape;
        this.options = options;
    }

    /** The view's bounds relative to the given root. */
    public RectF rectIn(View root) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        float left = at[0] - origin[0], top = at[1] - origin[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    public Shape getShape() {
        return shape;
    }

    public b_2 getOptions() {
        return options;
    }
}
