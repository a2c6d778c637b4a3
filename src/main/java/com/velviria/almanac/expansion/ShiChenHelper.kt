package com.velviria.almanac.expansion

import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/** The day's twelve double hours. */
object ShiChenHelper {
    /** The twelve double hours of the day, the current one marked when the day is today. */
    @JvmStatic
    fun getShiChenList(data: AlmanacData): List<ShiChen> = data.getShiChenListWithCurrentHour()
}
