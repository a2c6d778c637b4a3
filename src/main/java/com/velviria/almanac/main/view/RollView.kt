package com.velviria.almanac.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The alarm pages' date card, which rolls up into place: [startRoll] after a delay, taking [setDuration]. */
class RollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var duration = 1000L

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun startRoll(delay: Long) {
        alpha = 0f
        translationY = resources.displayMetrics.density * 60
        animate().alpha(1f).translationY(0f).setStartDelay(delay).setDuration(duration).start()
    }
}
