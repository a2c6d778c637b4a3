/*
 * Keeps nums and score as nullable strings, together with creation and update times.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class BuddhaPropPackageNum(
    val nums: String?= null,
    val score: String?=null,
    val create_at: String?=null,
    val update_at: String?=null
):Serializable
