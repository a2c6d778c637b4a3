/*
 * Shows a reward summary that cannot be cancelled, built from a TaskBean's welfare list.
 * newInstance packs the bean and a vip flag into the arguments. onCreateDialog builds a
 * full-width, centered window without a title. initViews reads the arguments back, adds up the
 * matching "fude" and "score" entries, and shows each total only when it is above zero. The
 * confirm button and the close icon both just dismiss the dialog.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogGetRewardBinding

class GetRewardDialog : BaseBindingDialog<SlgDialogGetRewardBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // The attributes object is changed and then assigned back so that the window applies it;
        // the !! holds because the attributes were read from that same window.
        dialog.window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(false)
        // With isCancelable false, the back press and outside taps do not close the dialog, so
        // only the two buttons close it.
        isCancelable = false

        return dialog
    }

    override fun initViews(binding: SlgDialogGetRewardBinding) {

        val taskBean = arguments?.getSerializable(DATA) as TaskBean?
        val isVip = arguments?.getInt(TYPE, 0) ?: 0
        var fudeCount = 0
        var fubiCount = 0
        taskBean?.welfare?.let {
            for (w in it) {
                if ("fude" == w.type && w.is_vip == isVip) {
                    // Amounts are added across all matching entries, and a null or non-numeric
                    // nums adds 0; for example, "fude" entries "3" and "2" give fudeCount 5, which
                    // shows as "X 5".
                    fudeCount += w.nums?.toIntOrNull() ?: 0
                }
                if ("score" == w.type && w.is_vip == isVip) {
                    fubiCount += w.nums?.toIntOrNull() ?: 0
                }
            }
        }
        // A total of 0 hides the view, although its text is still set.
        binding.tvFuDe.visibility = if (fudeCount > 0) View.VISIBLE else View.GONE
        binding.tvFuDe.text = "X $fudeCount"
        binding.tvFuBi.visibility = if (fubiCount > 0) View.VISIBLE else View.GONE
        binding.tvFuBi.text = "X $fubiCount"


        binding.tvConfirm.setOnClick {
            dismiss()
        }
        binding.ivClose.setOnClick {
            dismiss()
        }
    }

    companion object {

        private const val DATA = "Data"
        private const val TYPE = "TYPE"
        private const val INDEX = "INDEX"

        fun newInstance(taskBean: TaskBean?, isVip: Int, isVipIndex: Boolean): GetRewardDialog {
            val dialog = GetRewardDialog()
            val bundle = Bundle()
            bundle.putSerializable(DATA, taskBean)
            bundle.putInt(TYPE, isVip)
            bundle.putBoolean(INDEX, isVipIndex)
            dialog.arguments = bundle
            return dialog
        }
    }
}
