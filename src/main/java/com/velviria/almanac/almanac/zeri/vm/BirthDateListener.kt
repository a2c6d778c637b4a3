/*
 * Turns a picked date into a birth date for the shared view model. The picker fields are built
 * into a Calendar, and the result goes to the male or female LiveData chosen at construction; when
 * the builder yields null, nothing happens.
 */
package com.velviria.almanac.almanac.zeri.vm

import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.view.dailog.DatePickerView
import com.velviria.almanac.expansion.showAppToastRes

import java.util.Calendar

/**
 * 生日弹窗
 */
class BirthDateListener(private val isMale: Boolean, private val vm: ZeRiHighVm) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePickerView?, year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int, dateType: String?) {
        CalendarUtils.buildCalendar(year, month, day, hour, minute, second, dateType)?.let {
            // The picked moment is compared with the clock at selection time, and a future moment
            // only shows a toast, leaving the stored birth date unchanged.
            if(it.after(Calendar.getInstance())) {
                showAppToastRes(R.string.alc_zeri_tips_time_birth_late)
                return
            }
            if (isMale) {
                vm.maleCalendar.setValue(it)
            } else {
                vm.femaleCalendar.setValue(it)
            }
        }
    }
}
