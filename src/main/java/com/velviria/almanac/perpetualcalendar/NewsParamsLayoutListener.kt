/*
 * Calls the fragment's initNewsParams on the view's first global layout, then unregisters itself
 * so later layouts don't repeat it.
 */
package com.velviria.almanac.perpetualcalendar

import android.view.View
import android.view.ViewTreeObserver

class NewsParamsLayoutListener(
    private val view:View,
    private val fragment: CalendarFragment)
    :ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        fragment.initNewsParams()
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
