/*
 * The mission rows are per user (user_id) and, within one user, are picked out by sign.
 */
package com.velviria.almanac.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velviria.almanac.base.bean.MissionBean

/** The mission table, as MissionDaoImpl runs it. */
@Dao
interface MissionDao {
    /**
     * A bean whose primary key already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addMission(bean: MissionBean)

    @Delete
    fun delete(mission: MissionBean)

    @Query("DELETE FROM missionbean")
    fun deleteAll()

    @Query("SELECT * FROM missionbean")
    fun queryAll(): List<MissionBean>

    /**
     * A null userid counts no rows, because an SQL comparison with NULL is never true.
     */
    @Query("SELECT COUNT(*) FROM missionbean WHERE user_id = :userid")
    fun queryCount(userid: String?): Int

    /**
     * Returns null when no row matches. If several rows share the sign and user, the first one
     * read is returned.
     */
    @Query("SELECT * FROM missionbean WHERE sign = :sign AND user_id = :userId")
    fun queryMission(sign: String?, userId: String?): MissionBean?

    @Query("SELECT * FROM missionbean WHERE user_id = :userid")
    fun queryMissions(userid: String?): List<MissionBean>

    /**
     * Both updates match rows by primary key and return how many rows changed.
     */
    @Update
    fun updateAll(vararg mission: MissionBean): Int

    @Update
    fun updateMission(mission: MissionBean): Int
}
