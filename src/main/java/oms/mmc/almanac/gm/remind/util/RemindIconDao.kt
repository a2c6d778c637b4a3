/*
 * Room data-access interface for the remind_icon table of icon and color pairs: single and bulk
 * inserts, delete, full reads, a total count, and a count of rows matching a given color and icon.
 */
package oms.mmc.almanac.gm.remind.util

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import oms.mmc.almanac.gm.remind.bean.RemindIcon

@Dao
interface RemindIconDao {

    /**
     * 添加日程提醒所需要的图标
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addIcon(remindIcon: RemindIcon)

    @Delete
    fun delete(remindIcon: RemindIcon)

    /**
     * With no onConflict setting Room uses ABORT, so a conflicting row makes this batch insert
     * throw, unlike addIcon, which replaces.
     */
    @Insert
    fun addIcons(icons: List<RemindIcon>)

    /**
     * 查询所有的图标以及颜色
     */
    @Query("SELECT * FROM remind_icon")
    fun queryAll(): List<RemindIcon>

    /**
     * 查询这个图标以及颜色是否存在
     */
    @Query("SELECT COUNT(*) FROM remind_icon WHERE color=:color AND icon=:icon")
    fun isExist(color: String, icon: String): Int

    /**
     * 删除所有的图标以及颜色
     */
    @Query("DELETE FROM remind_icon")
    fun deleteAll()

    /**
     * 所有的图标颜色的总条数
     */
    @Query("SELECT COUNT(*) FROM remind_icon")
    fun queryCount(): Int
}
