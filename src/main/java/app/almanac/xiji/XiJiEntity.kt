/*
 * Maps one row of Room table xjbfs, whose integer id Room generates; each text column may be null.
 */
package app.almanac.xiji

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "xjbfs")
data class XiJiEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val title: String?,
    val type: String?,
    val yi: String?,
    val ji: String?
)
