package device

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Status bar look: drawn behind by the content, and dark or light icons. */
object StatusBarHelper {

    fun setTransparent(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        @Suppress("DEPRECATION")
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark icons on a light bar when [light] is true. */
    fun setLightMode(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
