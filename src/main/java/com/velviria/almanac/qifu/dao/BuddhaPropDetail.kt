/*
 * Holds the image and text fields for one prop, mixing lists of images with single images and
 * plain text.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

/**
 * Every field defaults to null, so callers must check each one before use.
 */
data class BuddhaPropDetail(
    val detail_img: MutableList<BuddhaPropImg> ? = null,
    val dynamic_img: BuddhaPropImg ? = null,
    val popup_img: BuddhaPropImg ? = null,
    val list_img: BuddhaPropImg ? = null,
    val gm_list_img: BuddhaPropImg ? = null,
    val time_content: String ? = null,
    val popup_content: String ? = null,
    val gm_detail_img: MutableList<BuddhaPropImg> ? = null
): Serializable
