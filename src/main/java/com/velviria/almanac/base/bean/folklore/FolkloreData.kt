/*
 * Holds twelve nullable Folklore lists and picks one of them by an index from 0 to 11; the class
 * and its Folklore items are both Serializable.
 */
package com.velviria.almanac.base.bean.folklore

import java.io.Serializable

/**
 * 老黄历传统民俗 ，源数据
 */
data class FolkloreData(
    var zi: List<Folklore>? = null,
    var chou: List<Folklore>? = null,
    var yin: List<Folklore>? = null,
    var mao: List<Folklore>? = null,
    var chen: List<Folklore>? = null,
    var si: List<Folklore>? = null,
    var wu: List<Folklore>? = null,
    var wei: List<Folklore>? = null,
    var shen: List<Folklore>? = null,
    var you: List<Folklore>? = null,
    var xu: List<Folklore>? = null,
    var hai: List<Folklore>? = null
) : Serializable {
    /**
     * Maps type to a list in declaration order, so 4 gives chen and 11 gives hai; any type outside
     * 0..11, such as -1 or 12, returns null, and so does a list that was never set.
     */
    fun getFolkloreList(type: Int): List<Folklore>? {
        return when (type) {
            0 -> zi
            1 -> chou
            2 -> yin
            3 -> mao
            4 -> chen
            5 -> si
            6 -> wu
            7 -> wei
            8 -> shen
            9 -> you
            10 -> xu
            11 -> hai
            else -> null
        }
    }
}
