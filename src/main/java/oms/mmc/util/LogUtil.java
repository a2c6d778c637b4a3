package oms.mmc.util;

/** The maker's logger under the name the old prayer table calls ({@link AppConfig}). */
public final class LogUtil extends AppConfig {
    private LogUtil() {
    }
}
