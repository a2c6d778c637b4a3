/*
 * Shows a trial offer for a VIP product in a dialog that cannot be cancelled. The product passed
 * to newInstance is read back from the arguments. Its desc fills the price tip. The OK button
 * starts a purchase of its pay point through VipManager. The close button dismisses the dialog and
 * finishes the host activity.
 */
package com.velviria.almanac.feature.vip.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import account.VipManager
import app.util3.ScreenUtils2
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipDialogTryBinding
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.fragment.BaseBindingDialog

class VipTryDialog : BaseBindingDialog<VipDialogTryBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //去除dialog的标题
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)//设置DecorView的padding值为0
        val attributes = dialog.window?.attributes
        if (attributes != null) {
            // The dialog is centred, spans 90% of the screen width (1080 px gives 972 px) and
            // wraps its content height.
            attributes.width = (ScreenUtils2.getScreenWidth() * 0.9F).toInt()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            dialog.window!!.attributes = attributes
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initViews(binding: VipDialogTryBinding) {
        // DialogFragment pushes this flag onto the dialog, so it must stay false to keep the back
        // key from closing it.
        isCancelable = false
        val product = arguments?.getSerializable(KEY_DATA) as VipProduct?
        binding.tvPriceTip.text = product?.desc.toString()
        binding.btnOk.setOnClick {
            // Passes the host activity and the product's pay point, which is null if no product
            // was passed.
            VipManager.purchaseProduct(requireActivity(), product?.pay_point, true)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            // Closing finishes the host activity as well, not just the dialog.
            activity?.finish()
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and initViews.
         */
        private const val KEY_DATA = "Data"
        fun newInstance(product: VipProduct?): VipTryDialog {
            val dialog = VipTryDialog()
            val args = Bundle()
            args.putSerializable(KEY_DATA, product)
            dialog.arguments = args
            return dialog
        }
    }
}
