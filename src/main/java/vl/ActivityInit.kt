package vl

import android.app.Activity
import androidx.core.view.WindowCompat

/** The Ziwei app's pages' window set-up: dark status-bar icons over their light pages. */
object ActivityInit {
    @JvmStatic
    fun init(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
    }

    /** init under the name the Ziwei home calls it by. */
    @JvmStatic
    fun setup(activity: Activity) = init(activity)
}
