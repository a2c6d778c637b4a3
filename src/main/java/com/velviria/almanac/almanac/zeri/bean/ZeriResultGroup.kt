/*
 * Holds one date's group of search result items, with its type and an expand flag, and lets more
 * items be appended after construction.
 */
package com.velviria.almanac.almanac.zeri.bean

import java.io.Serializable

class ZeriResultGroup(var date: String?, var zeriType: String?, list: MutableList<ResultData.Item>) : Serializable {

    var list: MutableList<ResultData.Item>

    var isExpand: Boolean = false

    init {
        this.list = list
    }

    fun addSubItem(item: ResultData.Item) {
        if (list == null) {
            list = ArrayList()
        }
        list!!.add(item)
    }

}
