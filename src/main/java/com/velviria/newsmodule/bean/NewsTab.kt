/*
 * Immutable tab entry pairing a non-null category id with its name.
 */
package com.velviria.newsmodule.bean

data class NewsTab(val categoryId: Int, val name: String)
