package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context

/** Whether the standalone Ziwei app's home is open (kept with the app's settings). */
object AppStateUtils {
    fun setActive(context: Context, active: Boolean) {
        context.getSharedPreferences("elrevan_app_state", Context.MODE_PRIVATE).edit().putBoolean("active", active).apply()
    }
}
