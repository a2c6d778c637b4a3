/*
 * Room rows of the fo table, keyed by id, each holding a name, a month and day, and a cal_type
 * integer. All fields are read-only, unlike DaoEntity.
 */
package app.almanac.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fo")
data class FoEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "month")
    val month: Int,
    @ColumnInfo(name = "day")
    val day: Int,
    @ColumnInfo(name = "cal_type")
    val calType: Int
)
