package oms.mmc.almanac.gm

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.velviria.almanac.weather.WeatherModuleProvider
import service.api.WeatherProvider
import com.velviria.almanac.base.AlmanacApplication
import oms.mmc.fortunetelling.gmpay.almanac2.pay.PayEventHandler
import service.ServiceLocator

/**
 * The Google Play build's application base: the almanac application, with the WebView set-up that has to run
 * before anything else starts. The maker's version helper is completed in setupVersionHelper, which
 * MMCApplication calls.
 */
open class AlcGMBaseApplication : AlmanacApplication() {

    /** The build's pay service comes in through its route table (ARouter$$Group$$gm, with the daily overview page). */
    override fun onCreate() {
        // the weather module's service (its route table waits for screens not in this build); the calendar's comes through ARouter$$Group$$calendar
        ServiceLocator.getInstance().register(WeatherProvider::class.java, WeatherModuleProvider())
        ServiceLocator.getInstance().register(service.QifuService::class.java, com.velviria.almanac.qifu.service.QifuServiceImpl())
        ServiceLocator.getInstance().register(service.CalendarService::class.java, com.velviria.almanac.feature.xingzuo.service.XingZuoDayService())
        galmerio.LampManager.getInstance().setCallback(galmerio.LampActions())
        // the VIP pages post their purchases as PayEvent
        de.greenrobot.event.EventBus.getDefault().let { if (!it.isRegistered(PayEventHandler)) it.register(PayEventHandler) }
        super.onCreate()
    }

    /**
     * Since Android P a WebView data directory serves one process only: every process other than the main one
     * gets its own, named after the process, before any WebView is made.
     */
    protected fun setWebViewP() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        val processName = Application.getProcessName()
        if (processName != null && processName != packageName) {
            try {
                WebView.setDataDirectorySuffix(processName)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
}
