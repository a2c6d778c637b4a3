package com.velviria.almanac.expansion

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/** The app's drawable of the id. */
fun drawableOf(@DrawableRes id: Int): Drawable? = id.getAppDrawable()
