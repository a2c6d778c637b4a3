package com.velviria.almanac.almanac.health

import android.content.Context
import com.google.gson.Gson
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SolarTermsHealthCategory
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import java.util.Calendar

/**
 * The seasonal health advice of the solar term a day falls in (the term begun on or before it): its
 * customs, diet, daily life and prevention (ids "1" to "4"), from arrays_almanac_nav.xml, as the
 * solar-term page and the health page read it ({"title", "datas": [{id, name, items}]}, the items parted by "|").
 */
object SolarTermHealth {
    private val CATEGORIES = intArrayOf(
        R.array.alc_health_minsu, R.array.alc_health_yinshi, R.array.alc_health_qiju, R.array.alc_health_fangbing
    )

    @JvmStatic
    fun getHealthDataJson(context: Context, calendar: Calendar): String {
        val res = context.resources
        val term = Lunar.DATA_JIEQI.indexOf(AlmanacHelper.getAlmanacData(context, calendar).jieQiName)
        val names = res.getStringArray(R.array.alc_health_categories)
        val datas = CATEGORIES.mapIndexed { i, array ->
            SolarTermsHealthCategory((i + 1).toString(), names[i], res.getStringArray(array)[term])
        }
        return Gson().toJson(SolarTermsHealthData(res.getString(R.string.alc_health_title), datas))
    }
}
