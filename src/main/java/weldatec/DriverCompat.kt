/*
 * reset does nothing, and supportsMultipleWriters reports false for every SQLiteDriver.
 */
package weldatec

import androidx.sqlite.SQLiteDriver

object DriverCompat {
    @JvmStatic
    fun reset() {
    }

    @JvmStatic
    fun SQLiteDriver.supportsMultipleWriters(): Boolean {
        return false
    }
}
