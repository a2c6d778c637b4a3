/*
 * Shows a centered dialog that cannot be cancelled and shows an elapsed pause time as minutes and
 * seconds. The user answers with No or Yes. The two buttons report false and true through
 * mZuoChanPauseListener.onConfirm. If the listener is null, both taps do nothing, and neither
 * handler dismisses the dialog.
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
import com.velviria.almanac.torranix.databinding.SlgDialogPauseZuoChanBinding
import oms.mmc.util.SafeClickListener
import app.util3.ScreenUtils2

/**
 * second is a total count of seconds, split for display in initViews.
 */
class ZuoChanPauseDialog(val second: Long) : BaseBindingDialog<SlgDialogPauseZuoChanBinding>() {
    var mZuoChanPauseListener: PauseListener? = null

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
        isCancelable = false
        return dialog
    }

    override fun initViews(binding: SlgDialogPauseZuoChanBinding) {
        // Integer division and remainder split the total, e.g. 125 gives "2" and "5". Seconds are
        // not zero-padded, so 65 shows "1" and "5".
        binding.vTvContent.text =
            getString(R.string.slg_zuochan_pause_time, "${second / 60}", "${second % 60}")

        binding.vTvNo.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                mZuoChanPauseListener?.onConfirm(false)
            }
        })

        binding.vTvYes.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                mZuoChanPauseListener?.onConfirm(true)
            }
        })
    }


    /**
     * A single callback serves both answers, which are told apart by the boolean.
     */
    interface PauseListener {
        fun onConfirm(confirm: Boolean)
    }
}
