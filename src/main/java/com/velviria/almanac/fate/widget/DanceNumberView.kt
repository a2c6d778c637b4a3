/*
 * A text view that counts up from 0 to a target, showing each integer the animator produces until
 * it reaches the target after the given duration.
 */
package com.velviria.almanac.fate.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DanceNumberView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mProgress = 0

    private var mAnimator: ValueAnimator? = null

    fun setNumberText(number: Int, duration: Long = 1000L) {

        // Stops an earlier count so two animators never write the text at once.
        mAnimator?.cancel()
        // Clamped to 0..100: 150 counts to 100, and -5 just shows 0.
        val animator = ValueAnimator.ofInt(0, number.coerceIn(0, 100))
        mAnimator = animator
        animator.duration = duration

        animator.addUpdateListener { updatedAnimation ->
            mProgress = updatedAnimation.animatedValue as Int
            text = mProgress.toString()
        }
        animator.start()
    }
}
