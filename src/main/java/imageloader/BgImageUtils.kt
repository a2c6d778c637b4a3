package imageloader

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.theme.AppThemeStore
import com.velviria.almanac.util.ImageLoadUtils

/**
 * A page's backgrounds: the top picture of the app theme in use (none under the default theme, as the calendar's
 * top shows it), and the page's own background picture.
 */
object BgImageUtils {

    @JvmStatic
    fun loadTopBg(context: Context?, view: ImageView) {
        val theme = AppThemeStore.loadTheme()
        if (theme.topBgImage.isNullOrBlank() || theme.isDefault) {
            view.setImageDrawable(null)
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            ImageLoadUtils.loadImageInto(theme.topBgImage, view, 0)
        }
    }

    @JvmStatic
    fun loadBg(context: Context?, view: ImageView, @DrawableRes res: Int) {
        view.setImageResource(res)
    }
}
