/*
 * Describes one essay entry, with its VIP flag held as a string.
 */
package com.velviria.almanac.feature.handbook.bean

data class HandbookEssay(val id: String?,
                         val title: String?,
                         val cate_id: String?,
                         val image: String?,
                         val is_vip: String?) {
    /**
     * True only when is_vip is exactly "1". Null or any other value means not VIP.
     */
    val isVip: Boolean
        get() = is_vip == "1"
}
