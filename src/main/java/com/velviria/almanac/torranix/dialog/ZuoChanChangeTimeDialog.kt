/*
 * Shows a centered dialog that cannot be cancelled and lets the user pick a session length from
 * six choices, 5 to 30 minutes, in a three-column grid. The dialog reports the choice in seconds.
 * Tapping a cell stores its position in the adapter. The confirm button turns that position into
 * seconds and passes it to mZuoChanChangeTimeListener. Neither button handler dismisses the dialog
 * itself.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import cesuan.talvavan.com.lib.weight.DividerGridItemDecoration
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.adapter.ZuoChanChangeTimeAdapter
import com.velviria.almanac.torranix.databinding.SlgDialogChangeTimeBinding
import oms.mmc.util.SafeClickListener
import app.util3.ScreenUtils2

class ZuoChanChangeTimeDialog(var mContext: Context) : BaseBindingDialog<SlgDialogChangeTimeBinding>() {
    /**
     * Receives the result; if it is null, both buttons do nothing.
     */
    var mZuoChanChangeTimeListener: ChangeTimeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = dialog.window?.attributes
        lp?.let { lp1 ->
            lp1.width = (ScreenUtils2.getScreenWidth() * 0.8f).toInt()
            lp1.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp1.gravity = Gravity.CENTER
            // Writing the attributes back to the window is what applies the size and gravity.
            dialog.window!!.attributes = lp1
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // DialogFragment reapplies its own cancelable flag to the dialog, so it is cleared here as
        // well; the back key and outside taps then cannot close it.
        isCancelable = false
        return dialog
    }

    override fun initViews(binding: SlgDialogChangeTimeBinding) {
        binding.vRvTime.layoutManager = GridLayoutManager(mContext, 3)
        val timeList = ArrayList<String>()
        // Index i-1 holds i*5 minutes, which the confirm formula relies on.
        for (i in 1..6) {
            timeList.add("${i * 5}分钟")
        }
        val timeAdapter = ZuoChanChangeTimeAdapter()
        binding.vRvTime.adapter = timeAdapter
        timeAdapter.resetNotify(timeList)
        binding.vRvTime.addItemDecoration(
            DividerGridItemDecoration(
                mContext,
                dp2px(15.00f),
                R.color.oms_mmc_white
            )
        )
        // A full redraw also clears the highlight on the previously selected cell.
        timeAdapter.setItemClick { item, position ->
            timeAdapter.mSelectPosition = position
            timeAdapter.notifyDataSetChanged()
        }
        binding.vTvEnter.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                // Selected item is a multiple of 5 minutes; reported in seconds
                mZuoChanChangeTimeListener?.onTimeSelected((timeAdapter.mSelectPosition + 1) * 5 * 60L)
            }
        })

        binding.vIvClose.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(view: View) {
                mZuoChanChangeTimeListener?.onClose()
            }
        })
    }


    interface ChangeTimeListener {
        fun onTimeSelected(time: Long)
        fun onClose()
    }
}
