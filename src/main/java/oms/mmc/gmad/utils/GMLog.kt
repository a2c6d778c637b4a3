package oms.mmc.gmad.utils

import android.util.Log

/**
 * Log of the ad library: silent unless AdManager.setLogOn(true) turned it on.
 */
object GMLog {
    private const val TAG = "GM_AD_SDK"

    @JvmStatic
    var isDebug = false

    @JvmStatic
    fun i(msg: String) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (isDebug) Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }
}
