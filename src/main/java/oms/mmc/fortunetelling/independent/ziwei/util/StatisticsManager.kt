package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context
import analytics2.AnalyticsEvents

/** The Ziwei pages' analytics: a page or step seen is counted as an event under its page id. */
class StatisticsManager private constructor() {

    fun trackPage(context: Context?, pageId: String, pageName: String) {
        if (context != null) AnalyticsEvents.onEvent(context, pageId)
    }

    /** trackPage under the names its other callers use: an event with its label. */
    fun onEvent(context: Context?, eventId: String, label: String) = trackPage(context, eventId, label)

    fun trackEvent(context: Context?, eventId: String, label: String) = trackPage(context, eventId, label)

    companion object {
        private val shared by lazy { StatisticsManager() }

        @JvmStatic
        fun getInstance(): StatisticsManager = shared
    }
}
