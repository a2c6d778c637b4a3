package com.velviria.almanac.expansion

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils

/** The app's drawable of the id. */
fun drawableOf(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(Utils.getContext(), id)
