/*
 * Room database holding reminders and their icons, created once and shared. The builder applies
 * Migration1to2 to bring version 1 files up to version 2, and every accessor in the companion
 * returns that same instance.
 */
package oms.mmc.almanac.gm.lingqian.util

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.velviria.almanac.utils.Utils

import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.util.Migration1to2
import oms.mmc.almanac.gm.remind.util.RemindDao
import oms.mmc.almanac.gm.remind.util.RemindIconDao

@Database(entities = [(RemindBean::class), (RemindIcon::class)], version = 2, exportSchema = false)
abstract class RemindDb : RoomDatabase() {

    abstract fun remindDao(): RemindDao

    abstract fun iconDao(): RemindIconDao

    companion object {

        fun getDatabase(): RemindDb {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(Utils.getApp(), RemindDb::class.java, "remind")
                        .addMigrations(Migration1to2())
                        .allowMainThreadQueries()
                        .build().also { INSTANCE = it }
            }
        }

        /** The names the remind module's callers use for [getDatabase]. */
        fun getInstance(): RemindDb = getDatabase()

        fun get(): RemindDb = getDatabase()

        /**
         * The getter is renamed on the JVM because its default name, getDatabase, would clash with
         * the function above; instance below avoids a clash with getInstance the same way.
         */
        val database: RemindDb
            @JvmName("databaseValue") get() = getDatabase()

        val instance: RemindDb
            @JvmName("instanceValue") get() = getDatabase()

        @Volatile
        private var INSTANCE: RemindDb? = null
    }
}
