package com.velviria.almanac.fate.holder.today

import com.google.gson.Gson
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.fate.bean.DayData
import java.util.Calendar

/** The day's reading as the day cards draw it: DayData and YunshiToday carry the server's day under the same names. */
internal fun DayData.toYunshiToday(): YunshiToday = Gson().let { it.fromJson(it.toJsonTree(this), YunshiToday::class.java) }

/** The day a tab's holders draw: type 0 is today, type 1 tomorrow. */
internal fun dayOfType(type: Int): Calendar = Calendar.getInstance().apply { add(Calendar.DATE, type) }
