package oms.mmc.fortunetelling.independent.ziwei;

/**
 * The name under which the Ziwei settings' fortune notices row opens the app's notice settings: the manifest declares
 * it an activity-alias of {@code NotificationSettingActivity}, which the system starts for it.
 */
public final class YunChengSettingActivity {
    private YunChengSettingActivity() {
    }
}
