/*
 * Builds the wedding-day letter as one formatted string from intent extras, and reads the day's
 * lunar date and stem-branch from the almanac helper. Both span dates and the picked day use the
 * same yyyy-MM-dd format.
 */
package com.velviria.almanac.almanac.zeri

import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityHunjiashuBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The wedding-day letter ("/almanac/activity/hunjiashu", AlmanacNavigator.openHunJiaShu): the couple's
 * birth times ("ext_data_1", "ext_data_2"), the span searched ("ext_data_3" to "ext_data_4") and the
 * day picked ("ext_data_5"), shown with its lunar date and stem-branch.
 */
class HunjiashuActivity : BindingBaseUI<AlcActivityHunjiashuBinding>() {

    override fun initViews() {
        viewBinding.actionBar.setBarTitle(getString(R.string.alc_hunjiashu_title))
        viewBinding.actionBar.setLeftIconClick { finish() }
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // A missing extra, or one that is not a Lunar, leaves day null, and the letter then shows
        // an empty day.
        val day = (intent.getSerializableExtra("ext_data_5") as? Lunar)?.let { lunar ->
            val data = AlmanacHelper.getAlmanacData(this, lunar.calendar)
            // Solar date, lunar month and day, then the day's stem-branch, each part set off by
            // two spaces.
            format.format(lunar.calendar.time) + "  " + data.lunarMonthStr + data.lunarDayStr + "  " + data.cyclicalDayStr
        }
        viewBinding.tvContent.text = getString(
            R.string.alc_hunjiashu_text,
            intent.getStringExtra("ext_data_1") ?: "", intent.getStringExtra("ext_data_2") ?: "",
            format.format(Date(intent.getLongExtra("ext_data_3", 0))),
            format.format(Date(intent.getLongExtra("ext_data_4", 0))), day ?: ""
        )
    }
}
