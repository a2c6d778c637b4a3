package launcher

import android.content.Context
import app.remind2.AlmanacNavigator

/** Opens the almanac's day detail from the page's top block; [today] opens it at the current day. */
object HuangLiDetailLauncher {
    @JvmStatic
    fun launch(context: Context, today: Boolean) {
        if (today) AlmanacNavigator.openHuangli(context, System.currentTimeMillis())
    }
}
