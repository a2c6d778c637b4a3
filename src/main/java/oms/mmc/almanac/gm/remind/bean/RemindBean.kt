/*
 * Defines one reminder record that is both a Room row in table "remind" and a Gson object. Each
 * column name comes from ColumnInfo and each JSON key from SerializedName where one is present.
 * Flags such as needRemind, lunar, repeat and topping are stored as 0/1 ints. The remindTime
 * getter turns second-based timestamps into milliseconds. clone gives a field-by-field copy.
 */
package oms.mmc.almanac.gm.remind.bean

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "remind")
class RemindBean: Serializable, Cloneable {
    /**
     * 是否需要提醒 0 不需要 1需要
     */
    @SerializedName("need_remind")
    @ColumnInfo(name = "need_remind")
    var needRemind: Int = 1

    /**
     * 应用内的数据id
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    var id: Int = 0

    /**
     * 标题
     */
    @ColumnInfo(name = "title")
    var title: String? = null

    /**
     * 类型
     */
    @ColumnInfo(name = "remind_type")
    @SerializedName("remind_type")
    var remindType: Int = 0

    /**
     * 设备编号
     */
    @ColumnInfo(name = "device_sn")
    @SerializedName("device_sn")
    var deviceSn: String? = null

    /**
     * 用户id
     */
    @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    var userId: String? = null

    /**
     * 图标
     */
    @ColumnInfo(name = "icon")
    var icon: String? = null

    /**
     * 图标颜色
     */
    @ColumnInfo(name = "color")
    var color: String? = null

    /**
     * 是否是农历 0 阳历 1 农历
     */
    @ColumnInfo(name = "is_lunar")
    @SerializedName("is_lunar")
    var lunar: Int = 0

    /**
     * 是否继续循环 0否 1循环
     */
    @ColumnInfo(name = "is_repeat")
    @SerializedName("is_repeat")
    var repeat: Int = 0

    /**
     * 是否置顶 0 否 1 置顶
     */
    @ColumnInfo(name = "is_topping")
    @SerializedName("is_topping")
    var topping: Int = 0

    /**
     * 提醒音
     */
    @ColumnInfo(name = "remind_sound")
    @SerializedName("remind_sound")
    var remindSound: Int = 0

    /**
     * 提醒时间，秒级时间戳按毫秒返回
     */
    @ColumnInfo(name = "remind_timestamp")
    @SerializedName("remind_timestamp")
    var remindTime: Long = 0
        get() {
            // A value of 10 digits or fewer counts as seconds: 1700000000 reads back as
            // 1700000000000, a 13-digit millisecond value passes through unchanged, and 0 stays 0.
            return if (field.toString().length <= 10) {
                field * 1000
            } else {
                field
            }
        }

    /**
     * 创建时间
     */
    @ColumnInfo(name = "created_at")
    var createdAt: Long = 0

    /**
     * 更新时间
     */
    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0

    /**
     * 提前时间
     */
    @SerializedName("advanced_by")
    @ColumnInfo(name = "advanced_by")
    var advancedBy: Int = 0


    /**
     * 标题备注
     */
    @ColumnInfo(name = "extend")
    var extend: String? = null

    /**
     * 计算的参数
     */
    @ColumnInfo(name = "calculation")
    var calculation: String? = null

    /**
     * 提醒方式
     */
    @ColumnInfo(name = "remind_way")
    @SerializedName("remind_way")
    var remindWay: String? = null

    /**
     * @return RemindBean
     */
    public override fun clone(): RemindBean {
        // Object.clone works here because the class implements Cloneable, and the copy is shallow.
        // Every field is a primitive or an immutable String, so changing the copy leaves the
        // original untouched.
        return super.clone() as RemindBean
    }
}
