package screen

import android.content.Context
import app.util3.ScreenUtils2

/** The screen's width in pixels. */
fun getScreenWidth(): Int = ScreenUtils2.getScreenWidth()

/** The screen's height in pixels, as this context sees it. */
fun Context.getScreenHeight(): Int = ScreenUtils2.getScreenHeight(this)
