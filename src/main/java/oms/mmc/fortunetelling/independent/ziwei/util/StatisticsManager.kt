package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context
import analytics2.AnalyticsEvents

/** The Ziwei pages' analytics: a page or step seen is counted as an event under its page id. */
class StatisticsManager private constructor() {

    fun trackPage(context: Context?, pageId: String, pageName: String) {
        if (context != null) AnalyticsEvents.onEvent(context, pageId)
    }

    companion object {
        private val shared by lazy { StatisticsManager() }

        @JvmStatic
        fun getInstance(): StatisticsManager = shared
    }
}
