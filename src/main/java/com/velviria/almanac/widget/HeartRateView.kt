/*
 * Shows a row of heart images from a bound layout, where tapping heart i sets the rating to i + 1.
 * The private rate setter repaints every heart as on or off. The click handler plays a shared
 * animation, updates rate, then notifies the optional listener.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseLayoutHeartRateBinding
import com.velviria.almanac.expansion.getLayoutInflater

/**
 *  心形评分控件，点击设置评分
 */
class HeartRateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Lazy, but first accessed in init, so inflation and attaching to this layout happen during
     * construction.
     */
    private val viewBinding by lazy {
        BaseLayoutHeartRateBinding.inflate(getLayoutInflater(), this, true)
    }
    private var onRateClickListener: OnRateClickListener? = null
    var rate: Int = 5
        /**
         * Every child of the root must be an ImageView, or this cast fails. The initial value 5
         * never runs the setter, so the hearts show the layout's images until the first tap. For
         * example, rate 3 turns hearts 0 to 2 on and the rest off.
         */
        private set(value) {
            field = value
            for (index in 0 until viewBinding.root.childCount) {
                val heart: ImageView = viewBinding.root.getChildAt(index) as ImageView
                if (index < value) {
                    heart.setImageResource(R.drawable.base_icon_heart_on)
                } else {
                    heart.setImageResource(R.drawable.base_icon_heart_off)
                }
            }
        }

    init {

        // One animation instance is loaded once and shared by every heart.
        val hearRateAnimation = AnimationUtils.loadAnimation(context, R.anim.base_btn_click_anim)
        for (i in 0 until viewBinding.root.childCount) {

            val heart: View = viewBinding.root.getChildAt(i)
            heart.setOnClickListener {
                heart.startAnimation(hearRateAnimation)
                // The rate is updated before the listener runs, so a listener reading rate sees
                // the new value.
                rate = i + 1
                onRateClickListener?.onRateClick(rate)
            }
        }
    }


    fun getOnRateClickListener(): OnRateClickListener? {
        return onRateClickListener
    }

    fun setOnRateClickListener(listener: OnRateClickListener?) {
        onRateClickListener = listener
    }

    /**点击监听*/
    interface OnRateClickListener {
        fun onRateClick(rate: Int)
    }

}
