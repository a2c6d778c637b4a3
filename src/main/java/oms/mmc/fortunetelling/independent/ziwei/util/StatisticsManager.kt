package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context
import analytics2.AnalyticsEvents
import com.velviria.almanac.util.EventStats

/** The Ziwei pages' analytics: a page or step seen is counted as an event under its page id. */
class StatisticsManager private constructor() {

    fun trackPage(context: Context?, pageId: String, pageName: String) {
        if (context != null) AnalyticsEvents.onEvent(context, pageId)
    }

    /** An event with its label (a page's step: a tap, a year or month shown, a scroll). */
    @JvmOverloads
    fun onEvent(context: Context?, event: String, label: String? = null) {
        if (context != null) EventStats.onEvent(context, event, label)
    }

    fun onSimpleEvent(context: Context?, event: String) {
        if (context != null) AnalyticsEvents.onEvent(context, event)
    }

    /** onEvent under the names its other callers use. */
    fun trackEvent(context: Context?, eventId: String, label: String) = onEvent(context, eventId, label)

    fun track(context: Context?, eventId: String, label: String?) = onEvent(context, eventId, label)

    fun logEvent(context: Context?, eventId: String, label: String?) = onEvent(context, eventId, label)

    /** onSimpleEvent under the name the chart readings call it by. */
    fun recordEvent(context: Context?, event: String) = onSimpleEvent(context, event)

    companion object {
        private val shared by lazy { StatisticsManager() }

        @JvmStatic
        fun getInstance(): StatisticsManager = shared

        @JvmStatic
        fun getLazyInstance(): StatisticsManager = shared

        /** The companion itself, as the Ziwei year, month and day pages reach getInstance through it. */
        @JvmField
        val tracker: Companion = this
    }
}
