/*
 * Takes the result of the date popup opened by an input row and writes it into the item just
 * before that row (position - 1) in the adapter's list. It stores a display title, a yyyyMMddHHmm
 * text, a solar flag and a clear-hour flag. It also sets the row's label to the new title.
 */
package com.velviria.almanac.fate.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.adapter.userInfoComplete.UserInfoInputHolder
import com.velviria.almanac.fate.databinding.FateItemUserInputBinding
import java.util.Calendar
import date.DateConverter
import com.velviria.almanac.base.view.dailog.DatePickerView
import oms.mmc.widget.LunarDateTimeView

class LunarDateSelectListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: CompleteUserInfoRvAdapter,
    private val position: Int,
    private val binding: FateItemUserInputBinding
) : LunarDateTimeView.OnDateSetListener {
    @SuppressLint("SetTextI18n")
    override fun onDateSet(
        view: DatePickerView?,
        calendarType: Int,
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        dateTime: String,
        isClearTime: Boolean
    ) {
        val minute = 0 // the picker hands on the hour alone
        // Type 1 gets the lunar prefix, and the solar flag below is 1 only for type 0.
        var stringBuilder = if (calendarType == 1) {
            (holder as UserInfoInputHolder).viewBinding.root.context.getString(R.string.fateLunar) + " "
        } else {
            ""
        }
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        // Calendar months start at 0, so picker month 3 becomes 2.
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, day)
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        // When isClearTime is false the title ends with the not-clear-time text in place of an
        // hour.
        if (!isClearTime) {
            stringBuilder = "$stringBuilder${year}年${month}月${day}日" + " " + (holder as UserInfoInputHolder).viewBinding.root.context.getString(
                R.string.fateNotClearTime
            )
            adapter.list[position - 1].current_data?.title = stringBuilder
        } else {
            // Minute is printed without padding, so hour 9 shows as "9:0".
            stringBuilder = "$stringBuilder${year}年${month}月${day}日 $hour:$minute"
            adapter.list[position - 1].current_data?.title = stringBuilder
        }

        binding.vTvContent.text = adapter.list[position - 1].current_data?.title
        // Seconds keep the current time's value, but the stored pattern stops at minutes.
        adapter.list[position - 1].current_data?.text = DateConverter.format(cal, "yyyyMMddHHmm")
        adapter.list[position - 1].current_data?.is_solar = if (calendarType == 0) 1 else 0
        adapter.list[position - 1].current_data?.is_clear_hour = if (isClearTime) 1 else 0
    }

}
