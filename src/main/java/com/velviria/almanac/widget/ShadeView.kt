/*
 * A frame whose first child is a centred background image, sized from the bgMaxWidth and
 * bgMaxHeight attributes. Content is supplied as further children. getContentView finds the first
 * child that is not the background and caches it.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.R

/**
 * 背景浮动控件
 *
 */
class ShadeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Set by getContentView on its first successful lookup and returned from then on.
     */
    private var contentView: View? = null
    private val backgroundView: ImageView
    private val contentMarginStart: Int
    private val contentMarginEnd: Int
    private val bgMaxWidth: Int
    private val bgMaxHeight: Int

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShadeView)

        contentMarginStart = typedArray.getDimensionPixelSize(
            R.styleable.ShadeView_contentMarginStart, 0
        )
        contentMarginEnd = typedArray.getDimensionPixelSize(
            R.styleable.ShadeView_contentMarginEnd, 0
        )
        bgMaxWidth = typedArray.getDimensionPixelSize(R.styleable.ShadeView_bgMaxWidth, 0)
        bgMaxHeight = typedArray.getDimensionPixelSize(R.styleable.ShadeView_bgMaxHeight, 0)
        val back = typedArray.getDrawable(R.styleable.ShadeView_backgroundSrc)

        backgroundView = ImageView(context)
        backgroundView.setImageDrawable(back)
        // The two attributes are used as exact layout sizes, so leaving either unset gives a size
        // of 0 px.
        addView(backgroundView, LayoutParams(bgMaxWidth, bgMaxHeight, Gravity.CENTER))

        typedArray.recycle()

        backgroundView.alpha
    }

    fun setShadeChangeListener(listener: ShadeChangeListener?) {}

    /**
     * Returns the cached child once found. Otherwise it scans the children in order and takes the
     * first one that is not the background. A child added later never replaces the cached one.
     * With no such child it throws NullPointerException.
     */
    private fun getContentView(): View {
        contentView?.let {
            return it
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != backgroundView) {
                contentView = child
                return child
            }
        }
        throw NullPointerException("至少设置一个内容")
    }

    interface ShadeChangeListener
}
