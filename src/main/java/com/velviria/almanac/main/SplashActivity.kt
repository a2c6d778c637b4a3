/*
 * Runs the launch screen. It applies the saved locale and HTTP language parameter, shows either a
 * themed image or an animated logo, starts background setup, and then decides when to leave. Every
 * exit goes through launchNext, which jumps at most once and only after the ad-ended flag is set
 * and no full-screen or open ad is still on screen. Several timers post the same goMainRunnable as
 * a fallback, and the ad callbacks set the shared flags before calling launchNext, so the first
 * path to finish wins and later calls are ignored. jumpToMain then opens either the notification
 * guide or the home screen.
 */
package com.velviria.almanac.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.main.databinding.AlcActivitySplashBinding
import com.velviria.almanac.main.vm.SplashVm
import com.velviria.almanac.util.MemoryUtil
import com.velviria.almanac.util.RemoteConfig
import com.velviria.almanac.util.res.AlmanacPrefs
import com.taobao.accs.common.ThreadPoolExecutorFactory
import analytics2.AnalyticsEvents
import app.almanac.log.Logger
import device.DeviceHelper
import app.nav.AdClickHandler
import app.promo.OnlineParams
import app.reminder.ReminderEntry
import app.theme.AppThemeStore
import app.util3.KvStore
import account.VipManager
import de.greenrobot.event.EventBus
import shortcut.ShortcutHelper
import image.loadSvga
import image.loadSvgaImage
import java.io.IOException
import java.util.Calendar
import locale.widget.LocaleHelper
import oms.mmc.app.MMCApplication
import oms.mmc.gmad.ad.view.base.BaseAdInfo
import oms.mmc.gmad.ad.view.base.BaseAdView
import oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView
import oms.mmc.gmad.ad.view.open.GoogleOpenManager
import oms.mmc.gmad.utils.GMLog
import oms.mmc.util.AppConfig
import http.HttpClient
import router.RouteChecker
import garratix.GarraTixHelper

class SplashActivity : BindingBaseUI<AlcActivitySplashBinding>() {
    private val viewModel: SplashVm by viewModels()
    /**
     * Passed to the home screen as the "ads" extra. It becomes true on a first launch or once a
     * splash ad has actually shown.
     */
    private var isShowAd = false
    /**
     * Main-looper handler that owns the fallback timers, so onDestroy can cancel them.
     */
    private val mHandler: Handler = MainHandler(Looper.getMainLooper())
    /**
     * These flags feed needLaunchNext. isSplashAD picks whether the ad-finished flag or the
     * animator-finished flag is the one that counts.
     */
    private var isDataInited = false
    private var isSplashADFinished = false
    private var isSplashAnimatorFinished = false
    private var isSplashAD = false

