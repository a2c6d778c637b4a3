/*
 * Base class for position popups that inflates a VB view binding into the position container and
 * keeps it in viewBinding for subclasses.
 */
package oms.mmc.fastdialog.core

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import binding.ViewBindingInflater
import com.lxj.xpopup.core.PositionPopupView

open class RPositionPopupView<VB : ViewBinding>(context: Context) : PositionPopupView(context) {

    protected lateinit var viewBinding: VB

    override fun addInnerContent() {
        // A null inflate result throws at !!, and reading the lateinit viewBinding before this
        // method runs throws as well.
        viewBinding = ViewBindingInflater.inflate(this, LayoutInflater.from(context), positionPopupContainer)!! as VB
        positionPopupContainer.addView(viewBinding.root)
    }
}
