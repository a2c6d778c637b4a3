/*
 * Serializable, fully nullable record of one day's figures, labels, energies, scores and tips,
 * with getScore looking up a score by category.
 */
package com.velviria.almanac.base.bean

import com.velviria.almanac.almanac.cesuan.bean.Label

import java.io.Serializable

data class YunshiToday(
        val figures: List<Figure>?,
        val generalComment: String?,
        val labels: List<Label>?,
        //临时数据
        var new_figures: NewFigure?,
        val negativeEnergy: List<String>?,
        val negativeType: String?,
        val positiveEnergy: List<String>?,
        val positiveType: String?,
        val scores: List<Score>?,
        val tag: String?,
        val tips: List<Tip>?


) : Serializable {
    /**
     * Returns scores[key.index], or null when scores is null or too short; for example, CaiYun
     * (index 3) needs at least four entries.
     */
    fun getScore(key: YunShiData.ScoreType): Score? {
        scores?.let {
            if (it.size > key.index)
                return it.get(key.index)
        }
        return null

    }
}
