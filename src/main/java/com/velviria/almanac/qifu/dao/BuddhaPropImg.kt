/*
 * Describes one image; its height, width, type and URL are nullable strings, not numbers.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class BuddhaPropImg(
    val height: String?=null,
    val image_url: String?=null,
    val type: String?=null,
    val width: String?=null
):Serializable
