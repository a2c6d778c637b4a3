package bn;

import oms.mmc.lib_highlight.HighLightView;

/** Hears a guide highlight shown and removed. */
public interface HighLightCallback {
    void onHighLightShown(HighLightView v);

    void onHighLightRemoved(HighLightView v);
}
