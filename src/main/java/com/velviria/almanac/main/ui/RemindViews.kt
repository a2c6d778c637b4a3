package com.velviria.almanac.main.ui

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Puts the drawable [resId] at the text's left (the festival alarm page's buttons take their colour's icon). */
fun TextView.setLeftDrawableWithRes(context: Context, resId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, resId), null, null, null)
}
