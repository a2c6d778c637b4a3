/*
 * Typed helpers that map Int, Boolean and Float onto SQLiteStatement's long and double calls; bind
 * indexes start at 1, read indexes at 0.
 */
package weldatec

import androidx.annotation.IntRange
import androidx.sqlite.SQLiteStatement

object StatementBinder {
    @JvmStatic
    fun bindInt(statement: SQLiteStatement, @IntRange(from = 1) index: Int, value:Int){
        statement.bindLong(index, value.toLong())
    }

    @JvmStatic
    fun getBoolean(statement: SQLiteStatement, @IntRange(from = 0) index:Int): Boolean{
        // Any nonzero stored value reads as true, so both 2 and -1 give true.
        return statement.getLong(index) != 0L
    }

    @JvmStatic
    fun getColumnNames(statement: SQLiteStatement): List<String> {
        return (0 until statement.getColumnCount()).map { index ->
            statement.getColumnName(index)
        }
    }

    @JvmStatic
    fun getFloat(statement: SQLiteStatement, @IntRange(from = 0) index: Int): Float {
        return statement.getDouble(index).toFloat()
    }

    @JvmStatic
    fun getInt(statement: SQLiteStatement, @IntRange(from = 0) index: Int): Int {
        // toInt keeps only the low 32 bits, so 4294967297 reads back as 1.
        return statement.getLong(index).toInt()
    }

    @JvmStatic
    fun bindBoolean(statement: SQLiteStatement, @IntRange(from = 1) index: Int, value: Boolean) {
        // Stored as 1 or 0, which getBoolean reads back correctly.
        statement.bindLong(index, if (value) 1L else 0L)
    }

    @JvmStatic
    fun bindFloat(statement: SQLiteStatement, @IntRange(from = 1) index: Int, value: Float) {
        statement.bindDouble(index, value.toDouble())
    }

}
