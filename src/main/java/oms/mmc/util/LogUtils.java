package oms.mmc.util;

/** The maker's debug switch under the name the prayer table reads ({@link AppConfig#isDebug}). */
public final class LogUtils extends AppConfig {
    private LogUtils() {
    }
}
