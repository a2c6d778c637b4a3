/*
 * Serializable image entry used for theme previews and tab icons; all fields nullable.
 */
package com.velviria.almanac.base.bean.setting

import java.io.Serializable

data class ThemeImageItem (val id: Int?, val title: String?, val image: String?, val category: String?) : Serializable
