/*
 * Stores and reads simple values in MMKV's default instance, fetched again on every call; putValue
 * picks the MMKV encode overload from the value's runtime type.
 */
package com.velviria.almanac.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MmkvStore {

    fun getMmkv(): MMKV = MMKV.defaultMMKV()

    fun <T> putValue(key: String, value: T) {
        // A value of any other type, or null, matches no branch and is not stored.
        when (value) {
            is Boolean -> getMmkv().encode(key, value)
            is String -> getMmkv().encode(key, value)
            is Int -> getMmkv().encode(key, value)
            is Float -> getMmkv().encode(key, value)
            is Double -> getMmkv().encode(key, value)
            is Parcelable -> getMmkv().encode(key, value)
            is Long -> getMmkv().encode(key, value)
            is ByteArray -> getMmkv().encode(key, value)
        }
    }

    fun getString(key: String, default: String): String {
        // A null result from MMKV falls back to default, so the result is never null.
        return getMmkv().decodeString(key, default) ?: default
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return getMmkv().decodeLong(key, defValue)
    }
}
