/*
 * Turns the callback-based hourly weather listener into a coroutine result by resuming the given
 * continuation once, with the hourly list or with null.
 */
package oms.mmc.almanac.gm.vm

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherHourly
import error.ErrorInfo
import kotlinx.coroutines.CancellableContinuation
import app.weather.listener.HourlyWeatherListener

class WeatherHourlyCallback(
    private val continuation: CancellableContinuation<List<WeatherHourly>?>
) : HourlyWeatherListener {


    /**
     * An error resumes with a null success, not an exception, so callers cannot tell a failure
     * from a list that is too short.
     */
    override fun onError(error: ErrorInfo) {
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(null))
        }
    }

    override fun onHourlyLoaded(t: MutableList<WeatherHourly>?) {
        // Delivers lists above two entries, otherwise null, and only while the continuation is still active.
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(if (t != null && t.size != 0 && t.size > 2) t else null))
        }
    }
}
