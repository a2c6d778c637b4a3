/*
 * Takes the date the picker reports and refuses future dates with a toast. Otherwise it fills the
 * owning QifuUserDialog's public fields (calendar type, precision flag, compact birthday string
 * and Calendar) and shows the choice in the dialog's birthday text view. addUserFile refuses to
 * save until mBirthday has been set here.
 */
package com.velviria.almanac.qifu.dialog

import java.util.Calendar

import com.velviria.almanac.util.res.ToastUtils

import oms.mmc.widget.LunarDateTimeView
import com.velviria.almanac.base.view.dailog.DatePickerView

class BirthdayPickListener(private val dialog: QifuUserDialog) : LunarDateTimeView.OnDateSetListener {

    override fun onDateSet(
        view: DatePickerView?,
        type: Int,
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        text: String,
        isAccurateToTime: Boolean
    ) {
        val minute = 0 // the picker chooses the hour, not the minute
        val choiceCal = Calendar.getInstance()
        // The picker's month is treated as starting at 1 (it is padded and displayed as is), while
        // Calendar months start at 0. Seconds and milliseconds keep the current time's values.
        choiceCal.set(year, month - 1, day, hour, minute)
        val current = Calendar.getInstance()
        if (choiceCal.getTimeInMillis() > current.getTimeInMillis()) {
            ToastUtils.showToast(dialog.context, dialog.getString(com.velviria.almanac.qifu.R.string.qifu_gongfeng_text29))
            return
        }

        dialog.mAccurateToTime = isAccurateToTime
        if (type == 0) { //使用公历日期
            dialog.mIsSolar = 1
        } else {
            dialog.mIsSolar = 0
        }
        // Builds yyyyMMddHHmm with zero padding, e.g. 1985, 3, 7, hour 9 gives "1985" + "03" +
        // "07" + "09" + "00" = "198503070900".
        val birthday = (year.toString()
                + (if (month < 10) "0$month" else month).toString()
                + (if (day < 10) "0$day" else day)
                + (if (hour < 10) "0$hour" else hour)
                + if (minute < 10) "0$minute" else minute)
        dialog.mBirthday=birthday
        // Reuses the "now" calendar and changes only year, month and day, so mBirthdayCal carries
        // today's time of day rather than the picked hour.
        current[Calendar.YEAR] = year
        current[Calendar.MONTH] = month - 1
        current[Calendar.DAY_OF_MONTH] = day
        dialog.mBirthdayCal=current

        val timeSplit = "$hour:$minute"
        // The time is not padded, so hour 9 shows as "1985/3/7 9:0". Without time precision, a
        // resource string replaces it.
        val displayTime: String = if (isAccurateToTime) timeSplit else dialog.resources.getString(
            com.velviria.almanac.qifu.R.string.qifu_gongfeng_text32
        )
        dialog.viewBinding.vTvChooseBirthday.setText("$year/$month/$day $displayTime")
    }

}
