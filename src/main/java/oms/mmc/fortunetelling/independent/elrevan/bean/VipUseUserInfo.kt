/*
 * Carries the member's record from the vip_info object: user id, price, and start and end dates
 * kept as raw strings.
 */
package oms.mmc.fortunetelling.independent.elrevan.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VipUseUserInfo(
    @SerializedName("user_id")
    val userId: String,
    val price: Float,
    @SerializedName("vip_start_date")
    val vipStartDate: String,
    @SerializedName("vip_end_date")
    val vipEndDate: String,
) : Serializable
