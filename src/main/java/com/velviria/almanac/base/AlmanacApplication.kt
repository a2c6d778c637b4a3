/*
 * Sets up the application process: on creation it applies the saved language and region, and in
 * the main process only it builds the shared OkHttp client for HttpClient and registers ad and pay
 * version handlers plus a locale-change receiver. The activity-lifecycle counter, MobSDK and
 * OnlineParams setup run in every process. The companion keeps the instance assigned in onCreate,
 * so getInstance and context must not be read before onCreate has run. WorkManager takes its
 * configuration from this class as the Configuration.Provider.
 */
package com.velviria.almanac.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.work.Configuration
import ads.AdVersionHandler
import ads.AdNetworkVersionHandler
import app.cookie.PersistentCookieJar as AppCookieJar
import app.device.LockPrefs
import app.device.ScreenUtils2
import app.promo.OnlineParams
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.view.AlmanacFrameLayout
import com.velviria.almanac.base.view.BottomAdLayout
import com.velviria.almanac.util.res.AlmanacPrefs
import com.mob.MobSDK
import cookiestore.PrefsCookieStore
import http.HttpClient
import imageloader.FlowerLoader
import locale.widget.LocaleHelper
import login.UserLoginListener
import loginmsg.LoginMsgClick
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import oms.mmc.app.MMCApplication
import oms.mmc.util.AppConfig
import oms.mmc.util.AppProvider
import oms.mmc.util.ReceiverUtils
import push.PushConfig
import ssl.SslSocketHelper
import startup.AppStartup
import version.ConfigStore
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * <pre>
 * desc   : 应用app
 * </pre>
 */
