/*
 * Rebuilds a SQLite table with a new column set. It creates <name>_new from the given
 * name-to-definition map, copies rows over with one INSERT ... SELECT, then drops the old table
 * and renames the new one to the old name.
 */
package oms.mmc.almanac.gm.remind.util

import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrationUtil {

    fun migrateTable(
        database: SupportSQLiteDatabase,
        tableName: String,
        newColumns: Map<String, String>,
        transform: ((String) -> String)?
    ) {
        // An empty map would produce an invalid CREATE TABLE, so it fails with
        // IllegalArgumentException before any SQL runs.
        require(newColumns.isNotEmpty())
        val newTableName = "${tableName}_new"
        createNewTable(database, newTableName, newColumns)
        copyColumns(database, tableName, newTableName, newColumns.keys, transform)
        replaceTable(database, tableName, newTableName)
    }

    private fun createNewTable(database: SupportSQLiteDatabase, tableName: String, columns: Map<String, String>) {
        val createTableStatement = "CREATE TABLE $tableName (${columns.entries.joinToString(",") {
            "${it.key} ${it.value}"
        }})"
        database.execSQL(createTableStatement)
    }

    private fun copyColumns(
        database: SupportSQLiteDatabase,
        sourceTable: String,
        targetTable: String,
        columns: Iterable<String>,
        transform: ((String) -> String)?
    ) {
        val insert = "INSERT INTO $targetTable (${columns.joinToString(",")})"
        // Both lists iterate the same key set in the same order, so the values line up. The
        // transform gives the source expression for each new column: for example, mapping title to
        // name copies the old name values into title.
        val select = columns.joinToString(",") { if (transform != null) transform.invoke(it) else it }
        database.execSQL("$insert SELECT $select FROM $sourceTable")
    }

    private fun replaceTable(database: SupportSQLiteDatabase, tableName: String, newTableName: String) {
        database.execSQL("DROP TABLE $tableName")
        database.execSQL("ALTER TABLE $newTableName RENAME TO $tableName")
    }
}
