package com.velviria.almanac.expansion

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import app.device.KeyboardUtils2
import java.util.Date

/** Appends [text] in [color]. */
fun SpannableStringBuilder.appendColored(text: CharSequence?, color: Int): SpannableStringBuilder {
    if (text.isNullOrEmpty()) return this
    val start = length
    append(text)
    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** This date in [pattern]. */
fun Date.formatDate(pattern: String): String = formatDateLocale(pattern)

/** The activity this view is shown in, or null. */
fun View.getActivity(): Activity? = context.findActivity()

/** Closes the keyboard that [editText] opened. */
fun hideKeyboard(editText: EditText) = KeyboardUtils2.closeKeyboard(editText)

/** The inflater of this view's context. */
val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** The character at [index] as a string, or "" past the end (SpanUtils.charAtOrEmpty, as the month views call it). */
fun CharSequence.charAtOrEmpty(index: Int): String = app.textutil.SpanUtils.run { this@charAtOrEmpty.charAtOrEmpty(index) }
