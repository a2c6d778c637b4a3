package com.talvavan.elrevan.lib.system.utils

import com.velviria.almanac.util.EventStats
import com.velviria.almanac.utils.Utils

/** A paid reading read to its end, counted by the app's event statistics. */
object OrderResultTracker {
    @JvmStatic
    fun trackEvent(event: String) {
        Utils.getContext()?.let { EventStats.onEvent(it, event) }
    }
}
