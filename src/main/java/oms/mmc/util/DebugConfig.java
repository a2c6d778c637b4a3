package oms.mmc.util;

/** The maker's debug switch under the name the wish pages read ({@link AppConfig#isDebug}). */
public final class DebugConfig extends AppConfig {
    private DebugConfig() {
    }
}
