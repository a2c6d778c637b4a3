package tc;

import oms.mmc.lib_highlight.HighLightView;

/** Hands a guide highlight to its page to show. */
public final class HighLightManager {
    private final HighLightListener listener;

    public HighLightManager(HighLightListener listener) {
        this.listener = listener;
    }

    public void show(HighLightView highlight) {
        listener.show(highlight);
    }
}
