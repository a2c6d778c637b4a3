package cache

import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** The Ziwei contact the pages read (the current one), in memory. */
class ContactManager private constructor() {
    private var current: ElrevanContact? = null

    /** A contact just added becomes the current one. */
    fun addContact(contact: ElrevanContact) {
        current = contact
    }

    fun getCurrentContact(): ElrevanContact? = current

    fun setCurrentContact(contact: ElrevanContact?) {
        current = contact
    }

    /** The person the contact list selected: the current one. */
    fun getSelectedContact(): ElrevanContact? = current

    fun setSelectedContact(contact: ElrevanContact?) {
        current = contact
    }

    companion object {
        private val shared by lazy { ContactManager() }

        @JvmStatic
        fun getInstance(): ContactManager? = shared
    }
}
