/*
 * Groups optional book, mingJu and score parts with a zongShu value that is never null.
 */
package com.velviria.almanac.fate.bean

data class BaZiYinYuanHeHun(
    val book: BaZiYinYuanBook?,
    val mingJu: BaZiYinYuanMingJu?,
    val score: BaZiYinYuanScore?,
    val zongShu: BaZiYinYuanZongShu
)
