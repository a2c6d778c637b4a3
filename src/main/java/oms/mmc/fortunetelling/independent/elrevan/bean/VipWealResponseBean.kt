/*
 * Top-level reply envelope: status code, message and the VipWealResponseData payload.
 */
package oms.mmc.fortunetelling.independent.elrevan.bean

import java.io.Serializable

data class VipWealResponseBean(
    val data: VipWealResponseData,
    val msg: String,
    val code: Int
): Serializable
