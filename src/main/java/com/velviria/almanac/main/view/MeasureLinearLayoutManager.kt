/*
 * Caps the height a LinearLayoutManager reports when measuring its RecyclerView, so the list grows
 * with its items only up to maxHeight.
 */
package com.velviria.almanac.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class MeasureLinearLayoutManager : LinearLayoutManager {

    /**
     * Zero means no cap; any other value is the largest measured height in pixels.
     */
    var maxHeight = 0

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        if (maxHeight == 0) {
            super.setMeasuredDimension(widthSize, heightSize)
        } else {
            // The smaller of the two heights wins; with maxHeight 600, a height of 900 becomes 600
            // and a height of 400 stays 400.
            super.setMeasuredDimension(widthSize, if (heightSize < maxHeight) heightSize else maxHeight)
        }
    }
}
