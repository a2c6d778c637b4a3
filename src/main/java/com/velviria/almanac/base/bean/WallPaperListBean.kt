/*
 * A named, typed group of wallpapers; the list may be null rather than empty.
 */
package com.velviria.almanac.base.bean

data class WallPaperListBean(
    var list: ArrayList<WallPaper>?,
    var name: String?,
    var type: Int?
)
