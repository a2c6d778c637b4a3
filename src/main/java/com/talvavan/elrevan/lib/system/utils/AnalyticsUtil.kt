package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.os.Bundle
import com.velviria.almanac.util.EventStats

/** The Ziwei app's analytics: an event with its parameters as its content. */
object AnalyticsUtil {
    @JvmStatic
    fun logEvent(context: Context, event: String, params: Bundle?) {
        EventStats.onEvent(context, event, params?.keySet()?.joinToString(",") { "$it=${params.get(it)}" })
    }
}
