package app.config

import com.velviria.almanac.utils.Utils

/** The app's own settings that its requests name it by. */
object AppConfig {
    /** The app's own source id (its package), which the welfare tasks and the pending reward carry. */
    @JvmStatic
    val sourceId: String
        get() = Utils.getApp().packageName
}
