/*
 * Serializable weekly data whose figures list is read by score-type position.
 */
package com.velviria.almanac.base.bean

import com.velviria.almanac.almanac.cesuan.bean.Label
import com.velviria.almanac.fate.bean.FortuneWeekYunShi as YunShi
import java.io.Serializable

data class Week(
    var figures: List<FigureX>?,
    var labels: List<Label>?,
    var mostTime: List<MostTime>?,
    var tag: String?,
    var yunShi: List<YunShi>?
) : Serializable {
    /**
     * Returns figures[type.index], with Zonghe as the default type; the result is null when
     * figures is null or too short, e.g. two entries with index 2.
     */
    fun getFigures(type: YunShiData.ScoreType = YunShiData.ScoreType.Zonghe): FigureX? {
        return if ((figures?.size ?: 0) > type.index) figures!![type.index] else null
    }
}
