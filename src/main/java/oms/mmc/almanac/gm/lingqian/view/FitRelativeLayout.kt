/*
 * RelativeLayout that always keeps fitsSystemWindows on, whatever value is passed, and zeroes the
 * top inset so the system pads only the other edges.
 */
package oms.mmc.almanac.gm.lingqian.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout

class FitRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    protected override fun fitSystemWindows(insets: Rect?): Boolean {
        // 禁用掉顶部的空间
        insets?.apply {
            top = 0
        }
        return super.fitSystemWindows(insets)
    }

    override fun setFitsSystemWindows(fitSystemWindows: Boolean) {
        super.setFitsSystemWindows(true)
    }
}
