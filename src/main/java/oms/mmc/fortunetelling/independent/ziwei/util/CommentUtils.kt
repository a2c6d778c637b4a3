package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context

/** Whether the Ziwei app may ask the user for a rating (kept with the app's settings). */
object CommentUtils {
    fun setCommentEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences("elrevan_app_state", Context.MODE_PRIVATE).edit().putBoolean("comment_enabled", enabled).apply()
    }
}
