package oms.mmc.fortunetelling.independent.base.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 签内容
 */
data class JieQianDataBean(
    val title: String,// 卦名
    @SerializedName("ji_xiong") val jiXiong: String,// 卦象 吉或凶
    @SerializedName("sub_title") val subTitle:String,// 卦象类型 上上签
    @SerializedName("qian_ci") val qianCi: List<String>,// 卦象解签
    @SerializedName("background") val backgroundStory: String,// 背景故事
    @SerializedName("liu_nian") val liuNian: String,// 流年
    @SerializedName("shi_ye") val shiYe: String,// 事业
    @SerializedName("cai_fu") val caiFu: String,// 求财
    @SerializedName("zi_shen") val ziShen: String,// 自身
    @SerializedName("yin_yuan") val yinYuan: String,// 姻缘
    @SerializedName("yi_ju") val yiJu: String,// 宜居
    @SerializedName("ming_yu") val mingYu: String,// 名誉
    @SerializedName("jian_kang") val jianKang: String,// 健康
    @SerializedName("you_yi") val youYi: String,

    val audio: String,

    val teacher: JieQianTeacherBean
): Serializable
