/*
 * Bundles a RecordModel with three bean objects into one Serializable value, and every field may
 * be null.
 */
package com.talvavan.elrevan.lib.system.bean

import com.talvavan.pay.model.RecordModel
import java.io.Serializable
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanMingPanDetailBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanZhuXingLableBean

/**
 * Only zhuXingLable is a var, so it alone can be replaced after construction.
 */
data class YunShiUserBean(
    val userModel: RecordModel?,
    val mingPanData: ElreVanMingPanDetailBean?,
    val dailyYunCheng: ElreVanDailyYunChengBean?,
    var zhuXingLable: ElreVanZhuXingLableBean?
) : Serializable
