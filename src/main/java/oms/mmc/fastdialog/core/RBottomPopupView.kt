/*
 * Base class for bottom popups that inflates a VB view binding into the bottom container and keeps
 * it in viewBinding for subclasses.
 */
package oms.mmc.fastdialog.core

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import binding.ViewBindingInflater
import com.lxj.xpopup.core.BottomPopupView

open class RBottomPopupView<VB : ViewBinding>(context: Context) : BottomPopupView(context) {

    protected lateinit var viewBinding: VB

    override fun addInnerContent() {
        // A null inflate result throws at !!, and reading the lateinit viewBinding before this
        // point throws as well.
        viewBinding = ViewBindingInflater.inflate(this, LayoutInflater.from(context), bottomPopupContainer)!! as VB
        bottomPopupContainer.addView(viewBinding.root)
    }
}
