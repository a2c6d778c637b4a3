package mmc.fortunetelling.pray.qifutai.util;

import app.util3.KvStore;

/** The app's key-value settings ({@link KvStore}), where the prayer table keeps its first-run guide's flag. */
public final class SettingsHolder {
    public static final KvStore prefs = KvStore.INSTANCE;

    private SettingsHolder() {
    }
}
