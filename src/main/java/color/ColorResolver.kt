package color

import android.content.Context
import androidx.annotation.ColorRes
import theme.resolveColor

/** A colour of the app's resources as the current theme gives it (theme.resolveColor), as the almanac pages ask for it. */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = context.resolveColor(id)
}
