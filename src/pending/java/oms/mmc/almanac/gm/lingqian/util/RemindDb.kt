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
            return instance ?: synchronized(this) {
                // Migration1to2 carries a version 1 file up to version 2. Room will not open an
                // older file without a matching migration.
                instance ?: Room.databaseBuilder(Utils.getApp(), RemindDb::class.java, "remind")
                        .addMigrations(Migration1to2())
                        .allowMainThreadQueries()
                        .build().also { instance = it }
            }
        }

        /**
         * Volatile so the unlocked read in getDatabase sees an instance written by another thread
         * inside the lock.
         */
        @Volatile
        private var instance: RemindDb? = null
    }
}
