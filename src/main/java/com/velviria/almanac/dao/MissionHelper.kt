/*
 * Room database holding the MissionBean table as one lazily built instance named mission. It
 * exposes MissionDao and allows queries on the main thread.
 */
package com.velviria.almanac.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velviria.almanac.base.bean.MissionBean
import com.velviria.almanac.utils.Utils

@Database(entities = [MissionBean::class], version = 1, exportSchema = false)
abstract class MissionHelper : RoomDatabase() {

    abstract fun missionDao(): MissionDao

    companion object {
        @Volatile
        private var INSTANCE: MissionHelper? = null

        @Synchronized
        fun getInstance(): MissionHelper {
            // The first call builds the database from Utils.getApp() and stores it, and later
            // calls return the stored instance without rebuilding it.
            return INSTANCE ?: synchronized(this) {
                val context = Utils.getApp()
                val helper = Room.databaseBuilder<MissionHelper>(context, MissionHelper::class.java, "mission")
                        .allowMainThreadQueries()
                        .build()
                INSTANCE = helper
                helper
            }
        }

    }


}
