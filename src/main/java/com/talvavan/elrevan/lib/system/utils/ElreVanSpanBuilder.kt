package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact

/** The home's top card texts from a person's day read by the doushu server (`dailyYunCheng`). */
object ElreVanSpanBuilder {
    private const val HIGHLIGHT = 0xFFB8860B.toInt()

    /** The day's whole luck (the fifth score) as "今日运势 NN%", the number highlighted. */
    @JvmStatic
    fun buildYunCheng(context: Context?, yunshi: ElreVanDailyYunChengBean?, contact: ElrevanContact): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val score = yunshi?.seft_info?.getOrNull(4)?.luckyValue ?: return builder
        builder.append(context?.getString(R.string.elrevan_home_today_yunshi) ?: "")
        val start = builder.length
        builder.append("$score%")
        builder.setSpan(ForegroundColorSpan(HIGHLIGHT), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /** The person's name in bold, then the day's whole reading. */
    @JvmStatic
    fun buildMingGong(context: Context?, yunshi: ElreVanDailyYunChengBean?, contact: ElrevanContact): SpannableStringBuilder {
        val builder = SpannableStringBuilder(contact.name.orEmpty())
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val text = yunshi?.seft_info?.getOrNull(4)?.luckyText
        if (!text.isNullOrEmpty()) builder.append("：").append(text)
        return builder
    }
}
