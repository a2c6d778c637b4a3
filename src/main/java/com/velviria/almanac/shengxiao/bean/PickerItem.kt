package com.velviria.almanac.shengxiao.bean

import java.io.Serializable

/**
 * 描述: 简单的chooser item
 */
data class PickerItem(
        var icon: Int = 0,
        var name: String? = null,
        var index: Int = 0
) : Serializable
