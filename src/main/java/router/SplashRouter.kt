package router

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.utils.Utils

/**
 * Where the app's entries lead: the launcher screen (the splash, as the manifest names it) for
 * widgets and notifications, and the home screen on one of its tabs ("key_almanac_fragment",
 * "key_calendar_fragment" ...) for the reminder screens.
 */
object SplashRouter {

    /** The manifest's launcher activity; the home screen while the app has none. */
    @JvmStatic
    fun getSplashClass(): Class<*> {
        val context: Context = Utils.getApp()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return HomeActivity::class.java
        return Class.forName(launcher.className)
    }

    /** Opens the home screen on the tab of [tabKey], over the screens opened from it. */
    @JvmStatic
    fun openMainTab(activity: Activity, tabKey: String) {
        val intent = Intent(activity, HomeActivity::class.java)
            .putExtra("action_tab_type", tabKey)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun launchHome(activity: Activity, tabKey: String) = openMainTab(activity, tabKey)

    @JvmStatic
    fun openFragment(activity: Activity, tabKey: String) = openMainTab(activity, tabKey)
}
