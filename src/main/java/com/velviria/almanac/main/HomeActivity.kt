package com.velviria.almanac.main

import android.content.Intent
import android.os.Bundle
import com.velviria.almanac.service.RemindDetachWorker
import com.velviria.almanac.service.RemindService
import com.velviria.almanac.util.NotificationWorker
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import android.view.KeyEvent
import com.velviria.almanac.base.api.BaseFragmentApi
import app.calendar.CalendarFragmentProvider
import com.velviria.almanac.main.dailog.HomeExitStayDialog
import com.velviria.almanac.main.dailog.manager.MainAlertManager
import com.velviria.almanac.main.databinding.MainActivityHomeBinding
import com.velviria.almanac.main.view.BottomTabView
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.main.vm.MainUiVm
import com.velviria.almanac.main.vm.ExistViewModel
import com.velviria.almanac.base.util.ApiRequests
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import callback.ResponseCallback
import com.lzy.okgo.model.Response
import oms.mmc.gmad.FireBaseManager
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.util.AppInfoUtils
import fate.navigation.FateVipNavigator
import provider.ModuleProvider
import service.ServiceLocator
import service.api.WeatherProvider
import java.util.Calendar
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.util3.KvStore
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.base.bean.getDefaultPageConfig

/**
 * The home shell: the modules' tab fragments above the bottom bar. Each tab's fragment comes from its module's
 * provider through ServiceLocator; a tab whose module is not in the app stays empty. Tabs are keyed as the callers
 * name them: the intent's "action_tab_type" (a module's route path) or selectTab(key) opens one.
 */
class HomeActivity : AppCompatActivity(), BottomTabView.OnTabSelectListener {

    private class Tab(val key: String, val create: () -> Fragment?)

    private val tabs = listOf(
        // the almanac module's navigator gives its day fragment (NewHuangLiFragment) while that module is in the app
        Tab("key_almanac_fragment") {
            ServiceLocator.getInstance().navigator()?.createFragment(System.currentTimeMillis(), 0, 0)
        },
        Tab("key_calendar_fragment") {
            ServiceLocator.getInstance().getService(CalendarFragmentProvider::class.java)
                ?.createFragment(Calendar.getInstance(), false)
        },
        Tab("/fate/service/main") { ServiceLocator.getInstance().navigator()?.createFragment() ?: ServiceLocator.getInstance().getService(FateVipNavigator::class.java)?.getFragment() },
        Tab("/user/service/main") { ServiceLocator.getInstance().getService(ModuleProvider::class.java)?.getFragment() },
        // the weather module's page (Module.TabWeathers); the bottom bar has no button for it, the callers open it by key
        Tab("tab_weather") { ServiceLocator.getInstance().getService(WeatherProvider::class.java)?.getFragment() },
    )

    private lateinit var binding: MainActivityHomeBinding
    private val mainVm by viewModels<MainActivityVm>()
    private val uiVm by viewModels<MainUiVm>()
    private val existVm by viewModels<ExistViewModel>()
    private var exitDialog: HomeExitStayDialog? = null

