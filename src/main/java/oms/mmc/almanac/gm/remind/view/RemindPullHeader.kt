/*
 * Supplies a SmartRefreshLayout pull-to-refresh header that only shows its inflated layout and
 * does nothing on drag, state or colour callbacks. It moves with the content, supports no
 * horizontal drag, and asks the layout to wait 200 ms after a refresh finishes.
 */
package oms.mmc.almanac.gm.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.velviria.almanac.expansion.getLayoutInflater
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutPullHeaderBinding

class RemindPullHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    private val binding = RemindLayoutPullHeaderBinding.inflate(
        getLayoutInflater(), this, true
    )

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate moves the header along with the content as it is pulled, rather than keeping
        // it fixed behind the content.
        return SpinnerStyle.Translate
    }

    /**
     * Theme colours from the refresh layout are ignored, so the header keeps the colours of its
     * own layout.
     */
    override fun setPrimaryColors(vararg colors: Int) {

    }
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * The returned value is the delay in milliseconds that the refresh layout waits before closing
     * the header.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return 200
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    /**
     * Returning false leaves auto-opening to the refresh layout's own handling.
     */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
    }
}
