/*
 * Base class for horizontal attach popups that fills the attach container from a VB view binding,
 * which subclasses use through viewBinding.
 */
package oms.mmc.fastdialog.core

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import binding.ViewBindingInflater
import com.lxj.xpopup.core.HorizontalAttachPopupView

open class RHorizontalAttachPopupView<VB : ViewBinding>(context: Context) : HorizontalAttachPopupView(context) {

    protected lateinit var viewBinding: VB

    override fun addInnerContent() {
        // A null result from inflate fails at the !! check, and viewBinding must not be read
        // before this method has run.
        viewBinding = ViewBindingInflater.inflate(this, LayoutInflater.from(context), attachPopupContainer)!! as VB
        attachPopupContainer.addView(viewBinding.root)
    }
}
