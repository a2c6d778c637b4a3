/*
 * Thin helpers over the app's default SharedPreferences. Each call looks the preferences up again
 * from the given context. Writes use apply, so the in-memory value changes at once while the disk
 * write happens in the background.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PrefsUtils {

    fun putString(context: Context, key: String, value: String?) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Passing null removes the key, since SharedPreferences treats a null string like remove.
        sp.edit().putString(key, value).apply()
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sp.edit().putBoolean(key, value).apply()
    }

    fun putLong(context: Context, key: String, value: Long) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sp.edit().putLong(key, value).apply()
    }

    fun getString(context: Context, key: String): String {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key comes back as an empty string, never null.
        return sp.getString(key, "") ?: ""
    }

    /**
     * Unlike getString, this can return null.
     */
    fun getStringOrDefault(context: Context, key: String, defaultValue: String?): String? {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sp.getString(key, defaultValue)
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Reading a key stored with another type throws ClassCastException, as with the other
        // getters.
        return sp.getBoolean(key, defaultValue)
    }

    fun getLong(context: Context, key: String, defaultValue: Long): Long {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sp.getLong(key, defaultValue)
    }

}
