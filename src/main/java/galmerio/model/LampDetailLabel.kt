package galmerio.model

import java.io.Serializable

/** A floating tag of a lamp's detail page: its icon and the page it opens. */
class LampDetailLabel : Serializable {
    var label_icon: String? = null
    var detail_url: String? = null
}
