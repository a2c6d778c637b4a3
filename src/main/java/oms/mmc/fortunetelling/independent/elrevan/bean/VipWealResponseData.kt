/*
 * Welfare reply payload pairing the member's vip_info record with the vip_welfare list of
 * sections.
 */
package oms.mmc.fortunetelling.independent.elrevan.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VipWealResponseData(
    @SerializedName("vip_info")
    val vipInfo: VipUseUserInfo,
    @SerializedName("vip_welfare")
    val vipWelfare: List<VipUsePartBean>,
): Serializable
