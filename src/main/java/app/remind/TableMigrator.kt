/*
 * Rebuilds an SQLite table under a new column set in three steps that must run in order. It
 * creates <table>_new, copies rows into it with one INSERT ... SELECT, drops the original and
 * renames the copy to the original name.
 */
package app.remind

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 表迁移器，封装通用的表结构变更流程
 */
object TableMigrator {

    /**
     * @param database 数据库实例
     * @param tableName 原表名
     * @param newColumns 新表的列定义，key为列名，value为列类型（如"TEXT PRIMARY KEY"）
     * @param fromAdapter 旧数据到新数据的适配函数，参数是旧数据的列名
     */
    fun migrateTable(database: SupportSQLiteDatabase, tableName: String, newColumns: Map<String, String>, fromAdapter: ((String) -> String)?) {
        // require throws IllegalArgumentException on an empty map; CREATE TABLE needs at least one
        // column.
        require(newColumns.isNotEmpty())

        val newTableName = "${tableName}_new"

        // 创建新表
        createTable(database, newTableName, newColumns)

        // 迁移数据
        copyRows(database, tableName, newTableName, newColumns.keys, fromAdapter)

        // 替换原表
        replaceTable(database, tableName, newTableName)
    }

    private fun createTable(db: SupportSQLiteDatabase, tableName: String, columns: Map<String, String>) {
        // Map iteration order sets column order, e.g. {id=TEXT PRIMARY KEY, name=TEXT} gives
        // CREATE TABLE t_new (id TEXT PRIMARY KEY,name TEXT).
        val columnDefs = columns.entries.joinToString(",") { (columnName, columnType) ->
            "$columnName $columnType"
        }

        db.execSQL("CREATE TABLE $tableName ($columnDefs)")
    }

    private fun copyRows(
        db: SupportSQLiteDatabase, fromTable: String, toTable: String,
        columnNames: Iterable<String>,
        fromAdapter: ((String) -> String)?,
    ) {
        // fromAdapter is called with each new column name and returns the SELECT expression over
        // the old table; with null, names are used as they are. E.g. mapping name to title gives
        // INSERT INTO t_new (id,name) SELECT id,title FROM t.
        db.execSQL(
            "INSERT INTO $toTable (${columnNames.joinToString(",")}) SELECT ${columnNames.joinToString(",", transform = fromAdapter)} FROM $fromTable"
        )
    }

    private fun replaceTable(db: SupportSQLiteDatabase, originTable: String, newTable: String) {
        // The drop must come first so the original name is free for the rename.
        db.execSQL("DROP TABLE $originTable")
        db.execSQL("ALTER TABLE $newTable RENAME TO $originTable")
    }
}
