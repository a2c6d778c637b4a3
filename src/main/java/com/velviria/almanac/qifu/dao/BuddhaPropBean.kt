package com.velviria.almanac.qifu.dao

import java.io.Serializable

/** The prayer server's answer listing the offering props of one kind: content.data. */
data class BuddhaPropBean(
        val content: BuddhaPropContent? = null,
        val status: Int? = null,
) : Serializable

data class BuddhaPropContent(
        val data: List<BuddhaPropData>? = null,
) : Serializable
