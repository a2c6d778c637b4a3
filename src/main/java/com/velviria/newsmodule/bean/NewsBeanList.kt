/*
 * Pairs one page of NewsBean items with its Pager; both start null.
 */
package com.velviria.newsmodule.bean

class NewsBeanList {
    var list: List<NewsBean>? = null
    var pager: Pager? = null
}
