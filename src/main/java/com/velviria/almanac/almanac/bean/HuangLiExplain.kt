package com.velviria.almanac.almanac.bean

import java.io.Serializable

/**
 * One explanation of an almanac item (its title and text), as the /fees/lhl/explain answer lists
 * it under its key.
 */
class Explain(
    val key: String? = null,
    val title: String? = null,
    val content: String? = null
) : Serializable

/**
 * The /fees/lhl/explain answer: the explanations in [list]; [parse] hands each to the field named
 * by its key, which the almanac's detail and flying-star screens read.
 */
class HuangLiExplain(val list: List<Explain>? = null) : Serializable {
    var csxh: Explain? = null
    var jsxs: Explain? = null
    var hdhd: Explain? = null
    var sz: Explain? = null
    var nywx: Explain? = null
    var ebxx: Explain? = null
    var ts: Explain? = null
    var pzbj: Explain? = null
    var jcses: Explain? = null
    var rl: Explain? = null
    var ly: Explain? = null
    var wh: Explain? = null
    var jfj: Explain? = null
    var yj: Explain? = null
    var gyfx: Explain? = null
    var gyjg: Explain? = null
    var jxgj: Explain? = null

    fun parse() {
        list?.forEach {
            when (it.key) {
                "csxh" -> csxh = it
                "jsxs" -> jsxs = it
                "hdhd" -> hdhd = it
                "sz" -> sz = it
                "nywx" -> nywx = it
                "ebxx" -> ebxx = it
                "ts" -> ts = it
                "pzbj" -> pzbj = it
                "jcses" -> jcses = it
                "rl" -> rl = it
                "ly" -> ly = it
                "wh" -> wh = it
                "jfj" -> jfj = it
                "yj" -> yj = it
                "gyfx" -> gyfx = it
                "gyjg" -> gyjg = it
                "jxgj" -> jxgj = it
            }
        }
    }
}
