package com.velviria.almanac.util.res

import android.content.Context
import app.util3.KvStore

/** The prayer screens' settings by key, kept in the app's store (KvStore); the context is not needed there. */
object PreferenceUtil {
    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean = KvStore.getBoolean(key, defaultValue)

    fun putBoolean(context: Context?, key: String, value: Boolean) = KvStore.putValue(key, value)

    /** The stored text, or "" when none is stored. */
    fun getString(context: Context?, key: String): String = KvStore.getString(key, "") ?: ""

    fun putString(context: Context?, key: String, value: String?) = KvStore.putValue(key, value ?: "")

    /** A long kept in the app's preferences (AlmanacPrefs), where its readers (the VIP time, key_vip_time) look. */
    fun putLong(context: Context?, key: String, value: Long) = AlmanacPrefs.putLongPrefApply(context, key, value)
}

/** A long from the app's preferences, or [defaultValue] when none is stored (AlmanacPrefs.getAlcLongWithDefault). */
fun getLongPrefWithDefault(context: android.content.Context?, key: String, defaultValue: Long): Long =
    AlmanacPrefs.getAlcLongWithDefault(context, key, defaultValue)
