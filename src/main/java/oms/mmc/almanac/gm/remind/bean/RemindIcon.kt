package oms.mmc.almanac.gm.remind.bean

import android.content.Context
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.velviria.almanac.util.res.ResourceHelper
import java.io.Serializable

@Entity(tableName = "remind_icon")
class RemindIcon: Serializable {

    @PrimaryKey(autoGenerate = true)
    @NonNull
    var id: Int = 0

    /**
     * These defaults apply only to objects built by the no-arg constructor.
     */
    var color: String? = "#C65C40"
    var icon: String? = "sl_remind_icon_shoucang"

    constructor()

    @Ignore
    constructor(color: String?, icon: String?) {
        this.color = color
        this.icon = icon
        createdAt = System.currentTimeMillis()
    }

    /**
     * 创建时间
     */
    @ColumnInfo(name = "created_at")
    var createdAt: Long = 0

    fun getIconResource(context: Context) : Int {
        return ResourceHelper.getDrawableId(context, icon)
    }
}
