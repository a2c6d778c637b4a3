package galmerio.model

import java.io.Serializable

/** A lamp pack's detail (/api/v2/pack/detail): its name and lamps, what it is and does, and its pictures. */
class GroupLampDetailData : Serializable {
    var profile: String? = null
    var desc: String? = null
    var effect: String? = null
    var target: String? = null
    var image: String? = null
    var name: String? = null
    var lamp_ids: List<String>? = null
    var background_image: String? = null
    var common_detail_image: String? = null
}
