package com.velviria.almanac.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.base.R

/**
 * A module page's top bar: a back icon at its start (which closes the page, or goes to the page's [TopViewListener]
 * when it has one) and an icon at its end whose tap goes to the listener.
 */
class TopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val size = (40 * resources.displayMetrics.density).toInt()
    private val startIv = ImageView(context).apply {
        setImageResource(R.drawable.base_top_view_back)
        setOnClickListener { (context as? Activity)?.finish() }
    }
    private val endIv = ImageView(context).apply { setImageResource(R.drawable.base_top_view_end) }

    init {
        addView(startIv, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(endIv, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setShowStartIv(show: Boolean) {
        startIv.visibility = if (show) VISIBLE else GONE
    }

    fun setTopViewListener(listener: TopViewListener?) {
        endIv.setOnClickListener { listener?.onClickEndOnePosition() }
        if (listener != null) startIv.setOnClickListener { listener.onClickStartPosition() }
    }
}
