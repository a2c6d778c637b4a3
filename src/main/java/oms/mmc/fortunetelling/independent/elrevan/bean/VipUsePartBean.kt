/*
 * Holds one welfare section as Gson maps it: the section's own fields plus the VipUseDetailInfo
 * items shown inside it.
 */
package oms.mmc.fortunetelling.independent.elrevan.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * isShow stays the raw Int read from JSON.
 */
data class VipUsePartBean(
    val title: String,
    //内容板块的标识
    val identifier: String,
    //内容板块是否显示
    @SerializedName("is_show")
    val isShow: Int,
    //板块标题图片路径
    @SerializedName("title_image")
    val titleImage: String,
    val list: List<VipUseDetailInfo>
) : Serializable
