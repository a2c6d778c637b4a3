/*
 * Each name is a getter, so every read returns whatever AppConfig holds at that moment rather than
 * a value copied when this object first loads.
 */
package config

import app.config.AppConfig

/** The prayer server's addresses under the names the prayer hall's requests use ([AppConfig]'s, read when asked). */
object SettingKeys {
    /**
     * Each request name is mapped to a differently named AppConfig member; this table is the only
     * link between them. For example, URL_UPDATE_GOD_STATE reads godDelUrl.
     */
    val URL_VERSION get() = AppConfig.godGetUrl
    val URL_SELF_POINT_PAY get() = AppConfig.orderNewUrl
    val URL_QUERY_ORDER get() = AppConfig.orderNotifyUrl
    val URL_BUY_OFFER get() = AppConfig.offeringBuyPackageUrl
    val URL_QUERY_OFFER get() = AppConfig.offeringBuyUrl
    val URL_SUBMIT_WISH get() = AppConfig.offeringOneExpendUrl
    val URL_SUBMIT_PRAY get() = AppConfig.offeringExpendV4Url
    val URL_SUBMIT_BACK_OFFER get() = AppConfig.offeringExpendWithBackUrl
    val URL_QUERY_USER_GOD get() = AppConfig.prizeGetCupUrl
    val URL_PROP_DATA get() = AppConfig.luckPrizeUrl
    val URL_UPDATE_GOD_STATE get() = AppConfig.godDelUrl
    val URL_USER_STATE get() = AppConfig.godUserUrl
    val URL_RECORDS get() = AppConfig.offeringUserUrl
}
