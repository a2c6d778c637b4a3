/*
 * Binds a month item into a score chart: each score in the month's list becomes a colored
 * histogram bar, three fixed grid-line labels share one gray, and the bars, the labels and the
 * month's general block are handed to the data-binding layout. When the binding is null or the
 * score list is empty, nothing is set, so the layout keeps whatever values it held from an earlier
 * bind.
 */
package com.velviria.almanac.fate.holder.month

import android.graphics.Color
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.JingSuanMonthBean
import com.velviria.almanac.fate.bean.MonthGeneral
import com.velviria.almanac.fate.bean.MonthScore
import com.velviria.almanac.fate.databinding.FateHolderMonthScoreBinding
import com.velviria.almanac.fate.widget.HistogramView
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import oms.mmc.fast.multitype.RViewHolder

class MonthScoreHolder : BaseRainBinder<JingSuanMonthBean, FateHolderMonthScoreBinding>() {

    override fun getLayoutId(): Int =
        R.layout.fate_holder_month_score

    override fun bindItem(
        binding: FateHolderMonthScoreBinding?,
        any: JingSuanMonthBean,
        holder: RViewHolder
    ) {
        binding?.let {
            // A null month and null scores both give an empty list, which skips all binding below.
            val list = any.month?.scores?.toList() ?: arrayListOf()
            if (list.isNotEmpty() && list[0] is MonthScore) {
                val datas = arrayListOf<HistogramView.HistogramData>()
                // The index picks the color, and indices 0, 4 and 5 share one color. With eight
                // scores, indices 6 and 7 reach continue, so datas ends with six bars.
                for (i in list.indices) {
                    // Only the first six scores get a bar
                    val color = when (i) {
                        0 -> Color.parseColor("#F76E64")
                        1 -> Color.parseColor("#F66DA0")
                        2 -> Color.parseColor("#7F85F2")
                        3 -> Color.parseColor("#FDAE1F")
                        4 -> Color.parseColor("#F76E64")
                        5 -> Color.parseColor("#F76E64")
                        else -> continue
                    }
                    // A missing title becomes an empty string, so every bar still gets a label.
                    val title = list[i].title ?: ""
                    val score = list[i].score
                    datas.add(HistogramView.HistogramData(title, color, score))
                }
                val row = arrayListOf<HistogramView.LineData>()
                row.add(HistogramView.LineData("优", Color.parseColor("#cccccc")))
                row.add(HistogramView.LineData("良", Color.parseColor("#cccccc")))
                row.add(HistogramView.LineData("差", Color.parseColor("#cccccc")))
                // The three labels are always the same and get the same gray.
                it.row = row
                it.bean = datas.toList()
                // A missing general block is replaced by a default MonthGeneral, so this
                // assignment is never null.
                it.data = any.month?.general?: MonthGeneral()
            }
        }
    }

}
