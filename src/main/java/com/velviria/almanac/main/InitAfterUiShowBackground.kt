/*
 * Runs the home screen's deferred start-up work in order: update check, push token and push setup,
 * weather ad data, and a one-time copy of the default preferences into the other preference store.
 * All of it sits in one try block, so the first exception skips every later step and is only
 * logged.
 */
package com.velviria.almanac.main

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.util.AppUpdateUtil
import com.velviria.almanac.util.res.ResourceHelper2
import oms.mmc.util.AppConfig

fun initAfterUiShowBackground(activity: HomeActivity) {
  try {
    AppUpdateUtil.checkForUpdate(activity, activity.updateLauncher)
    activity.initFireBaseToken()
    activity.firebasePush()
    val app: Application = activity.application
    (app as AlmanacApplication).onInitPush()

    // 加载天气广告数据
    activity.loadWeatherAdData()

    val defaultSharedPreferences: SharedPreferences =
      PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
    val mmcSpHelper = ResourceHelper2.getPreferences(activity.applicationContext)
    // 以标记 1 保证迁移只执行一次
    if (!ResourceHelper2.isMigrated(mmcSpHelper, 1)) {
      ResourceHelper2.migrate(defaultSharedPreferences, mmcSpHelper)
      ResourceHelper2.markMigrated(mmcSpHelper, 1)
    }
  } catch (e: Exception) {
    AppConfig.log("[home] initAfterUiShow background error: " + e.message)
  }
}
