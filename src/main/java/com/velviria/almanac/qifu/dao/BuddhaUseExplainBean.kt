package com.velviria.almanac.qifu.dao

import java.io.Serializable

/** How an offering prop is used, as the explanation address answers: one page per tab. */
data class BuddhaUseExplainBean(
    val content: List<BuddhaUseExplainContent>? = null,
) : Serializable

/** One tab of the explanation: its title, its entries and up to two actions (button title and target). */
data class BuddhaUseExplainContent(
    val title: String? = null,
    val data: List<BuddhaUseExplainData>? = null,
    val act: List<Act>? = null,
) : Serializable {
    data class Act(
        val action_title: String? = null,
        val action: String? = null,
    ) : Serializable
}

/** One entry of an explanation tab. */
data class BuddhaUseExplainData(
    val title: String? = null,
    val content: String? = null,
) : Serializable