    /**
     * Consumes every key event, including Back, so keys cannot leave the splash screen while it
     * decides where to go.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = true

    override fun initViews() {
        DeviceHelper.setup(this)
        resetLanguage()
        // A value of 1 marks a launch from a date push notification, which is reported as an
        // analytics event.
        intent.getIntExtra("FROM", 0)?.also {
            if (it == 1) {
                AnalyticsEvents.onEvent(this, "V590_push_date_click")
            }
        }


        //闪屏图片
        AppThemeStore.loadTheme().also {
            // A non-blank themed splash image replaces the built-in logo animation; otherwise the
            // logo layout is shown and animated.
            if (it.splashImage?.isNotBlank() == true) {
                viewBinding.clSplash.isVisible = false
                viewBinding.ivSplash.isVisible = true
                viewBinding.ivSplash.loadSvgaImage(it.splashImage)
            } else {
                viewBinding.clSplash.isVisible = true
                playSplash()
            }
        }

        // Devices reporting 1 to 4 GB of total memory, or currently low on memory, have festival
        // images turned off in both preference sets. For example, a 3 GB device always gets them
        // disabled.
        if (MemoryUtil.run {
                val totalMemoryGb = getTotalMemoryGb(this@SplashActivity)
                totalMemoryGb in 1..4 || this.isLowMemory(this@SplashActivity)
            }) {
            AlmanacPrefs.setWnlFestivalImgEnabled(this@SplashActivity, false)
            AlmanacPrefs.setHlFestivalImgEnabled(this@SplashActivity, false)
        }

        //配置是否去广告
        viewModel.showLunchPhoto {
            // Users who need no splash ad (VIP or ad-free) get a 2000 ms fallback here, in
            // addition to the timers set further down.
            if (!isNeedSplashAd()) {
                postDelay(goMainRunnable, 2000)
            }
        }

        //是否显示广告图片
        viewModel.liveIsShowAD.observe(this) { show ->
            viewBinding.ivAd.isVisible = show
        }

        viewModel.liveADData.observe(this) {
            it?.apply {
                viewBinding.ivAd.loadSvgaImage(it.img)
                // Tapping the in-house ad image clears the blocking flags and launches the next
                // screen first, then hands the ad's content type and content to AdClickHandler.
                // Setting isClickAd also turns later fallback timers into no-ops.
                viewBinding.ivAd.setOnClickListener { _ ->
                    isCancleLaunchHome = false
                    isAdShowEnd = true
                    isShowingFbAd = false
                    isClickAd = true
                    launchNext()
                    AdClickHandler(false).apply {
                        handle(
                            this@SplashActivity,
                            it.contentType,
                            it.content
                        )
                    }
                }
            }
        }

        //添加快捷
        val settings = this@SplashActivity.getSharedPreferences(SP_SPLASH, Context.MODE_PRIVATE)
        // The shortcut is added only once, because the flag stored in the SP_SPLASH preferences
        // stops later launches from adding it again.
        if (!settings.getBoolean("isAddShortcut", false)) {
            ShortcutHelper.addShortcut(this)
            settings.edit().putBoolean("isAddShortcut", true).apply()
        }

        val launch = AlmanacPrefs.getStringPref(this, "key_version")
        // An empty stored version marks the first run. No splash ad is requested, isShowAd is set
        // so the home screen learns of it, and the screen moves on after 1500 ms.
        if (launch.isNullOrBlank()) {
            // 第一次安装启动
            isShowAd = true
            postDelay(goMainRunnable, 1500)
        } else {
            setSplashAd()
        }

        // 后台获取广告ID
        ThreadPoolExecutorFactory.execute {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
                AppConfig.log("Rowan", "id:" + adInfo.id)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            }
        }

        initApplicationWork()
    }

    private var isShowingFbAd = false

    private var isAdShowEnd = false
    private var isCancleLaunchHome = false

    private var isLaunching = false

    private var isClickAd = false
    /**
     * Once set, goMainRunnable does nothing when its timer fires.
     */
    fun clickAd() {
        this.isClickAd = true
    }

    /**
     * With data already ready this goes straight to launchNext. Otherwise it records that a splash
     * ad was shown and finished and lets needLaunchNext decide.
     */
    fun onGmAdClose(adClose: Boolean) {
        isAdShowEnd = adClose
        isClickAd = false
        if (isDataInited) {
            launchNext()
        } else {
            isSplashADFinished = true
            isSplashAD = true
            autoLaunchNext()
        }
    }

    fun onGmAdLoadFailed(adLoadFailed: Boolean) {
        isClickAd = true
    }

    fun onGmAdOpened(adLoadOpened: Boolean) {
        isClickAd = true
    }

    /**
     * Records whether the ad ended successfully and launches only when needLaunchNext agrees.
     */
    fun loadFinish(endSuccess: Boolean) {
        isAdShowEnd = endSuccess
        if (needLaunchNext()) {
            launchNext()
        }
    }
    private fun autoLaunchNext() {
        if (needLaunchNext()) {
            launchNext()
        }
    }

