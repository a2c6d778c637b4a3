/*
 * Gson type token that captures the QiFuRank type for JSON conversion.
 */
package oms.mmc.almanac.gm.vm

import com.google.gson.reflect.TypeToken
import oms.mmc.almanac.gm.bean.QiFuRank

class DayRankTypeToken : TypeToken<QiFuRank>()
