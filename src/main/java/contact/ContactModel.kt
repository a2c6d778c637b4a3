package contact

import account.RecordModelCache
import android.content.Context

/** The user's records as a page starts to show them: the current record is read again from its cache. */
object ContactModel {
    fun init(context: Context?) {
        RecordModelCache.instance.recordLiveData.value = RecordModelCache.getCachedRecord()
    }
}
