package com.velviria.almanac.almanac.zeri.bean

/** A saved day in the saved-dates list, with its tick in edit mode. */
class ZeriCollectItem {
    lateinit var item: ResultData.Item
    var checked = false
}
