package galmerio.model

import java.io.Serializable

/**
 * One way to light a lamp (/api/v2/lamp/detail "pays"): its term in days (validity), prices and pay points
 * for users and VIP users, the words shown, the merit it gives and the pictures of the page while chosen.
 */
open class LampDetailPay : Serializable {
    var id: String? = null
    var lamp_id: String? = null
    var validity: Int = 0
    var explain: String? = null
    var price: String? = null
    var vip_price: String? = null
    var pay_point_id: String? = null
    var vip_pay_point_id: String? = null
    var buy_desc: String? = null
    var vip_buy_desc: String? = null
    var usable_coupon_id: String? = null
    var default_pay: String? = null
    var flag: String? = null
    var introduction: String? = null
    var give_fude: String? = null
    var lamp_image: String? = null
    var light_effect_image: String? = null
    var buy_bar: String? = null
    var background_image: String? = null
}
