package oms.mmc.fortunetelling.independent.ziwei;

import com.velviria.almanac.settings.activity.NotificationSettingActivity;

/** The Ziwei settings' fortune notices row: the app's notice settings. */
public class YunChengSettingActivity extends NotificationSettingActivity {
}
