/*
 * One page of RecordBean entries, with paging fields and per-animal counts.
 */
package com.velviria.almanac.torranix.bean

/**
 * When omitted, current_page defaults to 1 and last_page to 0.
 */
data class FangShengRecords(var data:List<RecordBean>?,var current_page:Int=1,var last_page:Int=0,var animals_count:List<FangShengCount>?)
