package com.velviria.almanac.almanac.fes

import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityFestDetailBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import java.util.Calendar

/**
 * A day's festivals ("/almanac/activity/fest", AlmanacNavigator.openFest): the day ("ext_data") and
 * the ids of the festivals asked for ("ext_data_1"), each shown with its name and the day's solar and
 * lunar date, in the order of the ids.
 */
class FestDetailActivity : BindingBaseUI<AlcActivityFestDetailBinding>() {

    override fun initViews() {
        val calendar = intent.getSerializableExtra("ext_data") as? Calendar ?: Calendar.getInstance()
        val ids = intent.getStringArrayExtra("ext_data_1") ?: emptyArray()
        val data = AlmanacHelper.getAlmanacData(this, calendar)
        val date = getString(
            R.string.alc_fest_detail_date, calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH], data.lunarMonthStr + data.lunarDayStr
        )
        val festivals = ids.mapNotNull { id -> data.festivalList.firstOrNull { it.id.toString() == id } }
        viewBinding.actionBar.setBarTitle(festivals.firstOrNull()?.name ?: getString(R.string.alc_fest_detail_title))
        viewBinding.actionBar.setLeftIconClick { finish() }
        viewBinding.tvDate.text = date
        viewBinding.tvFestivals.text = if (festivals.isEmpty()) getString(R.string.alc_fest_detail_none)
        else festivals.joinToString("\n") { it.name }
    }
}
