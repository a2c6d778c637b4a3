/* Stand-in for the maker's utility library's settings (oms.mmc.util, not served): the switch of its debug logging. */
package oms.mmc.util;

public final class UtilConfig {
    private static boolean enabled = true;

    private UtilConfig() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
