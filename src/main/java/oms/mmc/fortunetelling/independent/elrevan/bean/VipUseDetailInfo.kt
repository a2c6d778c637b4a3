package oms.mmc.fortunetelling.independent.elrevan.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson reads JSON keys by name. Unannotated properties use their Kotlin names, so renaming them
 * changes the key. Note that sub_title fills introduce, use_button fills confirmContent and
 * icon_image fills icon.
 */
data class VipUseDetailInfo(
    @SerializedName("weal_id")
    val wealId: Int,
    val version: Int,
    val title: String,
    @SerializedName("sub_title")
    val introduce: String,
    val desc: String,
    val tag: String,
    val type: String,
    @SerializedName("weal_type")
    val wealType: String,
    @SerializedName("task_id")
    val taskId: Int,
    val currency: Int,
    val jump: String,
    val img: String,
    val url: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String,
    val position: String,
    @SerializedName("icon_image")
    val icon: String,
    @SerializedName("show_type")
    val showType: Int,
    @SerializedName("use_button")
    val confirmContent: String,

    @SerializedName("is_fetch")
    val isFetch: String,
) : Serializable {
    /**
     * 根据展示形式返回 spanCount
     * @param richSpanCount showType 不为 0 时返回的 spanCount 数值；showType 为 0 时返回 1
     * @return 计算后的 spanCount 数值
     */
    fun getSpanCountByShowType(richSpanCount: Int): Int {
        // For example, showType 0 gives 1 column, and showType 2 with richSpanCount 3 gives 3.
        return if (showType == 0) 1 else richSpanCount
    }

    // The getters as VIPManager calls them (Kotlin reads the properties without them); the JVM names differ from
    // the properties' own getters.
    @JvmName("typeOf")
    fun getType(): String = type

    @JvmName("fetchOf")
    fun isFetch(): String = isFetch

    @JvmName("jumpOf")
    fun getJump(): String = jump

    @JvmName("urlOf")
    fun getUrl(): String = url

    @JvmName("wealIdOf")
    fun getWealId(): Int = wealId
}
