package oms.mmc.almanac.gm.vm

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherDaliy
import com.velviria.almanac.modelnterface.module.weather.bean.YesterdayDialy
import error.ErrorInfo
import kotlinx.coroutines.CancellableContinuation
import app.weather.listener.DailyWeatherListener

class WeatherDailyCallback(
    private val continuation: CancellableContinuation<List<WeatherDaliy>?>
) : DailyWeatherListener {


    /**
     * Errors resume with null rather than an exception, so callers see failure as no data.
     */
    override fun onError(error: ErrorInfo) {
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(null))
        }
    }

    override fun onDailyLoaded(t: MutableList<WeatherDaliy>?, yesterdayDialy: YesterdayDialy?) {
        // Resumes with the list only when it has more than two days, else with null; isActive stops
        // a second resume after cancellation or completion.
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(if (t != null && t.size != 0 && t.size > 2) t else null))
        }
    }
}
