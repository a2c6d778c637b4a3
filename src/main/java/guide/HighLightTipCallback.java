package guide;

import oms.mmc.lib_highlight.HighLightView;

/** A page that puts a highlight guide up when {@link HighLightHelper} hands it one. */
public interface HighLightTipCallback {
    void show(HighLightView highLightView);
}
