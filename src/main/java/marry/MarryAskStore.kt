package marry

import android.content.Context

/** The marriage question entry's settings (shown or not, its page and title), kept in preferences. */
object MarryAskStore {
    private const val PREFS = "zeri_marry_ask"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun setOpen(context: Context, open: Boolean) = prefs(context).edit().putBoolean("open", open).apply()

    @JvmStatic
    fun setUrl(context: Context, url: String) = prefs(context).edit().putString("url", url).apply()

    @JvmStatic
    fun setTitle(context: Context, title: String) = prefs(context).edit().putString("title", title).apply()
}
