/*
 * Serializable pay-point entry with prices as strings, a percentage discount and a forever flag.
 */
package com.velviria.almanac.feature.vip.bean

import java.io.Serializable

class VipProduct(var title: String? = null, var desc: String? = null, var pay_point: String? = null, var amount: String? = null,
                 var unit: String? = null, val origin_amount: String? = null, var is_forever: String? = null, var price:String?=null) : Serializable {

    /**
     * With amount "75" and origin_amount "100", this gives (1 − 0.75) × 100 = 25, so it returns
     * "25%". Text that isn't a number returns null.
     */
    fun discount(): String? {
        if (!amount.isNullOrEmpty() && !origin_amount.isNullOrEmpty()) {
            return try {
                "${((1 - (amount!!.toDouble() / origin_amount!!.toDouble())) * 100).toInt()}%"
            } catch (t: Throwable) {
                null
            }
        }
        return null
    }

    val isForever: Boolean
        get() = "1" == is_forever
}
