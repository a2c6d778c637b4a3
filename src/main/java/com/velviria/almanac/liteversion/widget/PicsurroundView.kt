package com.velviria.almanac.liteversion.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** An almanac cell of two centred lines, a top and a bottom text (the bottom one may carry a picture on its left). */
class PicsurroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val top = TextView(context).apply { gravity = Gravity.CENTER }
    private val bottom = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(top)
        addView(bottom)
    }

    fun setTopText(text: CharSequence?) { top.text = text }
    fun setBottomText(text: CharSequence?) { bottom.text = text }
    fun setTopTextColor(color: Int) = top.setTextColor(color)
    fun setBottomTextColor(color: Int) = bottom.setTextColor(color)
    fun setDrawableLeft(drawable: Drawable?) = bottom.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
