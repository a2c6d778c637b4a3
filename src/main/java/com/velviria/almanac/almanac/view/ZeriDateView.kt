package com.velviria.almanac.almanac.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The date block of a picked day: the day number (red on weekends), its solar date and how far off it is, the
 * lunar date and week day, the clash and stem-branch, the star god, officer and mansion, and the matter with
 * its yi or ji mark.
 */
class ZeriDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tvDay = TextView(context).apply { textSize = 28f }
    private val tvDate = TextView(context)
    private val tvAlmanac = TextView(context)
    private val tvGods = TextView(context)
    private val tvMatter = TextView(context)

    init {
        orientation = VERTICAL
        listOf(tvDay, tvDate, tvAlmanac, tvGods, tvMatter).forEach { addView(it) }
    }

    fun setDateInfo(
        day: String?, solar: String?, offsetDay: String?, lunar: String?, week: String?, clashAnimal: String?,
        ganZhi: String?, xingShen: String?, jianChu: String?, weekend: Int, showMatter: Boolean, xingXiu: String?,
        isYi: Boolean, matter: String?
    ) {
        tvDay.text = day
        tvDay.setTextColor(Color.parseColor(if (weekend == 1) "#B0230F" else "#333333"))
        tvDate.text = listOfNotNull(solar, offsetDay).filter { it.isNotEmpty() }.joinToString("  ")
        tvAlmanac.text = listOfNotNull(lunar, week, clashAnimal?.let { "冲$it" }, ganZhi).joinToString("  ")
        tvGods.text = listOfNotNull(xingShen, jianChu, xingXiu).joinToString("  ")
        tvMatter.visibility = if (showMatter) VISIBLE else GONE
        tvMatter.text = (if (isYi) "宜 " else "忌 ") + (matter ?: "")
        tvMatter.setTextColor(Color.parseColor(if (isYi) "#B7343D" else "#47885E"))
    }
}
