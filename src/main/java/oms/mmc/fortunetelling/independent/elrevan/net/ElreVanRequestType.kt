/*
 * Declares thirteen request kinds, and valueOf, name and ordinal follow these spellings and this
 * order exactly as written.
 */
package oms.mmc.fortunetelling.independent.elrevan.net

enum class ElreVanRequestType {
    all,
    zhuXingLable,
    mingPanKan,
    liuYueMingPan,
    liuRiMingPan,
    liuNianXiangPi,
    liuNianYunCheng,
    liuYueYunCheng,
    dailyYunCheng,
    todayDressUp,
    mingPanDetail,
    caiFuShiYe,
    daShiZengYan,
}
