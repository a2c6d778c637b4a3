package oms.mmc.fortunetelling.independent.ziwei

import android.content.Context
import analytics2.AnalyticsEvents

/** The Ziwei pages' counts of what the user did. */
object ZiweiTracker {
    @JvmStatic
    fun onPersonAdded(context: Context) = AnalyticsEvents.onEvent(context, "elrevan_person_added")
}
