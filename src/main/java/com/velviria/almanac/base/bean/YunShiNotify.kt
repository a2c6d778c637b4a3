/*
 * Immutable holder of a score, tag and description; as a plain class it compares by reference.
 */
package com.velviria.almanac.base.bean

class YunShiNotify(
        val score: Int,
        val tag:String,
        val desc: String
) {
}
