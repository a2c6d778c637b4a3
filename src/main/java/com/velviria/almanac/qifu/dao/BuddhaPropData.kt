package com.velviria.almanac.qifu.dao

import java.io.Serializable

/**
 * One offering prop of the prayer table (incense, flowers, fruit, candles ...), as the server lists
 * it: its type (the god's slot it fills), price in points (score) and the merit it grants
 * (grant_score_num).
 */
data class BuddhaPropData(
    val id: Int? = null,
    val type: String? = null,
    val subclassification: Int? = null,
    val name: String? = null,
    val url: String? = null,
    /** The larger picture of the prop, where it has one. */
    val extend_url: String? = null,
    val description: String? = null,
    val score: Int? = null,
    val nums: String? = null,
    val status: Int? = null,
    val grant_score_num: String? = null,
    /** The detail's images and texts as JSON (BuddhaPropDetail), the sale period, and the packages on sale. */
    val detail_content: String? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val products: BuddhaPropParentProduct? = null,
    val packages_nums: MutableList<BuddhaPropPackageNum>? = null,
    /** The props a set meal holds, each put on the god when the set meal is offered. */
    val packages_list: List<BuddhaPropPackage>? = null,
) : Serializable
