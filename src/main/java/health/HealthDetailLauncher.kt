package health

import android.content.Context
import v3.RouteBuilder

/** Opens the health module's page of a day ("/health/act/detail"); nothing when that module is not in the app. */
object HealthDetailLauncher {

    /** The page reads the day under "ext_data_6" and finds its solar term's advice from it. */
    fun open(context: Context, timeInMillis: Long) {
        RouteBuilder.build("/health/act/detail").withLong("ext_data_6", timeInMillis).start(context)
    }
}
