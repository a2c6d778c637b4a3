package device

import android.content.Context
import android.os.Build
import android.provider.Settings

/** Whether the app may draw over other apps: 0 when it may, 1 when the user has still to allow it. */
object OverlayChecker {
    @JvmStatic
    fun check(context: Context): Int =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) 0 else 1
}
