/*
 * Declares a Room database at schema version 1 with UserFile as its only entity.
 */
package com.velviria.user_lib.databases

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.user.db.UserManConverters
import com.velviria.user_lib.entity.UserFile
import user.dao.UserFileDao

/** The user files (birth data archives) database, "user_file". */
@Database(entities = [UserFile::class], version = 1, exportSchema = false)
@TypeConverters(UserManConverters::class)
abstract class UserFileDataBase : RoomDatabase() {
    /**
     * Hands out the DAO for user_file. UserFileDataBase_Impl builds one instance on first call and
     * keeps it.
     */
    abstract fun userDataBase(): UserFileDao
}
