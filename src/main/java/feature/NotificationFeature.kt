package feature

import androidx.core.app.NotificationManagerCompat
import com.velviria.almanac.utils.Utils

/** Whether the app's notices can show: the user has not turned the app's notifications off. */
object NotificationFeature {
    @JvmStatic
    fun isOn(): Boolean = NotificationManagerCompat.from(Utils.getContext()).areNotificationsEnabled()
}
