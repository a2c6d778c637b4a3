/*
 * Checks a picked start or end date against the other end of the range already held by the view
 * model. The date is stored only when checkSelectedDate accepts the pair; on rejection the old
 * value stays and that method's toast is the only feedback.
 */
package com.velviria.almanac.almanac.zeri.vm

import app.almanac.datepicker.CalendarUtils
import app.almanac.datepicker.DatePickerDialog
import com.velviria.almanac.base.view.dailog.DatePickerView

/**
 * 日期范围弹窗
 * @param isStart 是否点击起始时间的按钮
 */
class DateRangeListener(private val isStart: Boolean,private val vm: ZeRiHighVm) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePickerView?, year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int, dateType: String?) {
        CalendarUtils.buildCalendar(year, month, day, hour, minute, second, dateType)?.let {
            if (isStart) {
                // Relies on both range LiveData holding a value, which the view model gives each
                // of them at construction.
                if (!vm.checkSelectedDate(it, vm.endCalendar.value!!)) return
                vm.startCalendar.setValue(it)
            } else {
                if (!vm.checkSelectedDate(vm.startCalendar.value!!, it)) return
                vm.endCalendar.setValue(it)
            }
        }
    }
}
