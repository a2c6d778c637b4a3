/*
 * Room database over the Conversation table, built once on the first getDatabase call and reused
 * after that; callers read and write rows through conversationDao.
 */
package oms.mmc.almanac.gm.lingqian.util

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.velviria.almanac.utils.Utils

import oms.mmc.almanac.gm.lingqian.bean.Conversation

@Database(entities = [Conversation::class], version = 2, exportSchema = false)
abstract class ConversationDb : RoomDatabase() {

    abstract fun conversationDao(): ConversationDao

    companion object {

        @Volatile
        private var instance: ConversationDb? = null

        fun getDatabase(): ConversationDb {
            // The volatile read skips the lock once the database is built; the recheck inside
            // synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(Utils.getApp(), ConversationDb::class.java, "garratix")
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