    /**
     * True only when data is ready, the relevant splash step is done and the ad-ended flag is set.
     * For example, with isSplashAD false, a finished ad is not enough until
     * isSplashAnimatorFinished is also true.
     */
    private fun needLaunchNext(): Boolean {
        return isDataInited &&
                ((isSplashAD && isSplashADFinished) || (!isSplashAD && isSplashAnimatorFinished)) &&
                isAdShowEnd
    }

    /**
     * VIP users never get a splash ad; other users get one unless they are ad-free.
     */
    private fun isNeedSplashAd(): Boolean {
        return if (VipManager.isVip()) {
            false
        } else {
            !VipManager.isAdFree()
        }
    }

    /**
     * Fallback body shared by every delay. It forces the ad-ended flag and launches, but is
     * skipped entirely once isClickAd is set, so a clicked ad is not cut short.
     */
    private val goMainRunnable = Runnable {
        if (!isClickAd) {
            isCancleLaunchHome = false
            isAdShowEnd = true
            launchNext()
        }
    }

    private fun initApplicationWork() {
        // Background setup run on each splash launch: online parameters are preloaded, reminders
        // are refreshed through an event, and the helper is initialised.
        OnlineParams.getInstance().preload("2094")

        // 刷新闹钟
        val calendar = Calendar.getInstance()
        // The entry carries the current time and is posted on the default EventBus, so subscribers
        // registered there receive it.
        val message = ReminderEntry(
            3,
            applicationContext,
            calendar
        )
        EventBus.getDefault().post(message)

        // 初始化灵签
        GarraTixHelper.init(applicationContext)
    }

    /**
     * Applies the saved locale and sends it as a common HTTP parameter in language_country form.
     * For example, en_US is sent as "en_US", while zh_CN alone is sent lowercase as "zh_cn".
     */
    private fun resetLanguage() {
        LocaleHelper.setAppLocale(this, LocaleHelper.getAppLocale(this))
        val params = HttpParams()
        val newLocale = LocaleHelper.getAppLocale(this)
        val mmc_lang = newLocale.language + "_" + newLocale.country
        if ("zh_CN" == mmc_lang) {
            params.put("mmc_lang", "zh_cn")
        } else {
            params.put("mmc_lang", mmc_lang)
        }
        HttpClient.getInstance().commonParams = params
    }

    /**
     * The guards run in order and each returns silently: a cancelled launch, an ad not yet ended,
     * a launch already under way, or an ad still showing. isLaunching is set before the jump, so
     * later timers and ad callbacks cannot start a second screen.
     */
    private fun launchNext() {
        if (isCancleLaunchHome) {
            return
        }
        if (!isAdShowEnd) return
        if (isLaunching) {
            return
        }
        if (isShowingFbAd) {
            return
        }
        isLaunching = true
        jumpToMain()
    }


    private fun jumpToMain() {
        // Until the notification guide has been shown, it opens first and the current time is
        // stored under vip_guide_gap; the home screen is not opened in that case.
        if (!NotifyGuideActivity.isGuideShowed()) {
            KvStore.putValue("vip_guide_gap", System.currentTimeMillis())
            startActivity(Intent(this, NotifyGuideActivity::class.java))
            finish()
            return
        }

        val intent = Intent(this, HomeActivity::class.java)
        // The extras this screen was started with, such as push payload keys, are forwarded to the
        // home screen.
        if (this.intent != null) {
            intent.putExtras(this.intent)
            val longExtra = intent.getLongExtra("ext_data", 0)
            if (0L != longExtra) {
                intent.putExtra("ext_data", longExtra)
            }
        }

        // When the habit service route is registered, the home screen is asked to open on the
        // subscriber tab.
        if (RouteChecker.isRegistered("/habit/service/main")) {
            intent.putExtra("action_note_tab_type", "key_subscriber_fragment")
        }
        intent.putExtra("ads", isShowAd)
        // 打印推送
        if (this.intent.extras != null) {
            for (key in this.intent.extras!!.keySet()) {
                Logger.debug(
                    "firebasePush",
                    "Key: $key Value: " + this.intent.extras!!.get(key)
                )
            }
            intent.putExtras(intent.extras!!)
        }

        startActivity(intent)
        // 在下一次消息循环中结束当前页面
        Handler(Looper.getMainLooper()).post {
            finish()
        }
    }

