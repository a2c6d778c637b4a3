package oms.mmc.fortunetelling.independent.elrevan.bean

/** The contacts server's list of the owner's people ({"contacts":[...]}), oldest first. */
class Contacts {
    var contacts: MutableList<ElrevanContact> = ArrayList()

    class ContactsBean {
        /** A service bought or unlocked for a person: its name, and for a year's reading the year. */
        class ServicesBean {
            var service: String? = null
            var extend_info: ExtendInfoBean? = null

            class ExtendInfoBean {
                var year: String? = null
            }
        }
    }
}
