/*
 * Room database over two entity tables, with two abstract accessors that Room implements. One
 * process-wide instance is built lazily with double-checked locking. On first open it is filled
 * from a packaged asset of the same file name, and queries may run on the main thread.
 */
package com.velviria.almanac.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.almanac.entity.DaoEntity
import app.almanac.entity.FoEntity
import app.festival.dao.CalendarRepository
import app.festival.dao.FestivalRepository

/**
 * 节假日数据库
 */
@Database(
    entities = [FoEntity::class, DaoEntity::class],
    version = 1,
    exportSchema = false
)
abstract class FestivalDatabase : RoomDatabase() {

    abstract fun foDao(): FestivalRepository

    abstract fun daoDao(): CalendarRepository

    companion object {
        const val DATABASE_NAME = "fd_festival.db"

        @Volatile
        private var INSTANCE: FestivalDatabase? = null

        fun getDatabase(context: Context): FestivalDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built the instance
                // while this one waited, and returning it keeps the instance single.
                INSTANCE?.let { return it }
                // The application context is used so the long-lived singleton holds no Activity.
                val context = context.applicationContext
                // createFromAsset copies the packaged file only when no database file exists yet,
                // so later builds open the existing copy.
                val instance = Room.databaseBuilder(
                    context,
                    FestivalDatabase::class.java,
                    DATABASE_NAME
                )
                    .createFromAsset(DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
