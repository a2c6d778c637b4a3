package com.velviria.almanac.util.view

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Builds the almanac's multi-line explanations: each call adds one line, styled by [spans]. */
object SpanUtils {
    @JvmStatic
    fun append(builder: SpannableStringBuilder, text: CharSequence, vararg spans: Any): SpannableStringBuilder {
        val start = builder.length
        builder.append(text)
        spans.forEach { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return builder.append("\n")
    }
}
