/*
 * Wraps a nullable list of products, which stays null unless one is passed in.
 */
package com.velviria.almanac.qifu.dao

import java.io.Serializable

data class BuddhaPropParentProduct(
    val list: MutableList<BuddhaPropProduct> ?= null
):Serializable
