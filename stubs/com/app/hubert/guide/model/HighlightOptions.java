/* Stand-in for NewbieGuide (com.app.hubert), which is not served: extras of one highlight, such as what is drawn over it. */
package com.app.hubert.guide.model;

import guidehighlight.HighLightPainter;

public class HighlightOptions {
    public HighLightPainter painter;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnHighlightDrewListener(HighLightPainter painter) {
            options.painter = painter;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
