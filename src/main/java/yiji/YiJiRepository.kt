package yiji

import androidx.room.Dao
import androidx.room.Query
import app.almanac.xiji.XiJiEntity

/** The date-picking database's affairs (YiJiDao reads them). */
@Dao
interface YiJiRepository {
    @Query("SELECT * FROM xjbfs WHERE type = :type")
    fun findByType(type: String?): XiJiEntity?
}
