package prefs

import app.util3.KvStore

/** Small counters the fortune pages keep: how many times the day's fate page has been opened. */
object SpHelper {
    private const val FATE_OPEN_COUNT = "key_fate_open_count"

    fun getFateOpenCount(): Int = KvStore.getInt(FATE_OPEN_COUNT, 0)

    fun increaseFateOpenCount() = KvStore.putValue(FATE_OPEN_COUNT, getFateOpenCount() + 1)
}
