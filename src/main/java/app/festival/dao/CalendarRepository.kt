package app.festival.dao

import androidx.room.Dao
import androidx.room.Query
import app.almanac.entity.DaoEntity

/** The Taoist festivals of table dao (Room DAO; implemented by CalendarDao). */
@Dao
interface CalendarRepository {
    @Query("SELECT * FROM dao WHERE (month = :month AND day = :day ) OR day < 0")
    fun findByMonthDay(month: Int, day: Int): List<DaoEntity>
}
