package app.festival.dao

import androidx.room.Dao
import androidx.room.Query
import app.almanac.entity.FoEntity

/** The Buddhist festivals of table fo (Room DAO; implemented by FestivalDao). */
@Dao
interface FestivalRepository {
    @Query("SELECT * FROM fo WHERE (month = :month AND day = :day) OR cal_type = 1")
    fun findByMonthDay(month: Int, day: Int): List<FoEntity>
}
