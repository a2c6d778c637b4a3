package com.velviria.almanac.base.baserainadapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.velviria.almanac.base.R

/**
 * The load-more row of a rain adapter: it tells whether more rows are loading, all are loaded, or loading failed;
 * after a failure a tap on it hands on to the click listener set on it (none while loading).
 */
class RainLoadMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun setAdapterLoadMoreClickListener(listener: OnClickListener?) = setOnClickListener(listener)

    fun showLoading() = setText(R.string.base_load_more_loading)

    fun showLoadFinish() = setText(R.string.base_load_more_finish)

    fun showLoadError() = setText(R.string.base_load_more_error)
}
