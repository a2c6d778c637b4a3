package guide;

import oms.mmc.lib_highlight.HighLightView;

/** Hands a highlight guide to its page, which shows it. */
public class HighLightHelper {
    private final HighLightTipCallback callback;

    public HighLightHelper(HighLightTipCallback callback) {
        this.callback = callback;
    }

    public void showHighLight(HighLightView highLightView) {
        if (callback != null && highLightView != null) {
            callback.show(highLightView);
        }
    }
}
