/*
 * Room rows of the dao table, keyed by id, each holding a name with a month and a day. Unlike
 * FoEntity the fields are var, so a loaded instance can be changed in place.
 */
package app.almanac.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dao")
data class DaoEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "month")
    var month: Int,
    @ColumnInfo(name = "day")
    var day: Int,
)
