package util

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts [drawable] after the text, at its own size; null takes it away. */
fun TextView.setRightDrawable(drawable: Drawable?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}
