package cache

import android.content.Context
import database.ContactDbManager

/** What a signed-out user of the Ziwei app leaves behind: the people kept on the device and the current one. */
class CacheCleaner private constructor(private val context: Context) {

    fun clear() {
        val db = ContactDbManager.getInstance()
        db.queryContacts().forEach { db.deleteContact(it) }
        ContactManager.getInstance()?.setCurrentContact(null)
    }

    companion object {
        fun with(context: Context): CacheCleaner = CacheCleaner(context)
    }
}
