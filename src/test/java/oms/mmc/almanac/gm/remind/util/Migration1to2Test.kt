/*
 * Checks the reminder table's upgrade from version 1 to 2 on a SQLite database held in memory
 * under Robolectric. The test opens an unnamed database with empty callbacks, builds the version-1
 * remind table by hand and inserts one row, then runs Migration1to2 on it. It reads that row back
 * together with the new device_sn column and confirms that no table named remind_new remains.
 */
package oms.mmc.almanac.gm.remind.util

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A version-1 reminder table keeps its rows through the upgrade and gains device_sn. */
@RunWith(RobolectricTestRunner::class)
class Migration1to2Test {

    @Test
    fun upgradeKeepsRemindersAndAddsDeviceSn() {
        // name(null) opens an in-memory database, so nothing carries over between runs; the
        // version-1 callback does nothing, which leaves the whole schema to the SQL below.
        val config = SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        db.execSQL(
            "CREATE TABLE remind (id INTEGER PRIMARY KEY NOT NULL, icon TEXT, color TEXT, title TEXT, " +
                "is_topping INTEGER NOT NULL, is_lunar INTEGER NOT NULL, is_repeat INTEGER NOT NULL, " +
                "need_remind INTEGER NOT NULL, user_id TEXT, remind_timestamp INTEGER NOT NULL, " +
                "advanced_by INTEGER NOT NULL, remind_type INTEGER NOT NULL, remind_sound INTEGER NOT NULL, " +
                "remind_way TEXT, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL, extend TEXT, calculation TEXT)"
        )
        // The checked columns hold distinct values, so a shifted or dropped column during the copy
        // would show up as a wrong value below.
        db.execSQL(
            "INSERT INTO remind VALUES (7, 'icon', '#ff0000', 'Birthday', 0, 1, 1, 1, 'u1', 1700000000000, " +
                "10, 2, 0, 'push', 1, 2, NULL, NULL)"
        )

        Migration1to2().migrate(db)

        // Selecting device_sn throws if the column is absent, so the query itself checks that
        // migrate added it.
        db.query("SELECT id, title, is_lunar, remind_timestamp, device_sn FROM remind").use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals(7, c.getInt(0))
            assertEquals("Birthday", c.getString(1))
            assertEquals(1, c.getInt(2))
            assertEquals(1700000000000L, c.getLong(3))
            // A row carried over from version 1 has no value for the new column, so it reads null.
            assertNull(c.getString(4))
        }
        // Zero rows here means no table named remind_new is left in the schema after migrate.
        db.query("SELECT name FROM sqlite_master WHERE name = 'remind_new'").use { assertEquals(0, it.count) }
    }
}
