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
    fun onEvent(context: Context?, event: String, label: String?) {
        if (context != null) EventStats.onEvent(context, event, label)
    }

    fun onSimpleEvent(context: Context?, event: String) {
        if (context != null) AnalyticsEvents.onEvent(context, event)
    }

    /** onEvent under the name its other callers use. */
    fun trackEvent(context: Context?, eventId: String, label: String) = onEvent(context, eventId, label)

    companion object {
        private val shared by lazy { StatisticsManager() }

        @JvmStatic
        fun getInstance(): StatisticsManager = shared
    }
}
