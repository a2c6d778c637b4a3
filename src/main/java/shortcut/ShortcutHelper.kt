package shortcut

import android.app.Activity
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.velviria.almanac.main.R

/** Asks the launcher to pin a shortcut that opens the app (with the app's icon, else its logo), where the launcher can. */
object ShortcutHelper {
    fun addShortcut(activity: Activity): Boolean {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) return false
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            ?: Intent(activity, activity.javaClass)
        val info = ShortcutInfoCompat.Builder(activity, "app_shortcut")
            .setShortLabel(activity.applicationInfo.loadLabel(activity.packageManager))
            .setIcon(IconCompat.createWithResource(activity, activity.applicationInfo.icon.takeIf { it != 0 } ?: R.drawable.main_icon_slg_btn))
            .setIntent(launch.setAction(Intent.ACTION_MAIN))
            .build()
        return ShortcutManagerCompat.requestPinShortcut(activity, info, null)
    }
}
