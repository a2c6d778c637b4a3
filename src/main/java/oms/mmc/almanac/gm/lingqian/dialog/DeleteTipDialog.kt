package oms.mmc.almanac.gm.lingqian.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.velviria.almanac.fragment.BaseBindingDialog
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.databinding.LingqianDialogDeleteTipBinding

/** Asks before the lot reading's chat is cleared: delete runs the listener, cancel only closes. */
class DeleteTipDialog : BaseBindingDialog<LingqianDialogDeleteTipBinding>() {

    private var onDeleteClickListener: View.OnClickListener? = null

    fun setOnDeleteClickListener(listener: View.OnClickListener) {
        onDeleteClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun initViews(binding: LingqianDialogDeleteTipBinding) {
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvDelete.setOnClickListener {
            onDeleteClickListener?.onClick(it)
            dismiss()
        }
    }
}
