package com.velviria.almanac.base.bean

import com.velviria.almanac.setting.FeiXingMode
import java.util.Calendar

/**
 * 飞星数据
 */
class FeiXingData(
    val mode: FeiXingMode,
    // 计算日历
    val calendar: Calendar,
    val jiuGongYear: List<Int>?,
    val jiuGongMonth: List<Int>?,
    val jiuGongDay: List<Int>?,
    val jiuGongHour: List<Int>?,
    val ymdhIndex: IntArray
) {

}
