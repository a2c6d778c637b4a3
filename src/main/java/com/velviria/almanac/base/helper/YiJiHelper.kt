/*
 * Builds the list of auspicious labels for a date and finds a stored entry by name.
 * buildYiJiLabels takes label indexes from the home service and maps them to strings from a
 * resource array. It keeps only the day's yi entries that appear among those strings, scores each
 * one and sorts them by score, highest first. It returns an empty list when the animal of
 * animalTime's year sits six places from the day's animal in the twelve-step cycle.
 */
package com.velviria.almanac.base.helper

import android.content.Context
import android.util.SparseArray
import calendar.LabelScorer
import app.almanac.xiji.XiJiEntity
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.zeri.AuspiciousLabel
import com.velviria.almanac.expansion.StringUtil
import service.ServiceLocator
import score.ScoreUtil
import java.util.Calendar

object YiJiHelper {
    /**
     * 获取宜忌文案
     */
    fun buildYiJiLabels(
        context: Context,
        sourceTime: Calendar,
        animalTime: Calendar?
    ): MutableList<AuspiciousLabel> {
        // Each index from getPeriodDays(2) is used as a position in this array, so an index
        // outside its bounds throws at the lookup below.
        val yiJiArray = context.resources.getStringArray(R.array.almanac_yiji_list)
        val yiJiSparseLabel =
            ServiceLocator.getInstance().getHomeService().getPeriodDays(2).toList()
                .let { indexes ->
                    SparseArray<String>().apply {
                        val size = indexes.size
                        for (index in 0 until size) {
                            val labelIndex = indexes[index]
                            val label = yiJiArray[labelIndex]
                            this.put(labelIndex, label)
                        }
                    }
                }
        val outputLabelList = mutableListOf<AuspiciousLabel>()
        val almanacData = AlmanacHelper.getAlmanacData(context, sourceTime, true)
        // For example, with animal 3 the opposite position is (3 + 6) % 12 = 9. If animalTime's
        // year has index 9, the method returns before any label work.
        if (animalTime != null && (almanacData.animal + 6) % 12 ==
            Lunar.getAnimalIndex(animalTime[Calendar.YEAR])) {
            return outputLabelList
        }
        // A null yidata or a null split result gives an empty list, so the method then returns an
        // empty list.
        val yiLabels = StringUtil.splitString(almanacData.yidata?.toString(),"#") ?: mutableListOf()
        val yiList = mutableListOf<String>().apply {
            for (i in yiLabels.indices) {
                val item = yiLabels[i]
                // A result of -1 is the excluded case, so day entries not among the served labels
                // are dropped.
                if (StringUtil.keyOfValue(yiJiSparseLabel, item) != -1) {
                    this.add(item)
                }
            }
        }
        for (i in yiList.indices) {
            val item = yiList[i]
            val label = AuspiciousLabel().apply {
                this.labelParentIndex = 2
                this.labelIndex = StringUtil.keyOfValue(yiJiSparseLabel, item)
                this.name = item
                this.score = LabelScorer.score(almanacData, item)
            }
            outputLabelList.add(label)
        }
        // Sorting is skipped for zero or one label.
        if (outputLabelList.size > 1) {
            outputLabelList.sortWith(LabelScoreComparator())
        }
        return outputLabelList
    }

    /**
     * A null or empty name returns null without opening the database.
     */
    fun findZeRiByName(context: Context, name: String?): XiJiEntity? {
        if (name == null || name.isEmpty()) {
            return null
        }
        return ZeRiDatabase.getInstance(context).zeRiDao()
            .findByType(name)
    }

    /**
     * The arguments are passed to ScoreUtil.compare in swapped order, which gives a descending
     * order by score.
     */
    private class LabelScoreComparator : Comparator<AuspiciousLabel> {
        override fun compare(first: AuspiciousLabel, second: AuspiciousLabel): Int {
            return ScoreUtil.compare(second.score, first.score)
        }
    }
}
