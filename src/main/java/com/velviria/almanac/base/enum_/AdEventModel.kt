package com.velviria.almanac.base.enum_

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *Despciption：广告事件实体
 */
data class AdEventModel(
        //跳转模块
        @SerializedName("modulename")
        val modulename: String? = null,
        @SerializedName("data")
        val data: String? = null
) : Serializable
