/*
 * Asks Google Play whether a newer build is available and, if so, starts Play's full-screen
 * immediate update flow through the caller's activity-result launcher. The check is asynchronous,
 * so the method returns at once and acts only from the success listener.
 */
package com.velviria.almanac.util

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Nothing happens if no update is available, if immediate updates are not allowed, or if the info
 * task fails, because only a success listener is attached.
 */
object AppUpdateUtil {
    /**
     * 检查应用更新
     */
    fun checkForUpdate(context: Context, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        // 创建应用更新管理器
        val appUpdateManager = AppUpdateManagerFactory.create(context)

        // 检查可用更新
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // 添加更新检查监听器
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            // 检查是否有可用更新
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // 检查是否允许立即更新
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // 启动立即更新流程
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            launcher,
                            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                }
            }
        }

    }
}
