package com.velviria.almanac.almanac.luopan

import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityLuofeiBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import java.util.Calendar

/**
 * The compass's flying stars ("/almanac/activity/luofei"): this year's nine stars laid on the compass's
 * eight directions and the centre, each direction with its star and what the star brings.
 */
class LuoFeiActivity : BindingBaseUI<AlcActivityLuofeiBinding>() {

    override fun initViews() {
        viewBinding.actionBar.setBarTitle(getString(R.string.alc_luofei_title))
        viewBinding.actionBar.setLeftIconClick { finish() }
        val centre = HuangLiFactory.getAlmanacData(Calendar.getInstance()).ymdhIndex[0]
        val directions = resources.getStringArray(R.array.alc_luofei_directions)
        val stars = resources.getStringArray(R.array.alc_data_feixing_desc)
        // The chart's cells row by row, south on top, in the order of the directions.
        val cells = HuangLiFactory.feiXingChart(centre).flatMap { it.asList() }
        viewBinding.tvStars.text = cells.mapIndexed { i, star -> directions[i] + "：" + stars[star - 1] }.joinToString("\n")
    }
}
