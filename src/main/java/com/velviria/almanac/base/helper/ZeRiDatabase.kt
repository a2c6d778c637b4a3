/*
 * Declares a Room database with one entity table and one DAO. It is built once per process from a
 * bundled asset file, and getInstance hands out the shared instance.
 */
package com.velviria.almanac.base.helper

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import yiji.YiJiRepository
import app.almanac.xiji.XiJiEntity

@Database(entities = arrayOf(XiJiEntity::class), version = 1, exportSchema = false)
abstract class ZeRiDatabase : RoomDatabase() {

    abstract fun zeRiDao(): YiJiRepository

    companion object {

        const val DATABASE_NAME = "zeri_db.db"

        @Volatile
        private var INSTANCE: ZeRiDatabase? = null

        fun getInstance(context: Context): ZeRiDatabase {
            // The volatile field is read first without the lock and then again inside it, so two
            // callers that race here build only one database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext, ZeRiDatabase::class.java, DATABASE_NAME
                ).createFromAsset(DATABASE_NAME).allowMainThreadQueries().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
