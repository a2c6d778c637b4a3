package contact

import account.RecordModelCache
import android.content.Context

/** The user's records as a page starts to show them: the current record is read again from its cache. */
object ContactModel {
    fun init(context: Context?) {
        RecordModelCache.instance.recordLiveData.value = RecordModelCache.getCachedRecord()
    }

    /** The time zone a new person is born in: the device's, in whole hours from UTC. */
    @JvmStatic
    fun getDefault(): Int = java.util.TimeZone.getDefault().rawOffset / 3_600_000

    /** A store price in millionths as its plain amount (12990000 is "12.99"). */
    /** The kept person of [id], else the first kept of [ids] (comma-separated). */
    fun findContact(id: String, ids: String): oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact? {
        val people = database.ContactDbManager.getInstance().queryContacts()
        return people.firstOrNull { id.isNotEmpty() && it.id == id }
            ?: ids.split(",").firstNotNullOfOrNull { one -> people.firstOrNull { it.id == one.trim() } }
    }

    @JvmStatic
    fun toPrice(micros: Long): String = java.math.BigDecimal.valueOf(micros, 6).stripTrailingZeros().toPlainString()
}
