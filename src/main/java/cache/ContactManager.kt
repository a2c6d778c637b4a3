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

    /** The current contact under the names the Ziwei home, its pages and its lists ask for it by. */
    val contact: ElrevanContact?
        get() = current

    fun getDefaultContact(): ElrevanContact? = current

    fun getRecentFirstContact(): ElrevanContact? = current

    fun getUserBind(): ElrevanContact? = current

    fun currentContact(): ElrevanContact? = current

    companion object {
        private val shared by lazy { ContactManager() }

        @JvmStatic
        fun getInstance(): ContactManager? = shared

        @JvmStatic
        fun getLazyInstance(): ContactManager? = shared

        @JvmStatic
        fun instance(): ContactManager? = shared
    }
}
