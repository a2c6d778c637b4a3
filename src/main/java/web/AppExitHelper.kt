package web

import android.app.Activity
import android.content.Context
import app.nav.AdClickHandler
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.utils.Utils
import v3.RouteBuilder

/**
 * Opens what a jump names: a web address as a content block's "web" target opens, a page named by
 * its route path with the day it is for, as the almanac pages take it ("ext_data", in milliseconds).
 */
object AppExitHelper {

    @JvmStatic
    fun open(name: String, date: Long) {
        RouteBuilder.build(name).withLong("ext_data", date).navigate()
    }

    @JvmStatic
    fun openForResult(activity: Activity, name: String, date: Long, requestCode: Int) {
        RouteBuilder.build(name).withLong("ext_data", date).startForResult(activity, requestCode)
    }

    /** Opens a web address; nothing for an empty one. */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        AdClickHandler().handleClick(context ?: Utils.getApp(), "web", url)
    }

    @JvmStatic
    fun openUrl(url: String?) = openUrl(null, url)

    @JvmStatic
    fun openWebUrl(context: Context?, url: String?, title: String?) = openUrl(context, url)

    @JvmStatic
    fun openJump(url: String?) = openUrl(null, url)

    @JvmStatic
    fun openJumpUrl(url: String?) = openUrl(null, url)

    @JvmStatic
    fun handleJumpUrl(url: String?) = openUrl(null, url)

    /** Leaves the app from the home's exit dialog: the time is kept as the last use (the exit tips, the offering notice), every screen of the task closes. */
    @JvmStatic
    fun exitApp(activity: Activity) {
        AlmanacPrefs.putLongPrefApply(activity, "key_last_open_app_times", System.currentTimeMillis())
        activity.finishAffinity()
    }
}
