/*
 * A dialog for picking a birth date and time in either solar or lunar form, starting from
 * defaultCalendar. A label toggles the picker between the two types. On save, the picked fields go
 * through PickerDateUtils.buildCalendar with the minute added, and a time later than now is
 * rejected with a toast. Otherwise the listener receives the raw fields, a lunar flag and the
 * converted Calendar, and the dialog dismisses itself; touch-outside and back cancellation are
 * both disabled.
 */
package oms.mmc.almanac.gm.remind.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingDialog
import app.util3.ScreenUtils2
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.databinding.RemindDialogBirthdayBinding
import java.util.Calendar

class RemindBirthdayDialog(
    val defaultCalendar: Calendar,
    var isLunar: Boolean = false,
    var listener: OnBirthdaySetListener?,
) : BaseBindingDialog<RemindDialogBirthdayBinding>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            // Width is 80% of the screen width, e.g. 1080 px gives 864 px, and the height wraps
            // the content.
            width = (ScreenUtils2.screenWidth * 0.8f).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // The edited attributes are assigned back to the window so the size and gravity take
            // effect.
            dialog.window!!.attributes = this
        }
        dialog.setCanceledOnTouchOutside(false)
        setCancelable(false)
        return dialog
    }

    override fun initViews(binding: RemindDialogBirthdayBinding) {
        // 不允许dialog取消
        setCancelable(false)
        // 设置选择器显示的日期项
        binding.pickerView.setDateOpts(1048560L)
        // 1: 公历, 2: 农历
        binding.pickerView.setDateType(1)
        // Each tap flips isLunar, switches the picker type to match and relabels the button with
        // the type it would switch to next.
        binding.tvSwitch.setOnClick {
            isLunar = !isLunar
            when (isLunar) {
                true -> binding.pickerView.setDateType(2)
                else -> binding.pickerView.setDateType(1)
            }
            binding.tvSwitch.text =
                getString(if (isLunar) R.string.remind_switch_solar else R.string.remind_switch_lunar)
        }
        // The initial label and type follow the isLunar passed to the constructor, which overrides
        // the solar type set just above.
        binding.tvSwitch.text =
            getString(if (isLunar) R.string.remind_switch_solar else R.string.remind_switch_lunar)
        when (isLunar) {
            true -> binding.pickerView.setDateType(2)
            else -> binding.pickerView.setDateType(1)
        }
        // 设置时间默认值
        defaultCalendar.let {
            // Calendar.MONTH is zero-based, so 1 is added to match the picker's 1-based months;
            // the minute is also restored.
            binding.pickerView.setDateTime(
                it[Calendar.YEAR],
                it[Calendar.MONTH] + 1,
                it[Calendar.DATE],
                it[Calendar.HOUR_OF_DAY],
                it[Calendar.MINUTE]
            )
        }

        binding.tvSave.setOnClick {
            // The saved mode comes from the picker's current type, not from isLunar, so the lunar
            // flag and conversion always agree with what the picker shows.
            val mode = binding.pickerView.getDateType()
            val year = binding.pickerView.getYear()
            val month = binding.pickerView.getMonthOfYear()
            val day = binding.pickerView.getDayOfMonth()
            val hourOfDay = binding.pickerView.getHourOfDay()
            val minute = binding.pickerView.getMinute()
            // 不能超过当前时间
            PickerDateUtils.buildCalendar(
                mode,
                year,
                month,
                day,
                hourOfDay
            ).apply { set(Calendar.MINUTE, minute) }.let { birthday ->
                if (birthday.timeInMillis > System.currentTimeMillis()) {
                    // A birthday later than the current time keeps the dialog open so the user can
                    // correct it.
                    showAppToast("出生日期不能超过当前时间")
                    return@setOnClick
                } else {
                    // The year, month, day, hour and minute are the picker's own values, lunar
                    // ones when mode is 2, while birthday is the converted Gregorian Calendar.
                    listener?.onBirthdaySet(
                        mode == 2,
                        year,
                        month,
                        day,
                        hourOfDay,
                        minute,
                        birthday
                    )
                    dismiss()
                }
            }
        }
    }

    interface OnBirthdaySetListener {
        fun onBirthdaySet(
            lunar: Boolean,
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int,
            calendar: Calendar
        )
    }

}
