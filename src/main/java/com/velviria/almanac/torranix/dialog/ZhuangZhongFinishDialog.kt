/*
 * Shows a closing dialog that is 90% of the screen wide and can be dismissed by touching outside
 * it. Its single button runs the caller's finish listener and then closes the dialog.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogZhuangzhongFinishBinding
import app.util3.ScreenUtils2

class ZhuangZhongFinishDialog : BaseBindingDialog<SlgDialogZhuangzhongFinishBinding>() {

    /**
     * The caller assigns this listener; if it is left null, the button only dismisses the dialog.
     */
    var onFinishClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.let {
            // This is 0.9 times the screen width, truncated; for example, 1080 gives 972.
            it.width = (ScreenUtils2.screenWidth * 0.9f).toInt()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogZhuangzhongFinishBinding) {
        binding.btnOk.setOnClick {
            // The listener runs before dismiss, so the dialog is still showing while it runs.
            onFinishClickListener?.onClick(it)
            dismiss()
        }
    }
}
