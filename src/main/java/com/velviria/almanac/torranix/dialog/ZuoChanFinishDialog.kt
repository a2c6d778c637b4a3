/*
 * Shows a centered completion dialog that cannot be cancelled and fills its text from the two
 * constructor values. It offers share and close buttons. Share passes the text shown on screen to
 * mZuoChanFinishListener, so the shared message matches what the user saw. Close only calls
 * onClose, and neither handler dismisses the dialog.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogFinishZuoChanBinding
import oms.mmc.util.SafeClickListener
import app.util3.ScreenUtils2

/**
 * time and minute become the two format arguments of slg_format_zuochan_time, in that order.
 */
class ZuoChanFinishDialog(val time: Int, val minute: Int) : BaseBindingDialog<SlgDialogFinishZuoChanBinding>() {
    var mZuoChanFinishListener: FinishListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialog.window?.attributes
        lp?.let { lp1 ->
            lp1.width = (ScreenUtils2.getScreenWidth() * 0.8f).toInt()
            lp1.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp1.gravity = Gravity.CENTER
            dialog.window!!.attributes = lp1
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Set to match the dialog's own flag, because DialogFragment reapplies this value to the
        // dialog.
        isCancelable = false
        return dialog
    }

    override fun initViews(binding: SlgDialogFinishZuoChanBinding) {
        binding.vTvContent.text = getString(R.string.slg_format_zuochan_time, "$time", "$minute")
        binding.vTvShare.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                // Reads the TextView instead of rebuilding the string, so whatever is displayed is
                // what gets shared.
                mZuoChanFinishListener?.onShare(binding.vTvContent.text.toString())
            }
        })

        binding.vIvClose.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                mZuoChanFinishListener?.onClose()
            }
        })
    }


    interface FinishListener {
        fun onShare(text: String)
        fun onClose()
    }
}
