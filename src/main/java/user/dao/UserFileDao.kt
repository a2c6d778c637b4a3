/*
 * Room DAO for the user_file table. Both insert methods overwrite rows that conflict on a key, and
 * getAll reads every row without filtering or ordering.
 */
package user.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velviria.user_lib.entity.UserFile

@Dao
interface UserFileDao {
    /**
     * 插入一个或多个用户实体。
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg userFile:UserFile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userFile:UserFile)
    /**
     * 从表中获取所有用户文件。
     */
    @Query("select * from  user_file")
    fun getAll():List<UserFile>


}
