/*
 * Provides an inTransaction2 extension on SQLiteConnection that throws NotImplementedError for any
 * connection.
 */
package weldatec

import androidx.sqlite.SQLiteConnection

object ConnectionTransactions {

    @JvmStatic
    fun SQLiteConnection.inTransaction2(): Boolean {
        throw NotImplementedError("$this does not implement inTransaction().")
    }
}