    override fun initBinding(binding: AlcActivitySplashBinding) {
    }

    /**
     * Fades the view in while sliding it from the given Y offset back to its place, both over 1000
     * ms. A negative offset drops it in from above; a positive one raises it from below.
     */
    private fun playSignAnim(signView: View, offset: Float) {
        val alpha = ObjectAnimator.ofFloat(signView, "alpha", 0f, 1f)
        val oa1 = ObjectAnimator.ofFloat(signView, View.TRANSLATION_Y, offset, 0f)
        oa1.duration = 1000
        alpha.duration = 1000
        alpha.start()
        val animSet = AnimatorSet()
        animSet.playTogether(oa1, alpha)
        animSet.start()
    }

    private fun playSplash() {
        // Keeps the last frame of the logo animation on screen after it stops.
        viewBinding.ivLogo.setClearsAfterStop(false)
        viewBinding.ivLogo.loadSvga("alc_splash_logo.svga")

        playSignAnim(viewBinding.ivSign1, -30f)
        playSignAnim(viewBinding.ivSign2, 30f)
    }

    private fun postDelay(runnable: Runnable, delayMillis: Long) {
        mHandler.postDelayed(runnable, delayMillis)
    }

    private class MainHandler(looper: Looper) : Handler(looper)

    override fun onDestroy() {
        super.onDestroy()
        /**
         * Removing the pending fallback stops a timer from launching the next screen after this
         * activity is destroyed.
         */
        mHandler.removeCallbacks(goMainRunnable)
    }

    /**
     * Paid users skip the ad and leave after 2000 ms. Others get a 6000 ms cap, and the remote
     * config picks the ad: "1" for an app-open ad, "2" (also the default) for a full-screen ad,
     * and any other value for none.
     */
    private fun setSplashAd() {
        if (PayHelper2.isPaid(this)) {
            postDelay(goMainRunnable, 2000)
        } else {
            postDelay(goMainRunnable, 6000)

            val splashAdType: String = RemoteConfig.getSplashAdType("2");
            if ("1" == splashAdType) {
                setOpenAd()
            } else if ("2" == splashAdType) {
                setFullAd()
            }
        }
    }


