/*
 * Bundles twelve optional sections into one Serializable value, and each defaults to null, so any
 * subset can be built.
 */
package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

/**
 * Every property is a nullable var, so readers must null-check each section. liuNianXiangPi nests
 * lists two deep.
 */
data class DataBean(
    var mingPanDetail: List<ElreVanMingPanDetailBean>? = null,
    var daShiZengYan: ElreVanDaShiZengYanBean? = null,
    var todayDressUp: ElreVanTodayDressUpBean? = null,
    var liuRiMingPan: ElreVanLiuRiMingPanBean? = null,
    var dailyYunCheng: ElreVanDailyYunChengBean? = null,
    var liuYueYunCheng: List<ElreVanLiuYueYunChengBean>? = null,
    var mingPanKan:  ElreVanMingPanKanBean? = null,
    var liuNianYunCheng: ElreVanLiuNianYunChengBean? = null,
    var caiFuShiYe: ElreVanCaiFuShiYeBean? = null,
    var zhuXingLable: ElreVanZhuXingLableBean? = null,
    var liuNianXiangPi: List<List<ElreVanLiuNianXiangPiBean>>? = null,
    var liuYueMingPan: ElreVanLiuYueMingPanBean? = null
) : Serializable
