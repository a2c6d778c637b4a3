/*
 * Binds AlmanacData days into numbered list rows. Each row shows the solar date and weekday, a
 * 1-based number taken from the holder's layout position, and the lunar date. It also shows four
 * NaYin strings built by getNaYinWuXing from the cyclical year, month, day and time indexes, the
 * special-day label, and star, god and twelve-god lines with the clashing zodiac. Text size and
 * colour depend on the row number and the day's flags. Tapping a row opens the almanac screen for
 * that day's solar milliseconds.
 */
package com.velviria.almanac.almanac.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcItemSpecialDayBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.LunarDataFactory
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import app.remind2.AlmanacNavigator

class SpecialDayItemAdapter : BaseBindingAdapter<AlmanacData, AlcItemSpecialDayBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int) =
        AlcItemSpecialDayBinding.inflate(parent.getLayoutInflater(), parent, false)

    /**
     * Looks up the NaYin text for the cyclical index, cuts it at the first '#', and then drops its
     * first two characters before prefixing the cyclical string. For example, a lookup of "ABCD#x"
     * becomes "ABCD", then "CD". Text of exactly two characters becomes empty, and text shorter
     * than two characters is kept whole.
     */
    private fun getNaYinWuXing(cyc: Int): String {
        var v = Lunar.getNaYingWuXingFromCyclica(cyc)
        if (v.contains("#")) {
            v = v.substring(0, v.indexOf("#"))
        }
        if (v.length >= 2) {
            v = v.substring(2, v.length)
        }
        return Lunar.getCyclicalString(cyc) + v
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcItemSpecialDayBinding,
        data: AlmanacData
    ) {
        binding.tvDay.text = "${data.solarDay}"
        binding.tvNum.text = "${holder.layoutPosition + 1}"
        binding.tvDate.text = "${data.solar.formatCalendar("yyyy年MM月")}  ${data.weekCNStr}"
        // Weekends, days with any solar term (jieqi other than -1) and public holidays use the
        // first colour. All other days use the second.
        if (data.isWeekEnd || data.jieqi != -1 || data.isPublicHoliday) {
            binding.tvDay.setTextColor(Color.parseColor("#B0230F"))
        } else {
            binding.tvDay.setTextColor(Color.parseColor("#4ECF50"))
        }
        // The displayed number picks the size: rows 1–10 get 18sp, 11–99 get 16sp, and 100 and up
        // get 14sp. Row 10 stays at 18sp because the check is "greater than 10".
        if (holder.layoutPosition + 1 > 99) {
            binding.tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else if (holder.layoutPosition + 1 > 10) {
            binding.tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.tvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }

        // The lunar month and day strings are joined and passed as one argument to the
        // almanac_lunar_str format.
        binding.tvLunarDay.text = holder.context.resources.getString(
            R.string.almanac_lunar_str,
            data.lunarMonthStr + data.lunarDayStr
        )
        // The same helper is applied in turn to the year, month, day and hour cyclical indexes.
        binding.tvNaYin1.text = getNaYinWuXing(data.cyclicalYear)
        binding.tvNaYin2.text = getNaYinWuXing(data.cyclicalMonth)
        binding.tvNaYin3.text = getNaYinWuXing(data.cyclicalDay)
        binding.tvNaYin4.text = getNaYinWuXing(data.cyclicalTime)
        // Only a positive specialDay fills tvName; otherwise it is cleared. Value 15 gets the "人神所在·" prefix and 10dp
        // padding instead of 20dp.
        if (data.specialDay > 0) {
            if (data.specialDay == 15) {
                binding.tvName.setPadding(0, dp2px(10f), 0, dp2px(10f))
                binding.tvName.text = "人神所在·" + data.specialDayStr
            } else {
                binding.tvName.setPadding(0, dp2px(20f), 0, dp2px(20f))
                binding.tvName.text = data.specialDayStr
            }
        } else {
            // Padding is zeroed as well as the text, so a reused row that last showed a special
            // day does not keep its 10dp or 20dp spacing.
            binding.tvName.setPadding(0, 0, 0, 0)
            binding.tvName.text = ""
        }
        binding.tvNianBa.text = "廿八星宿：" + data.xingXiuFullStr
        binding.tvXingShen.text = "星神：" + data.xingshenStr
        binding.tvShiErShen.text = "十二神：" + data.jianChuStr
        // animalzc indexes chongAnimals directly, so it must lie within that array's bounds.
        binding.tvXiangChong.text =
            "相冲生肖：" + LunarDataFactory.chongAnimals[data.animalzc]

        // The listener is replaced on every bind, so it captures this row's data rather than
        // whatever the reused view showed before.
        binding.root.setOnClick {
            AlmanacNavigator.openHuangli(holder.context, data.solar.timeInMillis)
        }
    }
}
