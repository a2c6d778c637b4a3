/*
 * Stand-in for NewbieGuide (com.app.hubert), which is not served: extras of one highlight, such as what is drawn
 * over it, under the obfuscated names the code uses (a_2: its builder, b: the painter, a: build).
 */
package com.app.hubert.guide.model;

import guidehighlight.HighLightPainter;

public class b_2 {
    public HighLightPainter painter;

    public static class a_2 {
        private final b_2 options = new b_2();

        public a_2 b(HighLightPainter painter) {
            options.painter = painter;
            return this;
        }

        public b_2 a() {
            return options;
        }
    }
}
