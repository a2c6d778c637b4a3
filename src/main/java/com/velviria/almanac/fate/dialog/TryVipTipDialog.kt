/*
 * Shows a non-cancellable tip dialog, centered on screen, that states a product's formatted price
 * and passes icon taps to a listener the caller sets. The product is stored as a serializable
 * argument in newInstance and read back in initViews. The close button logs an analytics event,
 * dismisses the dialog and finishes the host activity.
 */
package com.velviria.almanac.fate.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FateVIPProduct
import com.velviria.almanac.fate.databinding.FateDialogTryVipBinding
import com.velviria.almanac.fragment.BaseBindingDialog

class TryVipTipDialog : BaseBindingDialog<FateDialogTryVipBinding>() {

    var onBtnClickListener: OnBtnClickListener? = null

    companion object {
        fun newInstance(product: FateVIPProduct?): TryVipTipDialog {
            return TryVipTipDialog().apply {
                arguments = Bundle().apply {
                    // The "Data" key must match the one read in initViews. A null product is
                    // accepted and gives a null price in the description text.
                    putSerializable("Data", product)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.apply {
                // Width is 90% of the screen width, so a 1080 px wide screen gives a 972 px
                // dialog.
                width = (ScreenUtils2.screenWidth * 0.9f).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Assigning the edited attributes back to the window is what applies the new
                // width, height and gravity.
                window!!.attributes = this
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun initViews(binding: FateDialogTryVipBinding) {
        // The fragment-level flag is set as well as the dialog's own flags, so back presses and
        // outside taps do not close it.
        isCancelable = false
        val data = arguments?.getSerializable("Data") as FateVIPProduct?
        binding.tvDesc.text =
            getString(R.string.fate_keep_dialog_desc, data?.formatPrice)
        binding.ivIcon.setOnClick {
            // Nothing happens if no listener was assigned before the tap, and the dialog stays
            // open.
            onBtnClickListener?.onClick()
        }
        binding.ivClose.setOnClickListener {
            AnalyticsEvents.onEvent(context, "V614_welcome_yunshi_pop_close")
            dismiss()
            // Closing the tip ends the host activity too, not only the dialog.
            activity?.finish()
        }
    }

    interface OnBtnClickListener {
        fun onClick()
    }
}
