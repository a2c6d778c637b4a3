package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.os.Bundle
import com.velviria.almanac.util.EventStats

/** The standalone Ziwei app's named events (a page shown, a pay result), counted by the app's event statistics. */
object AnalyticsUtil {
    @JvmStatic
    fun logEvent(context: Context, event: String) = EventStats.onEvent(context, event)

    @JvmStatic
    fun onEvent(context: Context, event: String) = EventStats.onEvent(context, event)

    @JvmStatic
    fun onEventWithLabel(context: Context, event: String, label: String?) = EventStats.onEvent(context, event, label)

    @JvmStatic
    fun logEventWithValue(context: Context, event: String, value: String?) = EventStats.onEvent(context, event, value)

    /** The bundle's entries go with the event as its content ("key=value" pairs). */
    @JvmStatic
    fun logEventWithBundle(context: Context, event: String, bundle: Bundle?) {
        val content = bundle?.keySet()?.sorted()?.joinToString(",") { "$it=${bundle.get(it)}" }
        if (content.isNullOrEmpty()) EventStats.onEvent(context, event) else EventStats.onEvent(context, event, content)
    }

    /** An event with its parameters as its content. */
    @JvmStatic
    fun logEvent(context: Context, event: String, params: Bundle?) = logEventWithBundle(context, event, params)

    @JvmStatic
    fun onEvent(context: Context, event: String, params: Bundle?) = logEventWithBundle(context, event, params)

    /** A reading bought on the chart readings' page, with the page it was bought from. */
    @JvmStatic
    fun logPaySuccess(page: Int, context: Context) = EventStats.onEvent(context, "pay_success", page.toString())
}
