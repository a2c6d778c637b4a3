/*
 * Shows a title-less dialog in the app's base dialog style. Its confirm button closes the dialog
 * and then calls the listener passed to setOnConfirmClickListener, if one was set.
 */
package oms.mmc.almanac.gm.lingqian.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.velviria.almanac.fragment.BaseBindingDialog
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.databinding.LingqianDialogReadyBinding

/** The shake-a-lot page's opening word: calm the mind and think of the matter, then confirm to begin. */
class ReadyDialog : BaseBindingDialog<LingqianDialogReadyBinding>() {

    private var onConfirmClickListener: View.OnClickListener? = null

    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        onConfirmClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun initViews(binding: LingqianDialogReadyBinding) {
        binding.tvConfirm.setOnClickListener {
            // The dialog is dismissed before the listener runs, so whatever the listener starts
            // begins with the dialog already closing. With no listener set, confirm only closes
            // it.
            dismiss()
            onConfirmClickListener?.onClick(it)
        }
    }
}
