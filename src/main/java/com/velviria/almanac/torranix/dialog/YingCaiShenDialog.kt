/*
 * Shows a dismissable card announcing a boost of caiYunValue percent, together with text from
 * today's cached almanac data. The icon starts a repeat action supplied by the caller, and a tips
 * link opens the vip introduction. The card is 90% of the screen wide, and touching outside closes
 * it.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogYingBinding
import service.ServiceLocator
import app.util3.ScreenUtils2
import java.util.Calendar

/**
 *
 * 迎财神弹窗
 */
class YingCaiShenDialog(var caiYunValue: Int = 50) : BaseBindingDialog<SlgDialogYingBinding>() {

    /**
     * Runs when the icon is tapped, and the dialog stays open.
     */
    var onAgainClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.let {
            // The width is truncated to an integer; for example, a 1080-pixel-wide screen gives
            // 972.
            it.width = (ScreenUtils2.screenWidth * 0.9f).toInt()
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: SlgDialogYingBinding) {
        binding.ivIcon.setOnClickListener {
            onAgainClickListener?.onClick(it)
        }
        // The value is formatted with a plus sign and a percent sign, so the default of 50 inserts
        // "+50%".
        binding.tvTitle.text = getString(R.string.slg_add_today_caiyun, "+${caiYunValue}%")
        // Looks up the cached almanac data for the current date and time, and its caishenfwStr
        // fills the tips string.
        val accie = AlmanacHelper.getCachedAlmanacData(context, Calendar.getInstance()).caishenfwStr
        binding.tvTips.text = getString(R.string.slg_caiyun_tips, accie)
        binding.tvVipTips.setOnClickListener {
            // If almanacService() returns null, the tap does nothing.
            ServiceLocator.getInstance().almanacService()?.openVipIntro(context, 0)
        }

    }

}
