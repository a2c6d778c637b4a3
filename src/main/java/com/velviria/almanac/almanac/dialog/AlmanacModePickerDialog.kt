/*
 * Shows the list of almanac modes in a centred, full-width dialog and reports the mode the user
 * taps. Callers go through show in the companion, which puts the current mode into the arguments
 * under "Data". initViews reads that mode back so the item binder can mark the matching item as
 * selected. Tapping an unselected item passes a bundle with the new mode, also under "Data", to
 * dismissForResult, and the listener given to showNow unpacks it for onPicked. Tapping the
 * background, the selected item or the compare button closes the dialog without a result.
 */
package com.velviria.almanac.almanac.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import app.almanac.adapter.ViewBindingAdapter2
import app.almanac.mode.ModeData
import app.almanac.mode.getModeItems
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.AlmanacCompareActivity
import com.velviria.almanac.almanac.databinding.AlmanacDialogModePickerBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemModePickerBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog

class AlmanacModePickerDialog : BaseBindingDialog<AlmanacDialogModePickerBinding>() {

    /**
     * Null when no mode was passed in, so no item shows as selected.
     */
    private var currentMode: AlmanacMode? = null

    private fun getResultBundle(mode: AlmanacMode): Bundle {
        return Bundle().apply {
            putSerializable("Data", mode)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // The attributes are changed on the object the window returned and then assigned back,
            // so the window takes the new width, height and gravity.
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: AlmanacDialogModePickerBinding) {
        val arg = arguments
        this.currentMode = arg?.getSerializable("Data") as AlmanacMode?
        binding.root.setOnClick {
            dismiss()
        }

        binding.btnCompare.setOnClick {
            AlmanacCompareActivity.start(it.context)
            dismiss()
        }

        val adapter = BaseMultiTypeAdapter()
        adapter.register<ModeData>(ModeItemBinder())
        binding.rvList.adapter = adapter
        // ModeData is the only type registered above, so the items from getModeItems are bound
        // through ModeItemBinder.
        adapter.resetNotify(getModeItems())
    }


    private inner class ModeItemBinder : ViewBindingAdapter2<ModeData, AlmanacItemModePickerBinding>() {
        override fun bindView(viewBinding: AlmanacItemModePickerBinding, entity: ModeData, holder: RecyclerHolder) {
            viewBinding.ivImage.setImageDrawable(entity.drawable)
            // An item counts as selected when its mode equals currentMode, and the click handler
            // below reads this flag.
            viewBinding.ivImage.isSelected = (currentMode == entity.mode)
            viewBinding.ivVip.visibility = if (entity.mode.isVip) View.VISIBLE else View.GONE
            viewBinding.ivImage.setOnClick {
                // Only a change of mode produces a result. Tapping the current mode again closes
                // the dialog without calling onPicked.
                if (!it.isSelected) {
                    dismissForResult(getResultBundle(entity.mode))
                } else {
                    dismiss()
                }
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemModePickerBinding {
            return AlmanacItemModePickerBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        /** Shows the picker over [activity] with [current] marked; a style picked comes to [onPicked]. */
        fun show(activity: FragmentActivity, current: AlmanacMode?, onPicked: (AlmanacMode) -> Unit) {
            // The key "Data" here, in getResultBundle and in the listener must match. The safe
            // cast drops any result that is not an AlmanacMode.
            AlmanacModePickerDialog().apply { arguments = Bundle().apply { putSerializable("Data", current) } }
                .showNow(activity, activity.supportFragmentManager, listener = { _, result ->
                    (result.getSerializable("Data") as? AlmanacMode)?.let(onPicked)
                })
        }
    }
}
