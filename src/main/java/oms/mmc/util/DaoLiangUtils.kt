package oms.mmc.util

import android.app.Activity
import android.content.Context
import app.promo.OnlineParams
import org.json.JSONObject

/**
 * The follow-up offer after a wish is written on a lamp: the online parameter "galmerio_daoliang"
 * ({"isShow": true, "url": "..."}) names a page to lead the user to; when it is on, [check] hands that
 * page to [open]. Off (the default), nothing is shown.
 */
object DaoLiangUtils {
    @JvmStatic
    fun check(activity: Activity, open: (Context, String) -> Unit) {
        val json = try {
            JSONObject(OnlineParams.getInstance().getParamWithContext(activity, "galmerio_daoliang", "{\"isShow\":false}"))
        } catch (e: Exception) {
            return
        }
        val url = json.optString("url")
        if (json.optBoolean("isShow") && url.isNotEmpty()) open(activity, url)
    }
}
