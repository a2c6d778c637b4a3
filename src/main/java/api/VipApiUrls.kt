package api

import com.velviria.almanac.base.api.ApiClient

/** The app server's VIP addresses: binding a paid VIP order to the account, the members' coupons and one welfare item. */
object VipApiUrls {
    private val base: String get() = ApiClient.buildHttpsUrl(ApiClient.getApiHost())
    val BIND_VIP_ORDER: String get() = "$base/vip/order/bind"
    val GET_VIP_COUPON: String get() = "$base/vip/coupon/receive"
    val GET_SINGLE_VIP_WEAL: String get() = "$base/vip/weal/receive"
}
