package com.velviria.almanac.util

import android.content.Context
import app.util2.EventTracker

/** The app's own event counts, sent as app events (with the value as content when one is given). */
object EventStats {
    @JvmStatic
    fun onEvent(context: Context, event: String) = EventTracker.trackEvent(context, event)

    @JvmStatic
    fun onEvent(context: Context, event: String, value: String?) = EventTracker.trackEventWithContent(context, event, value)
}
