/*
 * Builds a cancel and confirm prompt whose window is set up entirely in init: no title, 30dp side
 * padding, full width and centred. Back closes it, but an outside tap does not. Both buttons get
 * click handlers holding this dialog, and the confirm handler also runs the callback passed in.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import app.func.ZeroArgFunction
import app.util3.DensityUtils
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogTipsBinding
import com.velviria.almanac.dialog.TipsDialogClick
import com.velviria.almanac.dialog.TipsDialogConfirmClick
import com.velviria.almanac.expansion.setOnClick

class TipsDialog(context: Context, confirm: ZeroArgFunction<Unit>) : Dialog(context, R.style.AlmanacBaseDialog) {
    private val binding = BaseDialogTipsBinding.inflate(layoutInflater)

    init {
        // Must come before setContentView below, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(DensityUtils.dp2px(30), 0, DensityUtils.dp2px(30), 0)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            window!!.attributes = this
        }
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setContentView(binding.root)

        binding.btnCancel.setOnClick(TipsDialogClick(this))
        binding.btnConfirm.setOnClick(TipsDialogConfirmClick({ confirm.invoke() }, this))
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setTipText(tip: String): TipsDialog {
        binding.tvTips.text = tip
        return this
    }

}
