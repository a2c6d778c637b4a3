/*
 * Pairs a pay-order content with a status code, both nullable and serializable.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class BuddhaPayOrderBean(
    val content: BuddhaPayOrderContent? = null,
    val status: Int? = null,
) : Serializable
