package com.velviria.almanac.util

import app.promo.OnlineParams
import com.velviria.almanac.base.bean.QifuCardBean
import com.velviria.almanac.base.bean.QifuFateBean
import com.velviria.almanac.util.res.GsonUtils

/** Values the app's online configuration can change, each with the default its caller gives. */
object RemoteConfig {
    /** "1" app-open ad, "2" full-screen ad on the splash; anything else shows none. */
    @JvmStatic
    fun getSplashAdType(default: String): String = OnlineParams.getInstance().getParam("splash_ad_type", default)

    /** The customer service page's address. */
    @JvmStatic
    fun getKefuUrl(default: String): String = OnlineParams.getInstance().getParam("kefu_url", default)

    /** The ad unit of the splash's full-screen ad. */
    @JvmStatic
    fun getSplashAdmobId(default: String): String = OnlineParams.getInstance().getParam("splash_admob_id", default)

    /** The master switch of the app's notices: "false" turns them all off. */
    @JvmStatic
    fun getV601EnableNotify(default: String): String = OnlineParams.getInstance().getParam("v601_enable_notify", default)

    /** The prayer cards of the today's-fortune page; null when the configuration holds none. */
    @JvmStatic
    fun getQifuFate(): QifuFateBean? =
        OnlineParams.getInstance().getParam("qifu_fate", "").takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, QifuFateBean::class.java) }

    /** "true" opens the Buddhist and Taoist calendar styles to every user; otherwise they are VIP styles. */
    @JvmStatic
    /** The intro video of the Bazi VIP page; "" shows none. */
    fun getBaziVipVideoLink(): String = OnlineParams.getInstance().getParam("bazi_vip_video_link", "")

    /** The video that the VIP guide page plays, or "" for none. */
    fun getVideoUrl(): String = OnlineParams.getInstance().getParam("vip_guide_video_url", "")

    /** The almanac tab's prayer-table card of the day; null when the configuration holds none. */
    @JvmStatic
    fun getQifuToday(): QifuCardBean? =
        OnlineParams.getInstance().getParam("qifu_today", "").takeIf { it.isNotEmpty() }
            ?.let { GsonUtils.fromJson(it, QifuCardBean::class.java) }

    fun isFoDaoFree(): Boolean = OnlineParams.getInstance().getParam("fo_dao_free", "false").toBoolean()

    /** The last year whose Bazi readings can be picked (days, weeks, months, years after it stay locked). */
    fun getBaziUnlockDate(default: Int = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)): Int =
        OnlineParams.getInstance().getParam("bazi_unlock_date", default.toString()).toIntOrNull() ?: default

    /** The last year before the one whose months end the Bazi month picker. */
    fun getBaziEndYear(): Int = getBaziUnlockDate()

    /** The last year the year reading steps forward to. */
    fun getMaxYear(): Int = OnlineParams.getInstance().getParam("bazi_max_year", "").toIntOrNull() ?: (getBaziUnlockDate() + 1)

    /** "true" shows the configured unlock dialog for locked Bazi dates; otherwise they open the Bazi VIP page. */
    fun isShowBaziUnlockDialog(): Boolean = OnlineParams.getInstance().getParam("bazi_unlock_dialog", "false").toBoolean()

    /** "true" shows the prices of the VIP sale page's products (show_vip_price). */
    fun isShowVipPrice(default: String): Boolean = OnlineParams.getInstance().getParam("show_vip_price", default).toBoolean()

    /** The picture of the master's reading block; "" hides the block. */
    fun getDaShiImageUrl(): String = OnlineParams.getInstance().getParam("dashi_image_url", "")
}
