package oms.mmc.fortunetelling.independent.base.bean

import java.io.Serializable

/**
 * 签详情中的老师
 */
data class JieQianTeacherBean(
        val name: String,
        val tag: String,
        val intro: String,
        val img: String
) : Serializable
