/*
 * Serializable holder whose nullable user_rank field carries one QiFuRankData.
 */
package oms.mmc.almanac.gm.bean

import java.io.Serializable

data class UserRankData (val user_rank: QiFuRankData?
) : Serializable
