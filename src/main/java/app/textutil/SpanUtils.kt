/*
 * Builds styled CharSequences with spans that cover the whole text, and offers small text helpers.
 * The helpers return null or empty input as it is, and fall back quietly when indexing or
 * formatting fails.
 */
package app.textutil

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.velviria.almanac.util.res.ResourceHelper

object SpanUtils {
  @JvmStatic
  fun colorAndSizeSpan(
    cs: CharSequence?,
    @ColorInt color: Int,
    @DimenRes size: Int,
  ): CharSequence? {
    // Null or empty input is returned unchanged, without spans.
    if (cs.isNullOrEmpty()) return cs
    val ss = SpannableStringBuilder(cs)
    val colorSpan = ForegroundColorSpan(color)
    // `size` is a dimension resource id, turned into pixels; the false flag means the value is raw
    // pixels, not dip.
    val sizeSpan = AbsoluteSizeSpan(ResourceHelper.getResources().getDimensionPixelSize(size), false)
    ss.setSpan(colorSpan, 0, cs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(sizeSpan, 0, cs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
  }

  @JvmStatic
  fun colorSpan(cs: CharSequence?, @ColorInt color: Int): CharSequence? {
    if (cs.isNullOrEmpty()) return cs
    val ss = SpannableStringBuilder(cs)
    val colorSpan = ForegroundColorSpan(color)
    ss.setSpan(colorSpan, 0, cs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
  }

  @JvmStatic
  fun sizeSpan(cs: CharSequence?, size: Int): CharSequence? {
    if (cs.isNullOrEmpty()) return cs
    val ss = SpannableStringBuilder(cs)
    // Unlike `colorAndSizeSpan`, `size` here is already a pixel count.
    val sizeSpan = AbsoluteSizeSpan(size, false)
    ss.setSpan(sizeSpan, 0, cs.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
  }

  @JvmStatic
  fun joinChars(cs: CharSequence?, join: CharSequence): CharSequence? {
    if (cs == null) {
      return null
    }
    val sb = StringBuilder()
    // A separator goes before every character except the first, so "abc" joined with "-" gives
    // "a-b-c".
    for (i in 0 until cs.length) {
      val char = cs[i]
      if (sb.isNotEmpty()) {
        sb.append(join)
      }
      sb.append(char)
    }
    return sb
  }

  @JvmStatic
  fun CharSequence.charAtOrEmpty(index: Int): String {
    // An out-of-range index logs the exception and returns "".
    return runCatching { this[index].toString() }.getOrElse {
      it.printStackTrace()
      ""
    }
  }

  @JvmStatic
  fun formatText(cs: CharSequence?, vararg text: String?): String? {
    // A pattern that does not match the arguments logs the error and returns the pattern text
    // unchanged.
    if (cs.isNullOrEmpty()) return cs?.toString()
    return runCatching {
      String.format(cs.toString(), *text)
    }.getOrElse {
      it.printStackTrace()
      cs.toString()
    }
  }

  @JvmStatic
  fun appendColored(
    ss: SpannableStringBuilder?,
    cs: CharSequence?, @ColorInt color: Int,
  ): SpannableStringBuilder? {
    // A null `ss` returns null; a null `cs` leaves `ss` as it was.
    if (cs != null && ss != null) {
      ss.append(colorSpan(cs, color))
    }
    return ss
  }
}
