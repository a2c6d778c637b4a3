package theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** A colour or drawable of the app's resources as the current theme gives it. */
fun Context.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.resolveDrawable(@DrawableRes id: Int): Drawable = ContextCompat.getDrawable(this, id)!!
