/*
 * Stand-in for NewbieGuide (com.app.hubert), which is not served: one page of a guide, its highlights and the
 * layout shown over them, under the obfuscated names the code uses (l: a new page, b: add a highlight, m: its layout).
 */
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<HighLight> highLights = new ArrayList<>();
    public int layoutRes;

    public static a_2 l() {
        return new a_2();
    }

    public a_2 b(View view, HighLight.Shape shape, b_2 options) {
        highLights.add(new HighLight(view, shape, options));
        return this;
    }

    public a_2 m(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }
}
