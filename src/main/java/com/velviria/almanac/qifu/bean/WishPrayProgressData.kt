package com.velviria.almanac.qifu.bean

/**
 * One day of a wish's log as the progress list shows it: up to four entries of that day, each with
 * its type and text.
 */
class WishPrayProgressData {
    var create_time: Long = 0
    var type0: Int = 0
    var content0: String? = null
    var type1: Int = 0
    var content1: String? = null
    var type2: Int = 0
    var content2: String? = null
    var type3: Int = 0
    var content3: String? = null
}
