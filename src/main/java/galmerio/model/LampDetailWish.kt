package galmerio.model

import java.io.Serializable

/** The user's copy of a lamp inside its detail: its list id, when it goes out (epoch seconds) and its wish. */
class LampDetailWish : Serializable {
    var list_id: String? = null
    var end_time: String? = null
    var wish_bless: String? = null
    var wish_content: String? = null
    var wish_birthday: String? = null
}
