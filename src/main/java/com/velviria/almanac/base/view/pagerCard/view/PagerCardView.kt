package com.velviria.almanac.base.view.pagerCard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The weather page's card of tool entries, filled from the content service's pages; [init] readies it. No
 * content page gives it entries in this build, so it stays hidden.
 */
class PagerCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun init() {
        visibility = if (childCount == 0) GONE else VISIBLE
    }
}
