/*
 * Keeps one value per key in "mmc_prefs", picking the typed setter from the value's runtime type
 * and the typed getter from the default's type.
 */
package oms.mmc.util

import android.content.Context

/** The maker's settings helper: one value under a key in the app's settings file, read back with its default's type. */
object SpUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("mmc_prefs", Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context, key: String, value: Any?) {
        val editor = prefs(context).edit()
        // Any other type, Double among them, is kept as text: put(k, 1.5) stores "1.5", which can
        // be read back only with a String default.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun get(context: Context, key: String, default: Any): Any? {
        val prefs = prefs(context)
        // A default of a different type from the stored value makes the typed getter throw
        // ClassCastException.
        return when (default) {
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> prefs.getString(key, default.toString())
        }
    }
}
