package com.velviria.almanac.almanac.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The almanac tab's pages stacked one behind the other: child 1 is the almanac itself, child 2 the
 * daily page that slides in over it; only the page at [currentIndex] shows. The listener hears the
 * slide's offset (0 on the almanac, 1 on the daily page) and its state, and the scroll-check
 * handler answers whether the shown content can still scroll in a direction.
 */
class SlidingBehindLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class SlideState { IDLE, SETTLING }

    interface ChangeListener {
        fun onSlide(slideOffset: Float)
        fun onSlideStateChanged(state: SlideState)
    }

    var currentIndex = 1
        private set

    private var changeListener: ChangeListener? = null
    private var scrollCheckHandler: ((View, Int) -> Boolean)? = null

    fun setChangeListener(listener: ChangeListener?) {
        changeListener = listener
    }

    fun setScrollCheckHandler(handler: (View, Int) -> Boolean) {
        scrollCheckHandler = handler
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        showIndex()
    }

    fun switchToIndex(index: Int) {
        if (index < 0 || index >= childCount || index == currentIndex) return
        currentIndex = index
        changeListener?.onSlideStateChanged(SlideState.SETTLING)
        showIndex()
        changeListener?.onSlide(if (index >= 2) 1f else 0f)
        changeListener?.onSlideStateChanged(SlideState.IDLE)
    }

    override fun canScrollVertically(direction: Int): Boolean =
        scrollCheckHandler?.invoke(this, direction) ?: super.canScrollVertically(direction)

    private fun showIndex() {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = if (i == currentIndex || i == 0) View.VISIBLE else View.GONE
        }
    }
}
