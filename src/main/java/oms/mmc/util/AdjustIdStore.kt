package oms.mmc.util

import android.content.Context

/** The device's Adjust id once the Adjust SDK has issued one, kept with the app's settings. */
class AdjustIdStore private constructor() {
    private fun prefs(context: Context) = context.getSharedPreferences("adjust_id", Context.MODE_PRIVATE)

    fun getAdid(context: Context): String = prefs(context).getString("adid", "") ?: ""

    fun saveAdid(context: Context, adid: String?) {
        prefs(context).edit().putString("adid", adid).apply()
    }

    companion object {
        private val shared by lazy { AdjustIdStore() }

        @JvmStatic
        fun getInstance(): AdjustIdStore = shared
    }
}
