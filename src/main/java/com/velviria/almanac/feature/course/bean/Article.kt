/*
 * Serializable article model whose getContextText joins its content lines into one text.
 */
package com.velviria.almanac.feature.course.bean

import java.io.Serializable

data class Article(
    val id: String? = null,
    val title: String? = null,
    val content: List<String>? = null,
    val category_id: String? = null,
    val category: ArticleCategory? = null
) : Serializable {
    /**
     * Adds a newline after every line, so ["a","b"] gives "a\nb\n"; null content gives "".
     */
    fun getContextText(): String {
        val builder = StringBuilder()
        if (content != null) {
            for (context in content) {
                builder.append("$context\n")
            }
        }
        return builder.toString()
    }
}
