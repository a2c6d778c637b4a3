package app.util3

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtils2 {

    /**
     * 获取屏幕的宽度-像素
     *
     * @return the screen width 像素
     */
    @JvmStatic
    val screenWidth: Int
        get() {
            val dm = Resources.getSystem().displayMetrics
            return dm.widthPixels
        }

    /**
     * 获取屏幕的高度-像素
     *
     * @param context the context
     * @return the screen height 像素
     */
    /** [screenWidth] under the name its Kotlin callers use. */
    @JvmStatic
    @JvmName("screenWidthPx")
    fun getScreenWidth(): Int = screenWidth

    /** The screen's width in pixels, as the Ziwei year's pay page asks for it of its page. */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = screenWidth

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

}
