package com.velviria.almanac.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MmkvStore {

    fun getMmkv(): MMKV = MMKV.defaultMMKV()

    /**
     * Only the listed types are stored; any other type, and null, is silently ignored.
     */
    fun <T> putValue(key: String, value: T) {
        when (value) {
            is Boolean -> getMmkv().u(key, value)
            is String -> getMmkv().s(key, value)
            is Int -> getMmkv().p(key, value)
            is Float -> getMmkv().o(key, value)
            is Double -> getMmkv().n(key, value)
            is Parcelable -> getMmkv().r(key, value)
            is Long -> getMmkv().q(key, value)
            is ByteArray -> getMmkv().v(key, value)
        }
    }

    fun getString(key: String, default: String): String {
        // A null read falls back to the default, so callers always get a non-null string.
        return getMmkv().g(key, default) ?: default
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        // Returns defValue, 0 by default, when the key is missing.
        return getMmkv().f(key, defValue)
    }
}
