package com.velviria.almanac.expansion

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/*
 * The day's texts of AlmanacDataKt (and TextViewSpanExt's appendAbsoluteSize) in the call form the almanac
 * pages and cards use: the day (the view) given as the argument instead of as the receiver.
 */

fun isRestDay(data: AlmanacData): Boolean = data.isRestDay()

fun getLiuYao(data: AlmanacData): String = data.getLiuYao()

fun getJinFuJing(data: AlmanacData): String = data.getJinFuJing()

fun getTaiShen(data: AlmanacData): String = data.getTaiShen()

fun getJiShenList(data: AlmanacData): List<String> = data.getJiShenList()

fun getXiongShenList(data: AlmanacData): List<String> = data.getXiongShenList()

fun getNaYinWuXing(data: AlmanacData): String = data.getNaYinWuXing()

fun getJieQiStartCalendar(data: AlmanacData) = data.getJieQiStartCalendar()

fun getShiChenListWithCurrentHour(data: AlmanacData) = data.getShiChenListWithCurrentHour()

/** [TextView.appendAbsoluteSize] with the view given as the argument. */
fun appendAbsoluteSize(view: android.widget.TextView, sequence: CharSequence?, color: Int): android.widget.TextView =
    view.appendAbsoluteSize(sequence, color)
