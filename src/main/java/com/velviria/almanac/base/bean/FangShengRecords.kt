package com.velviria.almanac.base.bean

/**
 * One page of records with page numbers and per-animal counts.
 */
data class FangShengRecords(
    var data: List<RecordBean>?,
    var current_page: Int = 1,
    var last_page: Int = 0,
    var animals_count: List<FangShengCount>?,// 放生动物次数
)
