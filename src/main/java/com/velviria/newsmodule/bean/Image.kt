/*
 * Mutable data record with two nullable integer ids and a nullable image_url string.
 */
package com.velviria.newsmodule.bean

data class Image(
        var article_id: Int?,
        var id: Int?,
        var image_url: String?)
