package com.velviria.almanac.almanac.zeri

import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityZeshiSpecialBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import java.util.Calendar

/**
 * The good double hours of a picked day for a matter ("/almanac/activity/zeshispecial",
 * AlmanacNavigator.openZeShiSpecial): the matter ("ext_data") and the day ("ext_data_2"); the hours
 * are the day's lucky ones, each with its clock span.
 */
class ZeshiSpecialActivity : BindingBaseUI<AlcActivityZeshiSpecialBinding>() {

    override fun initViews() {
        val type = intent.getSerializableExtra("ext_data") as? ZeriType
        val calendar = Calendar.getInstance().apply { timeInMillis = intent.getLongExtra("ext_data_2", timeInMillis) }
        val data = AlmanacHelper.getAlmanacData(this, calendar)
        viewBinding.actionBar.setBarTitle(getString(R.string.alc_zeshi_special_title, type?.name ?: ""))
        viewBinding.actionBar.setLeftIconClick { finish() }
        viewBinding.tvDate.text = getString(
            R.string.alc_fest_detail_date, calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH], data.lunarMonthStr + data.lunarDayStr
        )
        val branches = resources.getStringArray(R.array.oms_mmc_di_zhi)
        viewBinding.tvHours.text = (0 until 12).filter { data.shichenxiongji[it] == 1 }.joinToString("\n") {
            getString(R.string.alc_shichen_label_shichen, branches[it]) +
                String.format("  %02d:00-%02d:59", (it * 2 + 23) % 24, it * 2)
        }
    }
}
