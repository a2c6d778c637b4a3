/*
 * Upgrades the remind table from schema version 1 to 2. It first adds a nullable device_sn text
 * column. It then passes the table name and a map of every version 2 column, with its SQL type and
 * constraints, to TableMigrator.migrateTable.
 */
package oms.mmc.almanac.gm.remind.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.remind.TableMigrator

class Migration1to2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 1. 添加一个新的列
        database.execSQL("ALTER TABLE remind  ADD COLUMN device_sn TEXT")

        // 2. 按以下列定义迁移 remind 表
        val columnsMap = mapOf(
            "id" to "INTEGER PRIMARY KEY NOT NULL",
            "icon" to "TEXT DEFAULT \"\"",
            "color" to "TEXT",
            "title" to "TEXT",
            "is_topping" to "INTEGER NOT NULL",
            "is_lunar" to "INTEGER NOT NULL",
            "is_repeat" to "INTEGER NOT NULL",
            "need_remind" to "INTEGER NOT NULL",
            "user_id" to "TEXT",
            "remind_timestamp" to "INTEGER NOT NULL",
            "advanced_by" to "INTEGER NOT NULL",
            "remind_type" to "INTEGER NOT NULL",
            "remind_sound" to "INTEGER NOT NULL",
            "remind_way" to "TEXT",
            "created_at" to "INTEGER NOT NULL",
            "updated_at" to "INTEGER NOT NULL",
            "device_sn" to "TEXT",
            "extend" to "TEXT",
            "calculation" to "TEXT",
        )
        val oldTableName = "remind"
        // The lambda returns each column name unchanged, and device_sn already exists in the old
        // table because the ALTER step runs before this call.
        TableMigrator.migrateTable(database, oldTableName, columnsMap) { oldColumn -> oldColumn }
    }
}
