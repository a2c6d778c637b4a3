package oms.mmc.widget

import com.velviria.almanac.base.view.dailog.DatePickerView

/** The birth-date picker's answer, as the record forms take it (the picker is the app's solar/lunar DatePickerView). */
object LunarDateTimeView {
    fun interface OnDateSetListener {
        /**
         * @param type 0 solar, 1 lunar, as the record forms read it; [monthOfYear] runs 1..12; [dateText] is the chosen
         * date as shown to the user; [hasTime] is false when the birth hour is unknown.
         */
        fun onDateSet(view: DatePickerView?, type: Int, year: Int, monthOfYear: Int, dayOfMonth: Int, hourOfDay: Int, dateText: String, hasTime: Boolean)
    }
}
