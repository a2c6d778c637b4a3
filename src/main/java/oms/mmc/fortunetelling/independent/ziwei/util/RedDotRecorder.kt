package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context

/** Whether a page's entry was opened (its "new" dot then goes): a record under a time key and a click key. */
object RedDotRecorder {
    private const val PREFS = "elrevan_red_dot"

    @JvmStatic
    fun hasRecord(context: Context, timeKey: String, clickKey: String): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("$timeKey|$clickKey", false)

    @JvmStatic
    fun saveRecord(context: Context, timeKey: String, clickKey: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("$timeKey|$clickKey", true).apply()
    }
}
