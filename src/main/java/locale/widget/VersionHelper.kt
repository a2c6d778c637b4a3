package locale.widget

import android.content.Context
import com.velviria.almanac.utils.Utils

/** Which build of the app runs: the Google Play ("gm") build carries "gmpay" in its package name. */
object VersionHelper {
    @JvmStatic
    fun isGmVersion(context: Context?): Boolean =
        (context ?: Utils.getContext()).packageName.contains("gmpay")
}
