/*
 * Lets the user choose whether reminders of one type repeat every day or on chosen weekdays, and
 * which weekdays. initViews reads the type from the "TYPE" argument, shows the mode stored in
 * AlmanacNotifier and builds one toggle per weekday in llWeek. A tap on a mode saves it at once
 * and reports it to onModeSelectListener. Weekday choices are held only in each toggle's
 * isSelected state until onDismiss writes them back through saveWeek.
 */
package com.velviria.almanac.main.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainDialogRepeatModeBinding
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.res.ResourceHelper
import app.util3.ScreenUtils2

/**
 * 通知每天或者自定义模式
 */
class RemindRepeatModeDialog : BaseBindingDialog<MainDialogRepeatModeBinding>() {

    /**
     * Reminder type used as the key for every AlmanacNotifier read and write here; it stays 0
     * until initViews reads the argument.
     */
    private var currentType = 0
    var onModeSelectListener: ModeSelectListener? = null

    private fun initWeek() {
        // The stored day indices for this type; if this is null, every toggle starts unselected.
        val days = AlmanacNotifier.getWeekNotifyDays(currentType)
        // Each toggle's position in the array becomes the day index that is stored, so the array
        // order must match the stored indices.
        ResourceHelper.getStringArray(R.array.alc_week_short)!!.forEachIndexed { index, day ->
            val params = LinearLayout.LayoutParams(dp2px(30f), dp2px(30f))
            // Index 6, the last of seven entries, gets no right margin, so the row ends flush.
            params.rightMargin = if (index == 6) 0 else dp2px(10f)
            val textView = TextView(context).apply {
                text = day
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.main_selector_week)
                isSelected = days?.contains(index) == true
                setOnClick {
                    // Counts the selected toggles in the row, including this one, before its state
                    // changes.
                    val selects = arrayListOf<Int>()
                    for (i in 0 until (viewBinding?.llWeek?.childCount ?: 0)) {
                        if (viewBinding?.llWeek?.getChildAt(i)?.isSelected == true) {
                            selects.add(i)
                        }
                    }
                    // Prevents deselecting the last selected day: if only index 1 is selected and
                    // it is tapped, selects is [1], so a toast is shown and the toggle stays on;
                    // selecting an unselected day always goes through.
                    if (selects.size <= 1 && isSelected) {
                        "至少选择一天".showAppToast()
                    } else {
                        isSelected = !isSelected
                    }
                }
            }
            viewBinding?.llWeek?.addView(textView, params)
        }
    }

    private fun saveWeek() {
        val selects = arrayListOf<Int>()
        // Child position i is used as the day index, because initWeek adds the toggles in array
        // order.
        for (i in 0 until (viewBinding?.llWeek?.childCount ?: 0)) {
            if (viewBinding?.llWeek?.getChildAt(i)?.isSelected == true) {
                selects.add(i)
            }
        }
        // This runs in every mode, so the weekday set is also saved while the mode is every day.
        AlmanacNotifier.setWeekNotify(currentType, selects)
    }

    /**
     * 0 means every day and hides the tip and the weekday row; any other value shows custom mode
     * with both visible.
     */
    private fun switchSelect(type: Int) {
        if (type == 0) {
            viewBinding?.ivEvery?.isSelected = true
            viewBinding?.ivCustom?.isSelected = false
            viewBinding?.tvTips?.visibility = View.GONE
            viewBinding?.llWeek?.visibility = View.GONE
        } else {
            viewBinding?.ivEvery?.isSelected = false
            viewBinding?.ivCustom?.isSelected = true
            viewBinding?.tvTips?.visibility = View.VISIBLE
            viewBinding?.llWeek?.visibility = View.VISIBLE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Saving before super.onDismiss keeps the weekday choice for any close that reaches
        // onDismiss.
        saveWeek()
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(
            requireActivity(),
            R.style.AlmanacBaseDialog
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = (ScreenUtils2.getScreenWidth() * 0.9f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun initViews(binding: MainDialogRepeatModeBinding) {
        // If there are no arguments, the type falls back to 0.
        currentType = arguments?.getInt("TYPE", 0) ?: 0
        switchSelect(AlmanacNotifier.getRemindRepeat(currentType))
        binding.ivClose.setOnClick { dismiss() }
        binding.llEvery.setOnClick {
            switchSelect(0)
            // The mode is saved right away, unlike the weekdays, which wait for dismissal.
            AlmanacNotifier.setRemindRepeat(currentType, 0)
            onModeSelectListener?.onModeSelected(0)
        }
        binding.llCustom.setOnClick {
            switchSelect(1)
            AlmanacNotifier.setRemindRepeat(currentType, 1)
            onModeSelectListener?.onModeSelected(1)
        }
        initWeek()
    }

    companion object {
        fun createInstance(
            type:Int
        ): RemindRepeatModeDialog {
            // The type goes into the arguments, which the fragment keeps across re-creation,
            // unlike the listener.
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            val dialog = RemindRepeatModeDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    interface ModeSelectListener {
        fun onModeSelected(type: Int)
    }
}
