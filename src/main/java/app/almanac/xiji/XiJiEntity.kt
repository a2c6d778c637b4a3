package app.almanac.xiji

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the date-picking database's xjbfs table: an affair (type) and its yi and ji. */
@Entity(tableName = "xjbfs")
data class XiJiEntity(
    @PrimaryKey val id: Int,
    val title: String?,
    val type: String?,
    val yi: String?,
    val ji: String?
)
