package com.velviria.almanac.base.algorithmic

import android.content.Context
import java.util.Calendar

/** The calendar engine's day, reckoned ahead of the views that show it. */
object AlgorithmicUtils {
    /** Reckons the day's almanac (kept by the engine's day cache for the views that ask for it next). */
    @JvmStatic
    fun load(context: Context?, calendar: Calendar) {
        AlmanacHelper.getAlmanacData(context, calendar)
    }
}
