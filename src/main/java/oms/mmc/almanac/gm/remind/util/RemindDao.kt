/*
 * Room data-access interface for the remind table: inserts and updates of RemindBean rows, lookups
 * by id, type or time window, paged reads, counts and deletes. The time-window queries also return
 * every row with is_repeat=1 whatever its remind_timestamp. queryByTime also keeps rows whose
 * calculation is not null, and its results are still filtered by remind_type.
 */
package oms.mmc.almanac.gm.remind.util

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import oms.mmc.almanac.gm.remind.bean.RemindBean

@Dao
interface RemindDao {
    /**
     * With REPLACE, inserting a bean whose primary key id is already stored overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRemind(remind: RemindBean)

    /**
     * The list variant applies the same REPLACE rule to each bean in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRemind(remind: List<RemindBean>)

    /**
     * Room finds the row to update by its primary key id, so a bean whose id is not stored changes
     * nothing.
     */
    @Update
    fun updateRemind(remind: RemindBean)

    /**
     * 根据主键查询单项提醒
     */
    @Query("SELECT * FROM remind WHERE id=:id")
    fun queryById(id: Int): RemindBean

    /**
     * 根据主键删除单项提醒
     */
    @Delete
    fun delete(remind: RemindBean)

    /**
     * 查询所有的提醒
     */
    @Query("SELECT * FROM remind")
    fun queryAll(): List<RemindBean>

    /**
     * 查询所有的提醒通过时间范围查询
     */
    @Query("SELECT * FROM remind where remind_timestamp BETWEEN :start AND :end OR is_repeat=1")
    fun queryAll(start: Long, end: Long): List<RemindBean>

    /**
     * 分页查询提醒内容，其中启用remind_type 来查询
     */
    @Query("SELECT * FROM remind WHERE remind_type=:type limit :limit offset :offset")
    fun queryRemind(type: Int, limit: Int, offset: Int): List<RemindBean>

    /**
     * 查询未过期或重复的提醒数量
     *
     * @param current:当前时间
     */
    @Query("SELECT COUNT(*) FROM remind WHERE remind_timestamp>=:current OR is_repeat=1")
    fun queryUnPastCount(current: Long= System.currentTimeMillis()): Int

    /**
     * 根据提醒类型查询指定的提醒数量
     */
    @Query("SELECT COUNT(*) FROM remind WHERE remind_type=:type")
    fun queryCount(type: Int): Int

    /**
     * 获得日程表中,提醒的数据条数
     */
    @Query("SELECT COUNT(*) FROM remind")
    fun queryAllCount(): Int

    /**
     * 删除所有的提醒
     */
    @Query("DELETE FROM remind")
    fun deleteAll()

    /**
     * 根据提醒类型以及时间的查询指定的提醒
     */
    @Query("SELECT * FROM remind WHERE remind_type=:type AND (remind_timestamp BETWEEN :start AND :end OR is_repeat=1 OR calculation IS NOT NULL)")
    fun queryByTime(type: Int, start: Long, end: Long): MutableList<RemindBean>

    /**
     * 根据提醒类型查询提醒
     */
    @Query("SELECT * FROM remind WHERE remind_type=:type")
    fun queryByType(type: Int):MutableList<RemindBean>

}
