/*
 * Checks whether the app may draw over other apps and, when asked, sends the user to the system
 * settings page to grant it. A toast is shown if that page cannot be opened.
 */
package com.velviria.almanac.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.velviria.almanac.base.R

object OverlayPermissionUtil {
    private const val VERSION_M = 23
    private const val VERSION_N = 24
    private const val HUAWEI_MANAGER_PACKAGE = "com.huawei.systemmanager"

    /**
     * ******************************************************** 桌面弹窗Toast权限检测 **********************************************************
     */

    /**
     * 检查是否有浮窗权限
     */
    fun checkOverlayPermission(context: Context, requestIfDenied: Boolean): Boolean {
        // Returns false whenever the permission is missing, even after starting a request, because
        // the grant happens later in settings; the caller has to check again afterwards.
        if (!Settings.canDrawOverlays(context)) {
            if (requestIfDenied) {
                requestOverlayPermission(context)
            }
            return false
        }
        return true
    }


    /**
     * 申请浮窗权限
     */
    fun requestOverlayPermission(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            val uri = Uri.parse("package:${context.packageName}")
            intent.data = uri
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showPermissionError(context)
        }
    }

    fun showPermissionError(context: Context?) {
        context?.run {
            Toast.makeText(this, resources.getString(R.string.app_alert_permission_error), Toast.LENGTH_SHORT).show()
        }
    }
}
