package oms.mmc.fu.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import oms.mmc.fu.R

/** The charms pages' title bar: a back area with its icon at the start and a small icon at the end. */
class FyTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val size = (40 * resources.displayMetrics.density).toInt()
    val topLeftLayout: FrameLayout = FrameLayout(context)
    val topLeftView: ImageView = ImageView(context)
    val topRightView: ImageView = ImageView(context)
    val topTitleView: ImageView = ImageView(context)

    init {
        topLeftView.id = R.id.fy_top_back_image
        topRightView.id = R.id.fy_top_menu_image
        addView(topTitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        topTitleView.visibility = GONE
        topLeftLayout.addView(topLeftView, LayoutParams(size, size))
        addView(topLeftLayout, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(topRightView, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
        topRightView.visibility = GONE
    }

    fun setTopLeftImage(resId: Int, show: Boolean) {
        topLeftView.setImageResource(resId)
        topLeftView.visibility = if (show) VISIBLE else GONE
    }

    /** The page's own bar, which a page pads below the status bar. */
    val container: FrameLayout get() = this

    fun setTopRightIcon(resId: Int, show: Boolean) {
        topRightView.setImageResource(resId)
        topRightView.visibility = if (show) VISIBLE else GONE
    }

    fun setupTopRightView(resId: Int) = setTopRightIcon(resId, true)

    /** The page's title as a picture in the middle of the bar. */
    fun setupTopTitleImage(resId: Int) {
        topTitleView.setImageResource(resId)
        topTitleView.visibility = VISIBLE
    }

    fun setupTopRightViewWithSmall(resId: Int) {
        topRightView.setImageResource(resId)
        topRightView.visibility = VISIBLE
    }
}
