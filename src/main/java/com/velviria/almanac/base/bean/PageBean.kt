package com.velviria.almanac.base.bean

import com.velviria.newsmodule.bean.Pager

/** One page of a list from the app server, with the pager that tells whether more follow. */
data class PageBean<T>(
    val list: List<T>? = null,
    val pager: Pager? = null
)
