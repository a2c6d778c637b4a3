/*
 * Kotlin view extensions for click binding through ClickHelper, a right-hand compound drawable,
 * and bold or normal style over a TextView's whole text.
 */
package util

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.resources.ClickHelper

fun View.setClickListener(listener: View.OnClickListener) {
    ClickHelper.bindClick(this, listener)
}

fun View.setClickAction(listener: (View) -> Unit) {
    // The view passed in by ClickHelper is asserted non-null before it reaches the lambda.
    ClickHelper.bindClick(this) { listener.invoke(it!!) }
}

fun TextView.setRightDrawable(drawable: Drawable?) {
    if (drawable == null) return
    // setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
    // minimum size first.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
}

fun TextView.setBold() {
    // Rebuilding from toString drops any spans already on the text, so only the new style remains.
    val spanStr = SpannableString(text.toString())
    spanStr.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    text = spanStr
}


fun TextView.setNormal() {
    val spanStr = SpannableString(text.toString())
    spanStr.setSpan(StyleSpan(Typeface.NORMAL), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    text = spanStr
}
