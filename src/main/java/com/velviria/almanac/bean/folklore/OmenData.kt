package com.velviria.almanac.bean.folklore

import java.io.Serializable

/**
 * 占卜测试内容
 */
data class OmenData(
    val id: String? = null,
    var omen: String? = null,
    /**
     * 测试结果
     */
    var omen_result: String? = null,
    /**
     * 调整方案
     */
    var adjust_method: String? = null
) : Serializable
