package appcontext

import android.app.Application
import com.velviria.almanac.utils.Utils

/** The application, for code that has no context at hand. */
object AppContextHolder {
    fun context(): Application = Utils.getApp()

    /** [context] under the name the prayer hall calls. */
    fun getContext(): Application = context()
}
