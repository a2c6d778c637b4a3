package app.config

import almanac.api.WishApiClient
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.utils.Utils

/** The app's own settings that its requests name it by. */
object AppConfig {
    /** Whether the pages show their ad blocks; the VIP tab turns it on as it opens. */
    @JvmStatic
    var isNeedAd: Boolean = false

    /** The app's product id at the older order server (its Ziwei orders list). */
    const val PRODUCT_ID = "10242"

    /** The app's own source id (its package), which the welfare tasks and the pending reward carry. */
    @JvmStatic
    val sourceId: String
        get() = Utils.getApp().packageName

    /** The app's API (the coin ledger /v3/user/currency, the merit ledger /v3/user/fude). */
    @JvmStatic
    val appApiUrl: String
        get() = ApiClient.getV3BaseUrl()

    /** The merit (fude) server, whose rankings mmc.gongdebang.util.URLs names on the same host. */
    @JvmStatic
    val fudeUrl: String
        get() = ApiClient.buildHttpsUrl(ApiClient.getFudeHost())

    /* The prayer server's addresses (WishApiClient's host), which almanac.api.AlmanacApi posts to. */
    @JvmStatic val godGetUrl: String get() = WishApiClient.url("/almanac/get_config.api")
    @JvmStatic val orderNewUrl: String get() = WishApiClient.url("/almanac/order_new.api")
    @JvmStatic val orderNotifyUrl: String get() = WishApiClient.url("/almanac/order_notify.api")
    @JvmStatic val offeringBuyPackageUrl: String get() = WishApiClient.url("/almanac/offering_buy_package.api")
    @JvmStatic val offeringBuyUrl: String get() = WishApiClient.url("/almanac/offering_buy.api")
    @JvmStatic val offeringOneExpendUrl: String get() = WishApiClient.url("/almanac/offering_one_expend.api")
    @JvmStatic val offeringExpendV4Url: String get() = WishApiClient.url("/almanac/offering_expend_v4.api")
    @JvmStatic val offeringExpendWithBackUrl: String get() = WishApiClient.url("/almanac/offering_expend_back.api")
    @JvmStatic val prizeGetCupUrl: String get() = WishApiClient.url("/almanac/prize_get_cup.api")
    @JvmStatic val luckPrizeUrl: String get() = WishApiClient.url("/almanac/luck_prize.api")
    @JvmStatic val godDelUrl: String get() = WishApiClient.url("/almanac/god_del.api")
    @JvmStatic val godUserUrl: String get() = WishApiClient.url("/almanac/god_user.api")
    @JvmStatic val offeringUserUrl: String get() = WishApiClient.url("/almanac/offering_user.api")
    /** How an offering prop is used (offer_id), which BuddhaUseExplainActivity shows. */
    @JvmStatic val offeringExplainUrl: String get() = WishApiClient.url("/almanac/offering_explain.api")

    /** The offering props of one kind (type), which the prayer hall's offering panels show. */
    @JvmStatic val offeringGetUrl: String get() = WishApiClient.url("/almanac/offering_get.api")

    /** The prayer hall's images (the gods' portraits and the hall's art package). */
    @JvmStatic val PRAY_ICON_URL: String get() = WishApiClient.url("/almanac/pray_icon.api")

    private var enabled = true

    /** Whether the VIP sale page shows its prices, set from the remote setting when the page opens. */
    @JvmStatic fun setEnabled(enabled: Boolean) { this.enabled = enabled }

    @JvmStatic fun isEnabled(): Boolean = enabled
}
