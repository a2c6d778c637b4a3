package com.velviria.almanac.bean.dream

import java.io.Serializable

/** The dream book's front page: its categories and the most looked-up dreams. */
data class DreamMainData(
    val cate: List<DreamCate>? = null,
    val hot: List<Dream>? = null
) : Serializable
