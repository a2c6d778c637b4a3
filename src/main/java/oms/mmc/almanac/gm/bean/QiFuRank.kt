/*
 * Serializable wrapper whose nullable data field carries one UserRankData.
 */
package oms.mmc.almanac.gm.bean

import java.io.Serializable

data class QiFuRank(
    val data: UserRankData?,
) : Serializable
