/*
 * Sets up several ad SDKs from one entry point and records activities for the rest of the library.
 * initAd starts Audience Network and Google Mobile Ads every time and mutes ad audio. It starts
 * Pangle and AppLovin MAX only when their keys are non-empty. Given an Application context, it
 * also registers lifecycle callbacks that feed ActivityRecordManager. The GMLog debug flag, set
 * through setLogOn, gates test-device registration and Pangle's debug logging and is read when
 * those calls run, so it must be set before them. One shared instance is reached through the
 * companion.
 */
package oms.mmc.gmad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import oms.mmc.gmad.utils.GMLog
import java.util.Arrays

class AdManager {

    /**
     * 初始化穿山甲.
     */
    fun initTTAd(context: Context, ttAd: String) {
        // The init outcome only goes to the log, and a failure records just its code.
        PAGSdk.init(context,buildPangleConfig(context,ttAd),object : PAGSdk.PAGInitCallback{
            override fun success() {
                GMLog.i("pangle init success: ")
            }

            override fun fail(code: Int, msg: String) {
                GMLog.i("pangle init fail: $code")
            }

        })
    }



    private fun buildPangleConfig(context: Context, appId: String): PAGConfig {
        return PAGConfig.Builder()
            .appId(appId)
            .appIcon(android.R.drawable.sym_def_app_icon)
            .debugLog(GMLog.isDebug)
            .supportMultiProcess(false)
            .build()
    }

    /**
     * 初始化AppLovin SDK
     */
    fun initMax(context: Context, maxKey:String) {
        // The SDK key and context build the init configuration, with MAX named as the mediation
        // provider.
        val initializationConfiguration = AppLovinSdkInitializationConfiguration.builder(maxKey, context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()

        val sdk: AppLovinSdk = AppLovinSdk.getInstance(context)
        sdk.initialize(initializationConfiguration) { sdkConfiguration ->
            GMLog.i("AppLovinSdk-MAX init success: ")
        }
    }

    /** 设置音量. */
    fun setAppVolume(volume: Float) {
        MobileAds.setAppVolume(volume)
    }

    /** 初始化测试id. */
    fun addAdmobTestDevice(id: String) {
        // Outside debug mode this does nothing. The configuration built here holds only this
        // single id.
        if (GMLog.isDebug) {
            val testDeviceIds = Arrays.asList(id)
            val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            MobileAds.setRequestConfiguration(configuration)
        }
    }

    fun addFbTestDevice(id: String) {
        if (GMLog.isDebug) {
            AdSettings.addTestDevice(id)
        }
    }

    /** 设置日志开关. */
    fun setLogOn(isDebug: Boolean) {
        GMLog.isDebug = isDebug
    }

    fun initAd(context: Context) {
        // Empty keys skip both Pangle and MAX, so this overload starts only Audience Network and
        // Google Mobile Ads.
        initAd(context, "", "")
    }

    /** 初始化广告. */
    fun initAd(context: Context, ttAd: String, maxKey: String) {
        // 初始化Fb
        AudienceNetworkAds.initialize(context)

        // Admob初始化
        MobileAds.initialize(context) { onMobileAdsInitialized(it) }
        // Ads start muted; setAppVolume can raise the level later.
        MobileAds.setAppVolume(0.0f)
        // 初始化穿山甲
        if (ttAd != "") {
            initTTAd(context, ttAd)
        }
        // 初始化MAX
        if (maxKey != ""){
            initMax(context, maxKey)
        }

        // 进行Activity的队列管理
        if (context is Application) {
            // Only an Application context can register these callbacks; with any other context,
            // nothing from here adds entries to ActivityRecordManager.
            context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    ActivityRecordManager.instance.addActivity(activity)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    ActivityRecordManager.instance.removeActivity(activity)
                }
            })
        }
    }

    companion object {
        private val instanceLock = Any()
        private var sInstance: AdManager? = null

        val instance: AdManager
            get() {
                // The outer check skips the lock once the instance exists. The inner check stops
                // two threads that both saw null from each creating an instance.
                if (sInstance == null) {
                    synchronized(instanceLock) {
                        if (sInstance == null) {
                            sInstance = AdManager()
                        }
                    }
                }
                return sInstance!!
            }

        private fun onMobileAdsInitialized(initializationStatus: InitializationStatus) {
        }
    }
}
