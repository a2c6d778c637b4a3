package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context

/**
 * Whether the Ziwei app may ask the user for a rating, whether the user has gone to rate it from a reading, and whether
 * a rating prompt shows (kept with the app's settings).
 */
object CommentUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("elrevan_app_state", Context.MODE_PRIVATE)

    fun setCommentEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("comment_enabled", enabled).apply()
    }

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
}