    private fun setFullAd() {
        val mMMCAdConfig =
            RemoteConfig.getSplashAdmobId("ADMOB_FULL_SCREEN_AD_UNIT_ID")

        val fullAdView: FullScreenAdView = FullScreenAdView(this);
        fullAdView.setUpSettings(mMMCAdConfig);
        // The view only loads; showing happens in onLoadSuccess, so a slow load can be overtaken
        // by the 6000 ms fallback.
        fullAdView.setIsJustLoadAd(true);

        fullAdView.start()
        AnalyticsEvents.onEvent(this, "V604_splash_full_start")
        fullAdView.addOnAdViewListener(object : BaseAdView.AdViewListener() {

            override fun onAdClicked(adInfo: BaseAdInfo) {
                super.onAdClicked(adInfo)
                GMLog.i("setFbFullAd   onAdClicked")
            }

            override fun onAdFailed(adInfo: BaseAdInfo, errorCode: Int, message: String) {
                super.onAdFailed(adInfo, errorCode, message)
                AnalyticsEvents.onEvent(this@SplashActivity, "V604_splash_full_fail")
                // A failure is handled like a close: the showing flag is cleared and the ad marked
                // ended, so launchNext can proceed at once.
                isShowingFbAd = false
                isCancleLaunchHome = false
                isAdShowEnd = true
                launchNext()
            }

            override fun onAdShow(adInfo: BaseAdInfo) {
                // Once the ad is showing, isShowingFbAd blocks launchNext, including from the
                // fallback timer, until the ad closes or fails.
                isShowAd = true
                isShowingFbAd = this@SplashActivity.isShowAd
                super.onAdShow(adInfo)
                GMLog.i("setFbFullAd   onAdShow")
                AnalyticsEvents.onEvent(this@SplashActivity, "V604_splash_full_show")
                //----- KEY for Adjust
                Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
            }

            override fun onCloseAd() {
                super.onCloseAd()
                isShowingFbAd = false
                isCancleLaunchHome = false
                isAdShowEnd = true
                launchNext()
                GMLog.i("setFbFullAd   onCloseAd")
            }

            override fun onLoadSuccess() {
                super.onLoadSuccess()
                AnalyticsEvents.onEvent(this@SplashActivity, "V604_splash_full_LoadSuccess")
                fullAdView.showAd()
            }

            override fun onPaidEvent(adInfo: BaseAdInfo, info: AdapterResponseInfo?, adValue: AdValue) {
                super.onPaidEvent(adInfo, info, adValue)
                val adRevenue = AdjustAdRevenue("admob_sdk")
                // Revenue arrives in micros and is divided by one million. For example, 25000
                // micros is reported as 0.025 in the ad's currency.
                adRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
                info?.adSourceName?.let { adRevenue.setAdRevenueNetwork(it) }
                Adjust.trackAdRevenue(adRevenue)
            }
        })
    }

    private fun setOpenAd() {
        // Throws ClassCastException if the application context is not an MMCApplication.
        val application =
            applicationContext as MMCApplication

        val openManager = GoogleOpenManager.getInstance(
            application,
            "ADMOB_APP_OPEN_AD_UNIT_ID"
        )
        openManager?.apply {

            setAdCallbackListener(object : BaseAdInfo.AdCallbackListener {
                override fun onLoadSuccess(adInfo: BaseAdInfo) {
                }

                override fun onLoadAdView(adInfo: BaseAdInfo, adView: View) {
                }

                override fun onAdLoadFailed(
                    adInfo: BaseAdInfo,
                    errorCode: Int,
                    responseMode: Int,
                    message: String
                ) {
                }

                // As with the full-screen ad, showing blocks launchNext until onAdFinish clears
                // the flag.
                override fun onAdShow(adInfo: BaseAdInfo) {
                    isShowAd = true
                    isShowingFbAd = isShowAd

                    //----- KEY for Adjust
                    Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
                }


                override fun onAdClick(adInfo: BaseAdInfo) {
                }

                // Any finish result, successful or not, ends the ad and lets launchNext proceed.
                override fun onAdFinish(adInfo: BaseAdInfo, result: Boolean) {
                    isShowingFbAd = false
                    isCancleLaunchHome = false
                    isAdShowEnd = true
                    launchNext()
                }

                override fun onClickClose(adInfo: BaseAdInfo) {
                }

                override fun onPaidEvent(
                    adInfo: BaseAdInfo,
                    info: AdapterResponseInfo?,
                    adValue: AdValue
                ) {
                    val adRevenue = AdjustAdRevenue("admob_sdk")
                    adRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
                    info?.adSourceName?.let { adRevenue.setAdRevenueNetwork(it) }
                    Adjust.trackAdRevenue(adRevenue)
                }
            })
        }
        // This activity is passed in as started before auto show is turned on and the ad is
        // requested.
        openManager!!.onActivityStarted(this@SplashActivity)
        openManager.setAutoShow(true)
        openManager.requestAd()
    }

    companion object {
        /**
         * Name of the preferences file that holds the one-time shortcut flag.
         */
        const val SP_SPLASH = "sp_splash"
    }
}
