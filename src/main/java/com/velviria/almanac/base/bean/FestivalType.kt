/*
 * Maps each festival list kind to a display color and looks kinds up by their status code or shown
 * name. getFestivalTypeForStatus falls back to MySubscribed for any unmatched or null code.
 * getFestivalTypeForText returns null instead, so its callers must handle a missing match.
 * getFestivalTypeColor gives null, MySubscribed, QianQiu, QinLin, FengHuang and Native one shared
 * fallback color.
 */
package com.velviria.almanac.base.bean

import android.graphics.Color

fun getFestivalTypeColor(type: FestivalType?): Int = when (type) {
    FestivalType.FastDay -> Color.parseColor("#D55232")
    FestivalType.ChuanTong -> Color.parseColor("#F9B145")
    FestivalType.JieQi -> Color.parseColor("#4FAEAB")
    FestivalType.ChuYiShiWu -> Color.parseColor("#557BD4")
    FestivalType.GuoJI -> Color.parseColor("#439B5F")
    else -> Color.parseColor("#F77C2F")
}

/**
 * Matching is by exact string equality, e.g. "4" gives JieQi, while "10" or null gives
 * MySubscribed; "0" reaches MySubscribed only through the else branch.
 */
fun getFestivalTypeForStatus(s: String?) = when (s) {
    FestivalType.ChuYiShiWu.status -> FestivalType.ChuYiShiWu
    FestivalType.ChuanTong.status -> FestivalType.ChuanTong
    FestivalType.FastDay.status -> FestivalType.FastDay
    FestivalType.JieQi.status -> FestivalType.JieQi
    FestivalType.QianQiu.status -> FestivalType.QianQiu
    FestivalType.GuoJI.status -> FestivalType.GuoJI
    FestivalType.QinLin.status -> FestivalType.QinLin
    FestivalType.FengHuang.status -> FestivalType.FengHuang
    FestivalType.Native.status -> FestivalType.Native
    else -> FestivalType.MySubscribed
}

/**
 * Only an exact match counts, so a name with extra spaces or other wording yields null rather than
 * a default.
 */
fun getFestivalTypeForText(s: String?) = when (s) {
    FestivalType.MySubscribed.text -> FestivalType.MySubscribed
    FestivalType.ChuYiShiWu.text -> FestivalType.ChuYiShiWu
    FestivalType.ChuanTong.text -> FestivalType.ChuanTong
    FestivalType.FastDay.text -> FestivalType.FastDay
    FestivalType.JieQi.text -> FestivalType.JieQi
    FestivalType.QianQiu.text -> FestivalType.QianQiu
    FestivalType.GuoJI.text -> FestivalType.GuoJI
    FestivalType.QinLin.text -> FestivalType.QinLin
    FestivalType.FengHuang.text -> FestivalType.FengHuang
    FestivalType.Native.text -> FestivalType.Native
    else -> null
}

/**
 * The kinds of festival lists: [status] is the type code the festival service and the
 * subscriptions use (1 to 8 as in FestivalPresenter.getFestivalType, 0 for the user's own list),
 * [text] the shown name, [flag] the flag of the list's content block.
 */
enum class FestivalType(val status: String, val text: String, val flag: String) {
    /**
     * Status and text must stay unique across entries, because both lookups return the first
     * branch that matches.
     */
    MySubscribed("0", "我的订阅", "festival_my_subscribed"),
    ChuYiShiWu("1", "初一十五", "festival_chuyi_shiwu"),
    ChuanTong("2", "传统节日", "festival_chuantong"),
    FastDay("3", "斋日", "festival_fast_day"),
    JieQi("4", "节气", "festival_jieqi"),
    QianQiu("5", "神佛千秋", "festival_qianqiu"),
    GuoJI("6", "国际节日", "festival_guoji"),
    QinLin("7", "麒麟日", "festival_qilin"),
    FengHuang("8", "凤凰日", "festival_fenghuang"),
    Native("9", "民间节日", "festival_native")
}
