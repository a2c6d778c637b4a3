package history

import app.util3.KvStore
import com.velviria.almanac.feature.course.bean.BookHistory
import com.velviria.almanac.util.res.GsonUtils

/** The chapter of a classic book that was read last, kept across starts. */
class BookHistoryHolder private constructor() {

    /** The last chapter read, or null before any. */
    fun getBook(): BookHistory? =
        KvStore.getString(KEY, "")?.takeIf { it.isNotEmpty() }?.let { runCatching { GsonUtils.fromJson(it, BookHistory::class.java) }.getOrNull() }

    fun saveBook(history: BookHistory) {
        KvStore.putValue(KEY, GsonUtils.toJson(history))
    }

    companion object {
        private const val KEY = "book_reading_history"
        val instance = BookHistoryHolder()
    }
}
