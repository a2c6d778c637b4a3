/*
 * Static helpers over a SupportSQLiteDatabase: both begin-transaction calls forward straight to
 * the database, supportsWriteAheadLogging reports false for any database, and execSqlUnsupported
 * throws UnsupportedOperationException without using its arguments.
 */
package db.transaction

import android.database.sqlite.SQLiteTransactionListener
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteDatabaseCompat {

    @JvmStatic
    fun supportsWriteAheadLogging(database: SupportSQLiteDatabase): Boolean {
        return false
    }

    @JvmStatic
    fun beginTransaction(database: SupportSQLiteDatabase){
        database.beginTransaction()
    }

    @JvmStatic
    fun beginTransactionWithListener(
        database: SupportSQLiteDatabase,
        transactionListener: SQLiteTransactionListener,
    ){
        database.beginTransactionWithListener(transactionListener)
    }

    @JvmStatic
    fun execSqlUnsupported(
        database: SupportSQLiteDatabase,
        sql: String,
        bindArgs: Array<Any?>?
    ){
        throw UnsupportedOperationException()
    }
}
