package analytics

import android.content.Context
import analytics2.AnalyticsEvents

/** Counts [event] with where it came from ([source]), as AnalyticsEvents does. */
fun onEventWithSource(context: Context?, event: String, source: String?) =
    AnalyticsEvents.onEventWithSource(context, event, source)
