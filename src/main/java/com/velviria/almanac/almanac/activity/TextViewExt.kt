package com.velviria.almanac.almanac.activity

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Puts the drawable [res] after the text, at its own size. */
fun TextView.setRightDrawableWithRes(context: Context, @DrawableRes res: Int) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, res), null)
}
