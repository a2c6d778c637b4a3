package com.velviria.almanac.base.bean

/**
 * remindId is -1 unless a remind item id is passed.
 */
data class RemindWidgetConfig(
    /** 类型 */
    var type: Int,
    /**提醒事项 id **/
    var remindId: Int = -1
)
