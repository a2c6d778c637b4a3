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
}
