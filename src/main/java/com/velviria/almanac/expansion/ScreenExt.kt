package com.velviria.almanac.expansion

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils

/** Lays the page under a see-through status bar ([full]) or back below it. */
@Suppress("DEPRECATION")
fun Activity.setFullScreen(full: Boolean) {
    val decor = window.decorView
    if (full) {
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    } else {
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}

/** The app's drawable of this resource id. */
fun Int.getAppDrawable(): Drawable? = ContextCompat.getDrawable(Utils.getContext(), this)
