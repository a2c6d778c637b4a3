package notice

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.main.NotifyGuideActivity
import notification.NotificationUtils

/** The app service's notice prompt: while the app may not post notifications, the notification guide asks for them. */
object CalendarRouter {
    fun showNotice(activity: FragmentActivity) {
        if (NotificationUtils.isNotifyEnabled(activity)) return
        activity.startActivity(Intent(activity, NotifyGuideActivity::class.java))
    }
}
