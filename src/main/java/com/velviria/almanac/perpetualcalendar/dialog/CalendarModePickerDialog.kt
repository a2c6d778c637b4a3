/*
 * Lists the calendar display modes from getModes as image tiles and returns the mode the user
 * taps. show stores the current mode in the arguments under "Data", and initViews reads it back
 * into currentMode. Each tile compares its own mode against currentMode to mark itself selected.
 * Tapping an unselected tile closes the dialog through dismissForResult with a bundle that holds
 * the chosen mode under the same "Data" key; show's listener reads that key and passes the mode to
 * onPicked. Tapping the selected tile or the background only dismisses the dialog, without
 * building a result bundle.
 */
package com.velviria.almanac.perpetualcalendar.dialog

import app.almanac.adapter.ViewBindingAdapter2
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModePickerBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarDialogModePickerBinding
import app.calendar.mode.ModeData
import app.calendar.mode.getModes

class CalendarModePickerDialog : BaseBindingDialog<CalendarDialogModePickerBinding>() {

    companion object {
        /** Shows the picker over [activity] with [current] marked; a style picked comes to [onPicked]. */
        fun show(activity: FragmentActivity, current: CalendarMode?, onPicked: (CalendarMode) -> Unit) {
            // current may be null, and then no tile appears selected.
            CalendarModePickerDialog().apply { arguments = Bundle().apply { putSerializable("Data", current) } }
                .showNow(activity, activity.supportFragmentManager, listener = { _, result ->
                    (result.getSerializable("Data") as? CalendarMode)?.let(onPicked)
                })
        }
    }

    private var currentMode: CalendarMode? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Removes the title and zeroes the decor padding, then makes the window full width,
        // content height and centered.
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Writing the edited params back is what applies the new size and gravity to the
                // window.
                window!!.attributes = this
            }
            setCanceledOnTouchOutside(true)
        }
        return dialog
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews(binding: CalendarDialogModePickerBinding) {
        currentMode = arguments?.get("Data") as CalendarMode?
        binding.root.setOnClick { dismiss() }
        // Spaces items 16dp apart, with 16dp borders on the left and right.
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(16f).setBorder(16f, 0f, 16f, 0f))
        val adapter = BaseMultiTypeAdapter()
        adapter.register(ModeData::class.java, ModeItemBinder())
        binding.rvList.adapter = adapter
        adapter.resetNotify(getModes())
    }

    private fun getResultBundle(mode: CalendarMode): Bundle {
        return Bundle().apply {
            putSerializable("Data", mode)
        }
    }

    private inner class ModeItemBinder : ViewBindingAdapter2<ModeData, CalendarBlockModePickerBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockModePickerBinding {
            return CalendarBlockModePickerBinding.inflate(inflater, parent, false)
        }

        override fun bindView(
            binding: CalendarBlockModePickerBinding,
            data: ModeData,
            holder: RecyclerHolder
        ) {
            binding.ivImage.setImageDrawable(data.drawable)
            // The selected state shown here also decides which branch the click handler below
            // takes.
            binding.ivImage.isSelected = currentMode == data.mode
            // The VIP badge only marks the tile; the click path does not check it.
            binding.ivVip.isVisible = data.mode.isVip
            binding.ivImage.setOnClick {
                if (!it.isSelected) {//选中的不用再次选择
                    dismissForResult(getResultBundle(data.mode))
                } else {
                    dismiss()
                }
            }
        }
    }

}
