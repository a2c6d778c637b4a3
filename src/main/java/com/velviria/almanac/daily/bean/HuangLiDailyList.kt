package com.velviria.almanac.daily.bean

/** The daily pictures' list (the almanac alarm page shows the last one). */
class HuangLiDailyList(val data: List<Item?>? = null) {
    class Item(val img: String? = null)
}
