/*
 * Each picture kind pairs its display name with a status code string from "0" to "3".
 */
package com.velviria.almanac.base.enum_

/**
*Despciption：气数与方位
 */
enum class PictureType(val text: String, val status: String) {

    BaiSui("百岁图", "0"),
    ChunNiu("春牛图", "1"),
    DiMu("地母经", "2"),
    Direction("方位图", "3"),
}
