package database

import android.content.Context
import com.google.gson.Gson
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import com.velviria.almanac.utils.Utils
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** The device's copy of the Ziwei contacts that the contacts server keeps, one JSON entry per contact id. */
class ContactDbManager private constructor() {
    private val gson = Gson()
    private val prefs get() = Utils.getContext().getSharedPreferences("elrevan_contacts", Context.MODE_PRIVATE)

    /** Whether a contact with the same name, gender and birth time is kept already. */
    fun exists(contact: ElrevanContact): Boolean = queryContacts().any {
        it.name == contact.name && it.gender == contact.gender && it.birthday == contact.birthday
    }

    fun save(contact: ElrevanContact) {
        prefs.edit().putString(contact.id, gson.toJson(contact)).apply()
    }

    /** The kept people, oldest first, in a list of their own that the caller may change. */
    fun queryContacts(): MutableList<ElrevanContact> =
        prefs.all.values.mapNotNull { (it as? String)?.let { json -> gson.fromJson(json, ElrevanContact::class.java) } }
            .sortedBy { it.id?.toLongOrNull() ?: Long.MAX_VALUE }.toMutableList()

    /** Keeps the fetched people (the server's copy replaces the device's). */
    fun insertContacts(contacts: Contacts?) {
        val edit = prefs.edit()
        contacts?.contacts?.forEach { c -> c.id?.let { edit.putString(it, gson.toJson(c)) } }
        edit.apply()
    }

    fun deleteContact(contact: ElrevanContact) {
        prefs.edit().remove(contact.id).apply()
    }

    fun countContacts(): Int = prefs.all.size

    /** The services kept as paid for the person of this id (a year's reading with its year), in the order kept. */
    fun getPayRecords(contactId: String?): List<String> =
        queryContacts().firstOrNull { it.id == contactId }?.services.orEmpty().mapNotNull { item ->
            val service = runCatching { gson.fromJson(gson.toJsonTree(item), Contacts.ContactsBean.ServicesBean::class.java) }.getOrNull()
            service?.service?.let { name -> service.extend_info?.year?.let { "$name $it" } ?: name }
        }

    /** getDefaultContact under the name the Ziwei year's pay page calls it by. */
    fun getContactWrapper(settings: android.content.SharedPreferences?): ContactWrapper = getDefaultContact(settings)

    /** The person a payment is for: the current one (cache.ContactManager), else the first kept; the settings hold none. */
    fun getDefaultContact(settings: android.content.SharedPreferences?): ContactWrapper {
        val person = cache.ContactManager.getInstance()?.getCurrentContact() ?: queryContacts().firstOrNull()
        return ContactWrapper().apply {
            contactId = person?.id
            name = person?.name
            gender = if (person?.gender == 1) "male" else "female"
            birthday = person?.birthday
        }
    }

    companion object {
        private val shared by lazy { ContactDbManager() }

        @JvmStatic
        fun getInstance(): ContactDbManager = shared
    }
}
