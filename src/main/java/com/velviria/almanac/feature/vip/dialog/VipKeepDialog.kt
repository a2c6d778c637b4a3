/*
 * Shows a retention dialog for a VIP product that neither the back key nor an outside touch can
 * close. newInstance stores the product in the fragment arguments, and initViews reads it back to
 * fill the price text. Taps on the icon go to the caller's listener, while the close button logs
 * an event and ends the host activity.
 */
package com.velviria.almanac.feature.vip.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipDialogKeepBinding
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.fragment.BaseBindingDialog

class VipKeepDialog : BaseBindingDialog<VipDialogKeepBinding>() {
    /**
     * Set by the caller after newInstance; while it is null, tapping the icon does nothing.
     */
    var onBtnClickListener: OnBtnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //去除dialog的标题
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)//设置DecorView的padding值为0
        val attributes = dialog.window?.attributes
        if (attributes != null) {
            // The dialog takes 90% of the screen width (for example, 1080 px gives 972 px) and its
            // height follows the content.
            attributes.width = (ScreenUtils2.getScreenWidth() * 0.9F).toInt()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            // The changed attributes must be assigned back to the window, or the size and gravity
            // do not take effect.
            dialog.window!!.attributes = attributes
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initViews(binding: VipDialogKeepBinding) {
        // DialogFragment applies its own flag to the dialog, so this flag must also be false to
        // stop the back key from closing the dialog.
        isCancelable = false
        val product = arguments?.getSerializable(KEY_DATA) as VipProduct?
        binding.tvDesc.text = getString(R.string.vip_keep_desc, product?.price)
        binding.ivIcon.setOnClick { onBtnClickListener?.onBtnClick() }
        binding.ivClose.setOnClickListener {
            AnalyticsEvents.onEvent(context, "V614_welcome_vip_pop_close")
            dismiss()
            // Closing also finishes the host activity, so leaving this dialog leaves that screen
            // too.
            activity?.finish()
        }
    }

    interface OnBtnClickListener {
        fun onBtnClick()
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initViews.
         */
        private const val KEY_DATA = "Data"
        fun newInstance(product: VipProduct?): VipKeepDialog {
            val dialog = VipKeepDialog()
            val args = Bundle()
            args.putSerializable(KEY_DATA, product)
            dialog.arguments = args
            return dialog
        }
    }
}
