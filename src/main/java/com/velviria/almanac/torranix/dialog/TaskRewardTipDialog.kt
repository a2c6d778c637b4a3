/*
 * Shows a tip that cannot be cancelled. Its body is the list of strings passed to newInstance, one
 * per line. The list travels through the arguments as a string ArrayList and is read back in
 * initViews. The get and cancel buttons pass the click to listeners set by the caller and do not
 * dismiss the dialog themselves. Only the close icon closes it, so a caller that wants it gone
 * must call dismiss in its listener.
 */
package com.velviria.almanac.torranix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.torranix.R
import com.velviria.almanac.torranix.databinding.SlgDialogTaskRewardTipBinding
import java.util.ArrayList

class TaskRewardTipDialog : BaseBindingDialog<SlgDialogTaskRewardTipBinding>() {

    /**
     * Both listeners are read when the click happens, so they can be set after newInstance but
     * before the user taps; null means the button does nothing.
     */
    var onGetClickListener: View.OnClickListener? = null
    var onQuitClickListener: View.OnClickListener? = null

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

    override fun initViews(binding: SlgDialogTaskRewardTipBinding) {
        val tips = arguments?.getStringArrayList(DATA)
        // The tips are joined with newline separators, so ["a", "b"] shows as two lines.
        binding.tvContent.text = joinStrings(tips, "\n")
        binding.tvGet.setOnClick { onGetClickListener?.onClick(it) }
        binding.tvCancel.setOnClick { onQuitClickListener?.onClick(it) }
        binding.ivClose.setOnClick {
            dismiss()
        }

    }

    companion object {

        private const val DATA = "Data"

        fun newInstance(tips: ArrayList<String>?): TaskRewardTipDialog {
            val dialog = TaskRewardTipDialog()
            val bundle = Bundle()
            bundle.putStringArrayList(DATA, tips)
            dialog.arguments = bundle
            return dialog
        }
    }
}
