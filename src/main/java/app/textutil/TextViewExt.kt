/*
 * Extension functions that append coloured or sized text to a TextView, returning the view so
 * calls can chain. A further function sizes the part of a text set between '#' markers.
 */
package app.textutil

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.DimenRes
import com.velviria.almanac.base.ext.dp2px

/**
 * Appends [value] to this [TextView] text with a span painting it the given [color]. No-op
 * when [value] is null/empty.
 */
fun TextView.appendColoredText(value: String?, color: Int): TextView {
  if (!value.isNullOrEmpty()) {
    val ss = SpannableStringBuilder(value)
    val colorSpan = ForegroundColorSpan(color)
    ss.setSpan(colorSpan, 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(ss)
  }
  return this
}

fun TextView.appendSizedText(value: String?, @DimenRes sizeRes: Int): TextView {
  if (!value.isNullOrEmpty()) {
    val ss = SpannableStringBuilder(value)
    // The dimension resource is resolved through this view's own resources, not a global helper.
    val sizeSpan =
      AbsoluteSizeSpan(context.resources.getDimensionPixelSize(sizeRes), false)
    ss.setSpan(sizeSpan, 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(ss)
  }
  return this
}

fun TextView.setLeftTimeText(
  leftTime: String,
  sizeRes: Float,
) {
  // For "还有#12#天", start is 3 and end is 5, so the span covers "12". Each '#' becomes a space,
  // which keeps those offsets valid.
  val start = leftTime.indexOf("#") + 1
  val end = leftTime.lastIndexOf("#")
  val ss = SpannableString(leftTime.replace("#", " "))

  // Text without "有" is set with no size span.
  if (ss.contains("有")) {
    val sizeSpan =
      AbsoluteSizeSpan(dp2px(sizeRes))
    ss.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
  }
  text = ss
}
