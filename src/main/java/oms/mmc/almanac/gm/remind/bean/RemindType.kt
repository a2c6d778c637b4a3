/*
 * Serializable data class that pairs a title with an icon name and a color string, all three
 * required.
 */
package oms.mmc.almanac.gm.remind.bean

import java.io.Serializable

data class RemindType(

    /**
     * 标题
     */
    var title: String,

    /**
     * 图标
     */
    var icon: String,

    /**
     * 图标颜色
     */
    var color: String
) : Serializable
