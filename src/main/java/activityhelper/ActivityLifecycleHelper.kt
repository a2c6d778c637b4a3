package activityhelper

import android.app.Activity
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.velviria.almanac.base.AlmanacApplication

/**
 * A page's life for the analytics (its session and its page name, through Umeng's MobclickAgent) and its way to the
 * application's version helpers (such as the Ziwei pay handler "elrevan_pay_version_helper").
 */
class ActivityLifecycleHelper {
    private var activity: Activity? = null

    fun onCreate(activity: Activity) {
        this.activity = activity
    }

    fun getManagerProvider(): ManagerProvider = ManagerProvider

    fun onPageStart(pageName: String) = MobclickAgent.onPageStart(pageName)

    fun onPageEnd(pageName: String) = MobclickAgent.onPageEnd(pageName)

    fun onResume() {
        activity?.let { MobclickAgent.onResume(it) }
    }

    fun onPause() {
        activity?.let { MobclickAgent.onPause(it) }
    }

    /** The application's version helpers, by name. */
    object ManagerProvider {
        fun getManager(context: Context, name: String): Any? = AlmanacApplication.getVersionHelper(context)?.getHelper(context, name)
    }
}
