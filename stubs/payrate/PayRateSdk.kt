package payrate

import android.content.Context

/**
 * Stand-in for the ad network's SDK that the app service starts (initAdSdk), which is not served: it is set up
 * and started, and serves no ads.
 */
class PayRateSdk private constructor() {
    companion object {
        val instance = PayRateSdk()
    }

    var started = false
        private set

    fun setup(context: Context?) {}

    fun start() {
        started = true
    }
}
