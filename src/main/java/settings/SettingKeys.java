package settings;

/** Names of the online parameters the prayer table reads. */
public final class SettingKeys {
    /** The New Year's offerings: which days and offerings. */
    public static final String NEW_YEAR_CONFIG = "qifutai_newyear_config";

    private SettingKeys() {
    }
}
