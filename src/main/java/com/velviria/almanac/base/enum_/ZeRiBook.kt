/*
 * Date-selection books, each pairing a numeric type code from 0 to 3 with its display name.
 */
package com.velviria.almanac.base.enum_

enum class ZeRiBook(val type: Int, val bookName: String) {

    /*** 协纪辨方书*/
    XIEJIBIANFANG(0, "协纪辨方书"),

    /***董公择日面板*/
    DONGGONG(1, "董公择日"),

    /***
     * 法师择日详情
     ***/
    FASHI(2, "法师选择记"),

    /***玉匣记择日*/
    YUXIAJI(3, "玉匣记")
}
