package com.velviria.almanac.base.algorithmic

import android.content.Context
import java.util.Calendar

/** The calendar engine's loading, as the calendar pages call it before they show a date. */
object AlgorithmicUtils {
    /** The build's engine needs nothing loaded ahead: it reckons a day when a view asks for it (AlmanacHelper). */
    @JvmStatic
    fun load(context: Context?, calendar: Calendar) {
    }
}
