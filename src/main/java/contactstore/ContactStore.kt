/*
 * One instance per process is made on the first getInstance call, with the application context, so
 * no activity is held. Entries are keyed by contactId, so saving the same id again replaces the
 * earlier entry. Writes use apply and reach disk asynchronously.
 */
package contactstore

import android.content.Context
import com.google.gson.Gson
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper

/**
 * The device's store of contacts and their orders, one JSON entry per contact id.
 */
class ContactStore private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("contact_store", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun save(contact: ContactWrapper) {
        prefs.edit().putString(contact.contactId, gson.toJson(contact)).apply()
    }

    fun find(id: String?): ContactWrapper? {
        // A null id or an id with no entry returns null before any parsing.
        val json = id?.let { prefs.getString(it, null) } ?: return null
        return gson.fromJson(json, ContactWrapper::class.java)
    }

    fun delete(id: String?) {
        if (id != null) prefs.edit().remove(id).apply()
    }

    companion object {
        @Volatile
        private var instance: ContactStore? = null

        /**
         * The volatile read skips the lock once an instance exists. The second check inside the
         * lock stops two threads from each making one.
         */
        @JvmStatic
        fun getInstance(context: Context): ContactStore =
            instance ?: synchronized(this) { instance ?: ContactStore(context).also { instance = it } }
    }
}
