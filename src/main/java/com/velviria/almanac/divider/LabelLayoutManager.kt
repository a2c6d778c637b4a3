package com.velviria.almanac.divider

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Flexbox layout manager that drops every line past [maxLines] (values below 1 mean no limit).
 */
class LabelLayoutManager(context: Context, val maxLines: Int) : FlexboxLayoutManager(context) {
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLines = super.getFlexLinesInternal()
        val lineCount = flexLines.size
        if (maxLines in 1 until lineCount) {
            flexLines.subList(maxLines, lineCount).clear()
        }
        return flexLines
    }
}
