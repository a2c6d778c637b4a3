package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context

/**
 * Whether the user has gone to rate the Ziwei app from a reading, whether a rating prompt shows, and whether the app
 * may ask for a rating (kept with the app's settings).
 */
object CommentUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("elrevan_app_state", Context.MODE_PRIVATE)

    /** The user has followed a reading's rating link. */
    @JvmStatic
    fun isCommented(context: Context?): Boolean = context != null && prefs(context).getBoolean("commented", false)

    @JvmStatic
    fun markCommented(context: Context?) {
        context?.let { prefs(it).edit().putBoolean("commented", true).apply() }
    }

    /** Whether a rating prompt is on screen (a reading page that closes says it is not). */
    @JvmStatic
    fun setShowing(context: Context?, showing: Boolean) {
        context?.let { prefs(it).edit().putBoolean("comment_showing", showing).apply() }
    }

    @JvmStatic
    fun setCommentEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("comment_enabled", enabled).apply()
    }
}
