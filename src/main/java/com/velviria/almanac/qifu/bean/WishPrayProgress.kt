package com.velviria.almanac.qifu.bean

/**
 * One entry of a wish's log on the prayer server (its "log" list): when it happened (seconds),
 * what it was (0 offering, 1 insight, 2 wish, 3 reward) and its text.
 */
class WishPrayProgress {
    var create_time: Long = 0
    var type: Int = 0
    var content: String? = null
}
