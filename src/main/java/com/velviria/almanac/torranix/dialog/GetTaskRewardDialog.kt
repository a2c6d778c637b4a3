/*
 * Shows a prompt that cannot be cancelled, listing a TaskBean's vip-only rewards and offering two
 * ways to get them: an ad button and a vip button. The caller supplies both actions as listeners.
 * newInstance hands the bean to initViews through the arguments, and the window is full width and
 * centered. Neither of these two buttons dismisses the dialog; only the close icon does.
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
import com.velviria.almanac.torranix.databinding.SlgDialogTaskRewardBinding

class GetTaskRewardDialog : BaseBindingDialog<SlgDialogTaskRewardBinding>() {

    /**
     * Both listeners are read at click time, so they can be set any time before the user taps; a
     * null listener makes the tap do nothing.
     */
    var onAdClickListener: View.OnClickListener? = null
    var onVipClickListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false

        return dialog
    }

    override fun initViews(binding: SlgDialogTaskRewardBinding) {
        val taskBean = arguments?.getSerializable(DATA) as TaskBean?
        taskBean?.welfare?.let {
            for (w in it) {
                // Only entries with is_vip 1 are shown, and nothing is added up: a later matching
                // entry overwrites the text of an earlier one. nums is shown as it is, so a null
                // value prints "X null".
                if ("fude" == w.type && w.is_vip == 1) {
                    // The views are only ever made visible here and never hidden, so the layout
                    // decides their starting visibility.
                    binding.tvFuDe.visibility = View.VISIBLE
                    binding.tvFuDe.text = "X ${w.nums}"
                }
                if ("score" == w.type && w.is_vip == 1) {
                    binding.tvFuBi.visibility = View.VISIBLE
                    binding.tvFuBi.text = "X ${w.nums}"
                }
            }
        }

        binding.tvAd.setOnClick { onAdClickListener?.onClick(it) }
        binding.tvVip.setOnClick { onVipClickListener?.onClick(it) }
        binding.ivClose.setOnClick {
            dismiss()
        }

    }

    companion object {

        private const val DATA = "Data"

        fun newInstance(taskBean: TaskBean?): GetTaskRewardDialog {
            val dialog = GetTaskRewardDialog()
            val bundle = Bundle()
            bundle.putSerializable(DATA, taskBean)
            dialog.arguments = bundle
            return dialog
        }
    }
}
