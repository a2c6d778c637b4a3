package com.velviria.almanac.base.bean

import com.velviria.almanac.base.algorithmic.modul.FestivalsBody
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import java.util.Calendar

/**
 * 节日
 */
class FeastDetails(
    val feast: Feast,
    var info: FestivalsBody? = null
) {
    // 年
    var year = 1
    // 月
    var month = 1
    // 日
    var day = 1
    // 日历对象
    var calendar: Calendar = Calendar.getInstance()
}