    /** Where Play's in-app update flow reports back (AppUpdateUtil starts it). */
    val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}
    private var current = -1

    /** The home's recommend dialog while it is shown: NewRecommendAdListener closes it when its ad is clicked. */
    var newRecommendDialog: com.velviria.almanac.main.dialog.NewHomeRecommendDialog? = null
    /** The home's full-screen ad while one is held: InterstitialAdCallback drops it once it is closed or fails. */
    var interstitialAd: oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView? = null
    /** Posts the open ad's one retry (OpenAdListener). */
    var mHandler: android.os.Handler? = null

    class MainLooperHandler : android.os.Handler(android.os.Looper.getMainLooper())

    override fun onDestroy() {
        mHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Asks the ad networks for the home's open (full-screen) ad; OpenAdListener retries once a second later when
     * none fills (the ad stand-ins never fill, so the home goes on without one).
     */
    fun initOpenAd(isRetry: Boolean) {
        oms.mmc.gmad.ad.view.fullscreen.FullScreenAdView(this).apply {
            setOnAdViewListener(OpenAdListener(this@HomeActivity, isRetry))
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // the installed version the splash reads: a later start is no first install
        AlmanacPrefs.putStringPrefCommit(this, "key_version", AppInfoUtils.getVersionName(this))
        binding.bottomTab.onTabSelectListener = this
        binding.bottomTab.setBottomBg(null)
        val key = intent.getStringExtra("action_tab_type")
        // without a tab asked for, the default page the settings keep (0 the almanac, 1 the calendar)
        selectTab(if (tabs.any { it.key == key } || key == "/library_elrevan2014/main") key!! else tabs[AlmanacPrefs.getHomeMode(this)].key)
        // the back key asks before leaving, with ExistViewModel's tips (the fortune tips join them when they come)
        onBackPressedDispatcher.addCallback(this) {
            // the shown tab may take the key first (the calendar tab scrolls back from its news)
            val tab = supportFragmentManager.findFragmentByTag(tabs.getOrNull(current)?.key) as? BaseFragmentApi
            if (tab?.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) == true) return@addCallback
            exitDialog = HomeExitStayDialog(this@HomeActivity).apply { setOnDismissListener { exitDialog = null } }
            existVm.getExitData(this@HomeActivity)
        }
        existVm.exitTips.observe(this) { exitDialog?.showTips(it) }
        // the home's pop-ups from the modal service, once a tab asks for them (the first tab shown does)
        mainVm.showAlertDialog.observe(this) { if (it == true) MainAlertManager().showDialog(this) }
        mainVm.postShowAlertDialog()
        // the floating qifu button from the home's content page ("121"); the tabs draw their own title icons
        uiVm.floatingBtnData.observe(this) { uiVm.refreshFloatingBtn(binding.ivFloat, it) }
        uiVm.loadBCPageData {}
        // the bar's centre button: the blessing hub's item of content page "461" shows its picture there
        mainVm.bottomCenterIcon.observe(this) { binding.bottomTab.setCenterIcon(it.img); binding.bottomTab.showCenter(!it.img.isNullOrBlank()) }
        mainVm.loadBottomData()
        // the tasks the user claimed on the task server are marked done here; the store's treasure prices are cached
        mainVm.loadTaskList()
        mainVm.getPrice(this)
        // the daily notices' engine: kept in the foreground from the app's start, restarted every 20 minutes
        RemindService.startService(this, true)
        RemindDetachWorker.schedule(this)
        // the status bar's almanac cards (day, month, weather) brought up to date every 20 minutes
        NotificationWorker.schedule(this)
        // the work that waits until the home is shown: update check, push token, settings carry-over
        binding.root.post { Thread { initAfterUiShowBackground(this) }.start() }
    }

    /** Reports this device's push token to the collection service, where Firebase is set up in this build. */
    fun initFireBaseToken() {
        if (FirebaseApp.getApps(this).isEmpty()) return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            ApiRequests.reportFirebaseToken(this, token, object : ResponseCallback<String>() {
                override fun onSuccess(response: Response<String>) {}
            })
        }
    }

    /** Starts Firebase push, where the build carries Firebase's settings. */
    fun firebasePush() {
        if (FirebaseApp.initializeApp(this) != null) FireBaseManager.instance.init(this)
    }

    /** Stand-in: the weather page's ads come from an ad network, which this build leaves out; nothing is loaded. */
    fun loadWeatherAdData() {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra("action_tab_type")?.let { selectTab(it) }
    }

    /** Opens the tab of a key ("key_almanac_fragment", "key_calendar_fragment", a module's route path ...). */
    fun selectTab(key: String) {
        // the Ziwei route opens the fortune tab, which picks its sub-tab from selectChildTab
        val index = tabs.indexOfFirst { it.key == key || (key == "/library_elrevan2014/main" && it.key == "/fate/service/main") }
        if (index < 0) return
        if (key == "/library_elrevan2014/main" || key == "/fate/service/main") mainVm.selectChildTab.value = key
        binding.bottomTab.setSelect(index, false)
        showTab(index)
    }

    fun hiddenBottomBar(hide: Boolean) {
        binding.bottomTab.isVisible = !hide
    }

    /** The floating button shows while a tab lets it (it hides as the tab scrolls), once it has its picture. */
    fun showFloatAd(visible: Boolean) {
        binding.ivFloat.isVisible = visible && binding.ivFloat.drawable != null
    }

    /** The calendar tab's guide to its style switch (at [rect], once per style) and the almanac tab's guide (once). */
    fun showCalendarGuideView(mode: CalendarMode, rect: Rect) =
        showGuide("main_guide_calendar_${mode.cacheValue}", getString(R.string.main_guide_calendar), rect)

    fun showHuangLiGuideView() = showGuide("main_guide_huangli", getString(R.string.main_guide_huangli), null)

    private fun showGuide(key: String, text: String, rect: Rect?) {
        if (KvStore.getBoolean(key, false)) return
        KvStore.putValue(key, true)
        val root = window.decorView as ViewGroup
        val tip = TextView(this).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(0xCC000000.toInt())
            setPadding(32, 24, 32, 24)
            setOnClickListener { root.removeView(this) }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (rect != null) {
            params.gravity = Gravity.TOP or Gravity.END
            params.topMargin = rect.bottom
        } else {
            params.gravity = Gravity.CENTER
        }
        root.addView(tip, params)
    }

    private fun showTab(index: Int) {
        if (index == current) return
        current = index
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fm.fragments.forEach { transaction.hide(it) }
        val tag = tabs[index].key
        val shown = fm.findFragmentByTag(tag)
        if (shown != null) {
            transaction.show(shown)
        } else {
            tabs[index].create()?.let { transaction.add(binding.flContainer.id, it, tag) }
        }
        transaction.commitNowAllowingStateLoss()
    }

    /** The weather tab opens its city management from its views, whose context is this activity: the answer goes back to it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("tab_weather")?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onTabSelected(position: Int) = showTab(position)

    /** A tap on the tab shown: the tab goes back to its first page (the almanac tab takes SwitchPageEvent). */
    override fun onTabReselected(position: Int) = de.greenrobot.event.EventBus.getDefault().post(events.SwitchPageEvent(tabs[position].key))

    /** The centre button opens its item's target, as a tap on any of the home's content blocks does. */
    override fun onCenterClicked() {
        val block = mainVm.bottomCenterIcon.value ?: return
        getDefaultPageConfig().getAdClickListener()?.onAdClick(block, block.sort, block.adList?.firstOrNull())
    }
}
