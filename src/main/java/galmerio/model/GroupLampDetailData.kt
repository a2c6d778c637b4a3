package galmerio.model

import java.io.Serializable

/** A lamp pack's detail (/api/v2/pack/detail): what it is and does, and its picture. */
class GroupLampDetailData : Serializable {
    var profile: String? = null
    var desc: String? = null
    var effect: String? = null
    var target: String? = null
    var image: String? = null
}
