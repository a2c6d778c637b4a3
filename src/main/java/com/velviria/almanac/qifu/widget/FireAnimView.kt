package com.velviria.almanac.qifu.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velviria.almanac.qifu.R

/** A candle's flame on the altar: it flickers (fades a little and back) while its animation runs. */
class FireAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var flicker: ObjectAnimator? = null

    init {
        setImageResource(R.drawable.qifu_fire)
    }

    fun startAnimation() {
        if (flicker?.isRunning == true) return
        flicker = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.6f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** [startAnimation] under the old prayer table's name. */
    fun startAnim() = startAnimation()

    fun stopAnim() {
        flicker?.cancel()
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        flicker?.cancel()
        super.onDetachedFromWindow()
    }
}
