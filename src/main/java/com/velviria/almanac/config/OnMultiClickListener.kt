/*
 * Wraps a click handler so that a tap within 300 ms of the last accepted tap is dropped.
 */
package com.velviria.almanac.config

import android.view.View
import java.util.Calendar

class OnMultiClickListener(click: (View) -> Unit) : View.OnClickListener {
    companion object {
        /**
         * Kept in the companion, so every instance shares it: a tap on one view also blocks taps
         * on other views for the interval.
         */
        private var lastClickTime: Long = 0
        private const val clickIntervalMs = 300
    }

    private val clickAction: (View) -> Unit = click

    override fun onClick(v: View) {
        val calendar = Calendar.getInstance()
        val currentTime = calendar.timeInMillis
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime
            clickAction(v)
        }
    }
}
