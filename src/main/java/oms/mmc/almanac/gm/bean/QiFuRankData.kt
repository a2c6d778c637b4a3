/*
 * Serializable pairing of a ranking position with an integer fude value.
 */
package oms.mmc.almanac.gm.bean

import java.io.Serializable

data class QiFuRankData(
    val ranking: Int,//当前排行
    val fude: Int
) : Serializable
