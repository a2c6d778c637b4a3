package tc;

import oms.mmc.lib_highlight.HighLightView;

/** A page that shows the guide highlights HighLightManager hands it. */
public interface HighLightListener {
    void show(HighLightView highlight);
}
