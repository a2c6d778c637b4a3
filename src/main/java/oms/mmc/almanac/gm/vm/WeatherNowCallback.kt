/*
 * Turns the current-weather listener into a coroutine result by resuming the held continuation
 * with the now block of the results, or with null on failure.
 */
package oms.mmc.almanac.gm.vm

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNow
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import error.ErrorInfo
import kotlinx.coroutines.CancellableContinuation
import app.weather.listener.NowWeatherListener

class WeatherNowCallback(
    private val continuation: CancellableContinuation<WeatherNow?>
) : NowWeatherListener {

    /**
     * Any failure, with or without ErrorInfo, resumes with a null success instead of throwing. The
     * isActive check skips the resume after cancellation.
     */
    override fun onError(errorInfo: ErrorInfo?) {
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(null))
        }
    }

    override fun onNowLoaded(t: WeatherNowData.Results?) {
        // Results without a now block resume with null; isActive prevents a second resume.
        if (continuation.isActive) {
            continuation.resumeWith(kotlin.Result.success(t?.now))
        }
    }
}