open class AlmanacApplication : MMCApplication(), AppProvider,
    Configuration.Provider {
    /**
     * Number of activities now between onStart and onStop, for example two started and one stopped
     * gives 1; zero means no activity of this process is started.
     */
    private var appCount = 0

    /**
     * Built once with the instance, so WorkManager only logs at error level and later reads get
     * the same object.
     */
    private val workConfiguration: Configuration = Configuration.Builder().setMinimumLoggingLevel(
        android.util.Log.ERROR
    ).build()

    /**
     * Builds the OkHttp client and hands it to the HttpClient singleton; onCreate calls it only in
     * the main process and catches any exception it throws.
     */
    private fun initMMCHttp() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor =  HttpLoggingInterceptor("MMCHttp")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE)
        if (AppConfig.isDebug) {//打开该调试可以查看
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        }
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        //全局的读取超时时间
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS)
        //全局的写入超时时间
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS)
        //全局的连接超时时间
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
        val cookieJar: CookieJar = AppCookieJar(PrefsCookieStore(this))
        builder.cookieJar(cookieJar)

        // The main process uses http_cache, and every other process gets a folder named after
        // itself so two processes never share one OkHttp cache directory; if getProcessName
        // returns null the folder becomes http_cache_null.
        val dir: File = when {
            ScreenUtils2.isMainProcess(this) -> {
                File(context.cacheDir, "http_cache")
            }else -> {
                File(
                    context.cacheDir,
                    "http_cache_" + getProcessName(context, android.os.Process.myPid())
                )
            }
        }

        // Cache size limit is 1024 * 1024 = 1,048,576 bytes, that is 1 MiB.
        builder.cache(Cache(dir, (1024 * 1024).toLong()))
        val sslSocketConfig = SslSocketHelper.createSslConfig()
        builder.sslSocketFactory(sslSocketConfig.sSLSocketFactory, sslSocketConfig.trustManager)
        val client = builder.build()
        val params = HttpParams()
        // The cache mode is NO_CACHE for all requests; 7200000 ms equals 2 hours of cache time,
        // and the retry count is 3.
        HttpClient.getInstance()
            .init(this)
            .setOkHttpClient(client)
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(7200000L)
            .setRetryCount(3)
            .setAppInfo("gm_laohuangli", "2094")
            .addCommonParams(params)
    }

    /**
     * Registered outside the main-process check, so each process counts only its own started
     * activities in appCount.
     */
    private fun registerActLife() {
        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                appCount++
            }

            override fun onActivityResumed(activity: Activity) {}
            public override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                appCount--
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * A result of 0 means no activity in this process is currently started.
     */
    fun getAppCount(): Int {
        return appCount
    }

    /**
     * An inner class so onReceive can call onConfigLocale on this application; it is registered in
     * onInitApplication, hence only in the main process.
     */
    private inner class LocaleChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("oms.mmc.almanac.ACTION_LOCALE_CHANGED" == intent?.action) {
                onConfigLocale()
            }
        }
    }

    /**
     * Ad-free users get a plain AlmanacFrameLayout and all others a BottomAdLayout; open so
     * subclasses can supply another layout.
     */
    open fun getBaseBottomLayout(context: Context, defStyleAttr: Int): AlmanacFrameLayout {
        return if (LockPrefs.isAdFree(context)) {
            AlmanacFrameLayout(context,defStyleAttr)
        } else BottomAdLayout(context,defStyleAttr)
    }

    /**
     * Creates a new LoginMsgClick on each call.
     */
    fun getLoginMsgClick() : UserLoginListener {
        return LoginMsgClick()
    }


    /**
     * application is assigned first so the companion accessors work for the rest of startup, and
     * the locale is applied before any other setup. HTTP and application init run only in the main
     * process; an exception from initMMCHttp is printed, not rethrown, so startup continues
     * without the HTTP setup.
     */
    override fun onCreate() {
        super.onCreate()
        application = this
        onConfigLocale()
        AppConfig.setDebug(false)
        AppStartup.init(this)
        if (ScreenUtils2.isMainProcess(this)) {
            try {
                initMMCHttp()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val context = applicationContext
            onInitApplication(context)
        }
        registerActLife()

        MobSDK.init(this)
        MobSDK.submitPolicyGrantResult(true, null)

        // isDebug is read here after setDebug(false) above, and sandbox mode is turned off.
        OnlineParams.getInstance().setAppId("2094")
        OnlineParams.getInstance().setDebug(AppConfig.isDebug)
        OnlineParams.getInstance().setSandbox(false)

    }

    open fun onInitPush() {
        PushConfig.getInstance().init(applicationContext, packageName)
    }

    /**
     * Sets both LocaleHelper fields from the stored preferences before getAppLocale is called,
     * then applies the result; runs at startup and again on each locale-change broadcast.
     */
    protected fun onConfigLocale() {

        LocaleHelper.localeMode = AlmanacPrefs.getLanguage(this)
        LocaleHelper.localeStyle = AlmanacPrefs.getRegion(this)
        val locale = LocaleHelper.getAppLocale(this)
        "[application] locale:$locale"
        LocaleHelper.setAppLocale(this, locale)
    }

    /**
     * Main-process setup: image loader, string-keyed version handler registrations and the locale
     * receiver. An override that skips super loses all of these registrations.
     */
    protected open fun onInitApplication(context: Context) {
        FlowerLoader.getInstance().init(this)

        //注册各广告版本处理类
        val versionHelper = mMCVersionHelper

        // Several keys share one handler: alc_key_ad and version_key_gm_card use AdVersionHandler,
        // and the other three use AdNetworkVersionHandler.
        versionHelper.register("alc_key_ad", AdVersionHandler::class.java)
        versionHelper.register("version_key_baidu", AdNetworkVersionHandler::class.java)
        versionHelper.register("version_key_gdt", AdNetworkVersionHandler::class.java)
        versionHelper.register("version_key_inmobi", AdNetworkVersionHandler::class.java)
        versionHelper.register("version_key_gm_card", AdVersionHandler::class.java)
        // the Ziwei pages' pay handler
        versionHelper.register("elrevan_pay_version_helper", payment.PayVersionManager::class.java)

        //注册语言切换广播接收器
        val filter = IntentFilter()
        filter.addAction("oms.mmc.almanac.ACTION_LOCALE_CHANGED")
        ReceiverUtils.registerReceiver(context, LocaleChangeReceiver(), filter, true)
    }

    /**
     * Walks the whole running-process list and keeps the last entry whose pid matches; returns
     * null when the system gives no list, and the package name when no pid matches.
     */
    fun getProcessName(context: Context, pid: Int): String? {
        var processName: String? = context.packageName
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val processInfoList = manager.runningAppProcesses ?: return null
        for (processInfo in processInfoList) {
            if (pid == processInfo.pid) {
                processName = processInfo.processName
            }
        }
        return processName
    }

    override val workManagerConfiguration: Configuration get() {
        return workConfiguration
    }

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var application: AlmanacApplication

        @JvmStatic
        fun getInstance(): AlmanacApplication = application

        @JvmStatic
        val context: Context
            get() = application.applicationContext

        /**
         * Returns null when the context's application is not an MMCApplication.
         */
        fun getVersionHelper(context: Context): ConfigStore? {
            val app = context.applicationContext
            return if (app is MMCApplication) app.mMCVersionHelper else null
        }
    }
}
