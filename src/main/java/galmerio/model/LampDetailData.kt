package galmerio.model

import com.velviria.almanac.qifu.dao.GongFengData
import java.io.Serializable

/**
 * A lamp's detail (/api/v2/lamp/detail): what it is and does, its pictures and tags, whether the user holds
 * it (buy_status, with the user's copy in wish and its end_time in epoch seconds, -1 for none), the ways to
 * light it and the offer's countdown (good_time seconds, good_day); the merit a consecrated copy earns and the gods it
 * may stand before.
 */
class LampDetailData : Serializable {
    var lamp_id: String? = null
    var name: String? = null
    var image: String? = null
    var profile: String? = null
    var desc: String? = null
    var effect: String? = null
    var target: String? = null
    var detail_image: String? = null
    var background_image: String? = null
    var common_detail_image: String? = null
    var light_effect_image: String? = null
    var label: List<LampDetailLabel>? = null
    var buy_profile: String? = null
    var buy_desc: String? = null
    var buy_status: String? = null
    var is_show_candle: String? = null
    val advert: List<Advert>? = null
    var pays: List<LampDetailPay>? = null
    var good_time: String? = null
    var good_day: String? = null
    var end_time: String? = null
    var wish: LampDetailWish? = null
    var offering_fude: String? = null
    var is_limit_offering: Boolean = false
    var limit_offering_data: List<GongFengData.LimitGod>? = null

    /** A banner of the detail page and the page it opens. */
    class Advert : Serializable {
        var image: String? = null
        var detail_url: String? = null
    }
}
