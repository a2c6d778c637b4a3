/*
 * Wraps click handling so each tap plays a 600 ms bounce, scaling both axes from 70% back to full
 * size, and calls the supplied listener at once, without waiting for the animation.
 */
package com.velviria.almanac.fate.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout

/**
 * 下弹跳 动画的LinearLayout的自定义
 */
class BoundAnimLayout : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Replaces any listener set earlier with setOnClickListener; the supplied listener receives
     * the layout itself.
     */
    fun setOnClick(onClickListener: View.OnClickListener) {
        setOnClickListener { view ->
            animateClick(this, onClickListener, view)
        }
    }

    companion object {
        private fun animateClick(
            boundAnimLayout: BoundAnimLayout,
            onClickListener: View.OnClickListener,
            view: View?
        ) {
            val scaleX = ObjectAnimator.ofFloat(boundAnimLayout, "scaleX", 0.7f, 1f)
            val scaleY = ObjectAnimator.ofFloat(boundAnimLayout, "scaleY", 0.7f, 1f)
            scaleX.interpolator = BounceInterpolator()
            scaleY.interpolator = BounceInterpolator()


            //动画集合
            val set = AnimatorSet()
            //设置动画时长
            set.duration = 600
            //同时执行
            set.playTogether(scaleX, scaleY)
            // 播放
            set.start()

            // Called right after start(), so the listener's work runs while the bounce is still
            // playing.
            onClickListener.onClick(boundAnimLayout)
        }
    }
}
