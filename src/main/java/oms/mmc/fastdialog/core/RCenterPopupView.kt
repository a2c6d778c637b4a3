/*
 * Base class for center popups that inflates a VB view binding, uses its root as contentView, and
 * adds that root centered in the center container.
 */
package oms.mmc.fastdialog.core

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import binding.ViewBindingInflater
import com.lxj.xpopup.core.CenterPopupView

open class RCenterPopupView<VB : ViewBinding>(context: Context) : CenterPopupView(context) {

    protected lateinit var viewBinding: VB

    override fun addInnerContent() {
        viewBinding = ViewBindingInflater.inflate(this, LayoutInflater.from(context), centerPopupContainer)!! as VB
        contentView = viewBinding.root
        // The cast needs the root to already carry FrameLayout layout params, otherwise it throws
        // before the view is added. Only gravity is changed, and the other params are kept.
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, layoutParams)
    }
}
