package oms.mmc.util

import android.util.Log

/** Logs [msg] as an error under [tag]. */
fun loge(tag: String, msg: String?) {
    Log.e(tag, msg ?: "")
}
