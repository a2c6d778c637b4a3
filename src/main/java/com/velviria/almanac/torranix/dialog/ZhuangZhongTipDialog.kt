/*
 * Shows an introductory dialog that is 90% of the screen wide and can be dismissed by touching
 * outside it. Its one begin button passes the click to a listener set by the caller.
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
import com.velviria.almanac.torranix.databinding.SlgDialogZhuangzhongTipBinding
import app.util3.ScreenUtils2

class ZhuangZhongTipDialog : BaseBindingDialog<SlgDialogZhuangzhongTipBinding>() {

    /**
     * This listener is read when the button is tapped; if it is null, the tap does nothing.
     */
    var onBeginClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.let {
            it.width = (ScreenUtils2.screenWidth * 0.9f).toInt()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        // Unlike the task reward dialogs, isCancelable is not changed here, so outside taps close
        // the dialog.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogZhuangzhongTipBinding) {
        // The begin button does not dismiss the dialog, so the listener has to close it or it
        // stays open.
        binding.btnBegin.setOnClick { onBeginClickListener?.onClick(it) }
    }
}
