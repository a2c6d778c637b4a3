package l3

import android.util.ArrayMap

/** The people already picked in a selection (by their digest), which the contact list leaves out. */
object ContactSelection {
    private val selected = ArrayMap<String, Any>()

    @JvmStatic
    fun getSelectedContacts(): Map<String, Any> = selected
}
