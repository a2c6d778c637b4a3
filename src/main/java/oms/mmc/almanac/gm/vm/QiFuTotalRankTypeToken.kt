/*
 * Gson type token that captures QiFuRank for the total-ranking converter.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import oms.mmc.almanac.gm.bean.QiFuRank

class QiFuTotalRankTypeToken : TypeToken<QiFuRank>()
