/*
 * Holds a list of themes, which stays null unless set.
 */
package com.velviria.almanac.base.bean.setting

data class AppThemeListData(
    var list: List<AppThemeData>? = null
)
