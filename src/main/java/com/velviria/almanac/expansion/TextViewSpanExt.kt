/*
 * Span helpers for TextView. The append functions skip null or empty input, get their styled text
 * from SpanUtils, and return the same view so calls can chain. highlightText recolors every
 * occurrence of a substring in the current text. setFormattedText fills a string resource, then
 * highlights the inserted argument by calling highlightText.
 */
package com.velviria.almanac.expansion

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import app.textutil.SpanUtils

fun TextView.appendColorAndDimen(
    sequence: CharSequence?,
    @ColorInt color: Int,
    @DimenRes dimen: Int
): TextView {
    sequence ?: return this
    if (sequence.isEmpty()) return this
    append(SpanUtils.colorAndSizeSpan(sequence, color, dimen))
    return this
}

/**
 * The second argument goes to SpanUtils.colorSpan, so it is applied as a color.
 */
fun TextView.appendAbsoluteSize(sequence: CharSequence?, color: Int): TextView {
    sequence ?: return this
    if (sequence.isEmpty()) return this

    append(SpanUtils.colorSpan(sequence, color))
    return this
}

fun TextView.appendPixelSize(sequence: CharSequence?, size: Int): TextView {
    sequence ?: return this
    if (sequence.isEmpty()) return this

    append(SpanUtils.sizeSpan(sequence, size))
    return this
}

fun TextView.appendDimenRes(sequence: CharSequence?, @DimenRes dimen: Int): TextView {
    // Resolves the resource to whole pixels first, then shares appendPixelSize's null and empty
    // handling.
    return appendPixelSize(sequence, context.resources.getDimensionPixelSize(dimen))
}




fun TextView.highlightText(text: String?, @ColorInt color: Int): TextView {
    if (this.text.isEmpty()) return this
    if (text == null || text.isEmpty()) return this

    val spannable = SpannableStringBuilder(this.text)
    // Indices come from the current text, which holds the same characters as the builder, so each
    // span lands on the matched range.
    var index = this.text.indexOf(text)
    while (index != -1) {
        spannable.setSpan(
            ForegroundColorSpan(color),
            index,
            index + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The search resumes after the end of the match, so overlaps are skipped. For example,
        // "aaa" highlighted with "aa" colors only positions 0 to 2.
        index = this.text.indexOf(text, index + text.length)
    }
    this.text = spannable;
    return this
}

fun TextView.setColoredRange(str: CharSequence, start: Int, end: Int, @ColorInt color: Int) {
    // toString() drops any spans already on str. Start and end must lie within str.
    val spannable = SpannableStringBuilder(str.toString())
    spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    text = spannable
}

fun TextView.setFormattedText(
    @StringRes resId: Int,
    text: String?,
    @ColorInt color: Int
): TextView {
    // A null argument inserts "", and highlightText then returns early, so nothing is colored.
    // Otherwise every occurrence of the argument is colored, including any inside the template
    // text.
    this.text = context.getString(resId, text ?: "")
    highlightText(text, color)
    return this
}
