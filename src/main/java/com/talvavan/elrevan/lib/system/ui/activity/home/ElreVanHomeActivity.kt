/*
 * Hosts the home screen: a five-page ViewPager2 whose page is kept in step with a bottom radio
 * navigation bar, plus the app-wide work done at startup. When the view is built, initData starts
 * login, payment, order and reminder setup, registers three application-level receivers and a
 * lifecycle-bound login observer, and acts on routing extras in the launch intent. Routing strings
 * from pushes, saved preferences or intent extras all go through actionByModuleName. The
 * companion's HOT_LIU_YEAR is shared mutable state: it is set from HotYearProvider at creation and
 * on each new intent, and overwritten when the online-data broadcast arrives. onDestroy releases
 * the pay helpers, clears the handler queue and unregisters the receivers that initService
 * registered.
 */
package com.talvavan.elrevan.lib.system.ui.activity.home

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RadioButton

import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2

import payment.PayController
import pay.GmPaySubscribeHelper
import pay.PayRecordHelper
import payment.PayVersionManager

import com.adjust.sdk.Adjust
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.elrevan.lib.system.receiver.LoginReceiver
import com.talvavan.elrevan.lib.system.service.ContactLoadService
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanMonthPanActivity
import com.talvavan.elrevan.lib.system.ui.dialog.FirstRegisterDialog
import com.talvavan.elrevan.lib.system.ui.fragment.CeSuanTabFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMineFragment
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import com.talvavan.elrevan.lib.system.ui.fragment.home.ElreVanMainNewFragment
import com.talvavan.elrevan.lib.system.utils.BackKeyHandler
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore
import com.talvavan.elrevan.lib.system.viewmodel.MainViewModel
import com.velviria.talvavan.login.http.LoginHttpClient

import user.UserManager

import activityhelper.ActivityLifecycleHelper

import oms.mmc.bcview.drag.BCDragView
import oms.mmc.bcview.navigation.BCNavigation
import oms.mmc.fastpager.base.BaseFastPagerActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.register.ComponentsBroadcastReceiver
import oms.mmc.fortunetelling.independent.base.utils.UserSyncUtils
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiRemindReceiver
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiRemindReceiverUser
import oms.mmc.fortunetelling.independent.ziwei.ZiweiRemindUtil
import oms.mmc.fortunetelling.independent.ziwei.util.AppStateUtils
import oms.mmc.fortunetelling.independent.ziwei.util.CommentUtils
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.fortunetelling.independent.ziwei.util.VIPManager
import oms.mmc.fu.manage.DadeOrderRecordHelper
import oms.mmc.fu.order.FuOrderHelper
import oms.mmc.util.AdjustIdStore
import analytics2.JsonUtils
import app.util3.KvStore as KvUtils

import app.promo.OnlineParams

import pay.PayStatistics

import cache.ContactManager
import contact.ContactModel

import hotyear.HotYearProvider

import x2.ElreVanVipRouter

import app.elrevan.navigation.ElreVanNavigator as ModuleRouter

import subscribe.YearSubscribeChecker

import billing.BillingHelper

import usercheck.UserInfoChecker

import cache.CacheCleaner

import launch.LaunchImageTools

import vl.ActivityInit as HomeSetupUtils

import navconfig.BCNavigationConfig

import pagerconfig.PagerConfig

import stat.StatEvents

import tabitem.ZiWeiTabItem

import java.util.Calendar

/**
 * Reachable through the router path below; the bottom bar's child order must match the tab order
 * built in onItemSet, because both directions of tab syncing map by index.
 */
@Route(path = "/library_elrevan2014/home")
class ElreVanHomeActivity : BaseFastPagerActivity() {

    private var isPause = false
    private lateinit var mLoginReceiver: LoginReceiver

    // 点击接收器
    private val mClickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs for the "mmc.talvavan.elrevan.action.click" broadcast registered in initService. A
        // null intent is ignored. Otherwise the year-subscription check always runs, and the
        // monthly subscription flow runs only when the extra flag is set and isGm is true.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            showHomeBottomAd()
            if (intent.getBooleanExtra("talvavan_elrevan_load_subs", false)) {
                if (isGm) {
                    monthSubsHandle()
                }
            }

            checkYearSubscribe()
        }
    }
    private var mGuideImageView: ImageView? = null
    private var mClickExit: BackKeyHandler? = null
    private lateinit var mSP: SharedPreferences
    /**
     * Person id from the launch extra "yuncheng_notify_person_id_new", or "" when it is absent;
     * monthSubsHandle uses it to look up the contact.
     */
    private var tempId = ""

    // 接收在线数据广播
    private val mOnLineDataUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles the "OnlineDataUpdated" broadcast that initUpdateVersion sends. It parses the
        // "homeMainYear" online key as JSON and reads "mainYear", passing the current HOT_LIU_YEAR
        // as the default. For example, {"mainYear":2024} sets the year to 2024, and a JSON object
        // without that field leaves the year unchanged.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }

            val mainYear = JsonUtils.toJsonObject(OnlineParams.getInstance().getKey("homeMainYear", "")).optInt("mainYear", HOT_LIU_YEAR)

            HOT_LIU_YEAR = mainYear
        }
    }
    private var isShowErrorDialog = false
    private var isShowGuide = false

    private var mLaunchImageTools: LaunchImageTools? = null

    /**
     * Reads the flag from KvUtils and yields true while nothing has been stored under the key.
     */
    private val isNeedShowRecommendDialog: Boolean
        get() = KvUtils.decodeBoolean(
                "first_enter_app_recommend_show",
                true // 默认是第一次安装运行需要推荐提示
        )

    /**
     * Its activity property is assigned at the top of onCreate, before the base class's onCreate
     * runs.
     */
    private val viewModel: MainViewModel by viewModels()
    private lateinit var mGmPaySubsUitl: GmPaySubscribeHelper

    private lateinit var mPayVersionManager: PayVersionManager
    private val mMode = ContactModel
    private lateinit var mHandler: Handler
    private lateinit var mSynContactRunnable: Runnable
    private var mActivityHelper = ActivityLifecycleHelper()

    /**
     * Only acts when the launch intent carries the "actioncontent" extra with a non-null value;
     * the routing is posted 50 ms later on the main looper instead of running inline.
     */
    private fun firebasePush() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra(PUSH_CLASS_PATH_KEY)) {
                val action = intent.getStringExtra(PUSH_CLASS_PATH_KEY)
                val handler = Handler(mainLooper)
                if (action != null) {
                    handler.postDelayed({ actionByModuleName(action) }, 50)
                }
            }
        }
    }

    /**
     * A name starting with "com." is used as an activity class name for an explicit intent that
     * also carries the month-chart arguments for the current date. Any other non-null name, such
     * as "add_person_new", is handed to the module navigator with false as its third argument.
     */
    private fun actionByModuleName(moduleName: String?) {
        if (moduleName == null || moduleName.startsWith("com.")) {
            val intent = Intent()
            if (moduleName != null) {
                intent.setClassName(this, moduleName)
            }
            intent.putExtras(ElrevanPanMonthPanActivity.getArguments(Calendar.getInstance()))
            startActivity(intent)
        } else {
            ModuleRouter.open(this, moduleName, false)
        }
    }

    /**
     * initData calls initService before this method, so the online-data receiver is already
     * registered when the UI-thread broadcast goes out.
     */
    private fun initUpdateVersion() {
        OnlineParams.getInstance()
                .loadOnlineData("10242") { _ ->
                    // 比较结果不影响后续逻辑，始终通知在线数据已更新
                    "false" == OnlineParams.getInstance().getKey("OnlineData", "false")
                    runOnUiThread { sendBroadcast(Intent("OnlineDataUpdated")) }
                }
    }

    private var vBCNavigation: BCNavigation? = null
    private var vBCDragView: BCDragView? = null
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Links the two controls both ways. Checking a radio button selects the page with the matching
     * index, and selecting a page checks the radio child at that position. Tabs 2 to 5 also log a
     * statistics event, while tab 1 does not.
     */
    private fun initTabs() {
        // 底部导航
        vBCNavigation = findViewById(R.id.vBCNavigation)
        loadNavigationData()
        vBCNavigation?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.vBCNavigationTab1 -> {
                    setVpCurItem(0)
                }
                R.id.vBCNavigationTab2 -> {
                    StatisticsManager.getInstance().onEvent(this, StatEvents.MAIN_MD_TAB_CLICK, StatEvents.MAIN_MD_TAB_LABEL)
                    setVpCurItem(1)
                }
                R.id.vBCNavigationTab3 -> {
                    StatisticsManager.getInstance().onEvent(this, StatEvents.MAIN_DADE_TAB_CLICK, StatEvents.MAIN_DADE_TAB_LABEL)
                    setVpCurItem(2)
                }
                R.id.vBCNavigationTab4 -> {
                    StatisticsManager.getInstance().onEvent(this, StatEvents.MAIN_CBG_TAB_CLICK, StatEvents.MAIN_CBG_TAB_LABEL)
                    setVpCurItem(3)
                }
                R.id.vBCNavigationTab5 -> {
                    StatisticsManager.getInstance().onEvent(this, StatEvents.HOME_PAGE_ONLINE, StatEvents.HOME_PAGE_ONLINE_LABEL)
                    setVpCurItem(4)
                }
            }
        }

        onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                (vBCNavigation?.getChildAt(position) as? RadioButton)?.isChecked =
                        true
            }
        }
        // Swiping is turned off, so the page only changes through the navigation bar or through
        // code that calls setVpCurItem.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.registerOnPageChangeCallback(onPageChangeCallback!!)

        // Runs after the listener and the page callback are in place, so checking the default
        // radio button also moves the pager.
        setDefaultTab()
    }

    private fun loadNavigationData() {
        val navigationConfig = BCNavigationConfig()
        navigationConfig.setLayoutId(R.layout.view_main_navigation)
        navigationConfig.setBackgroundRes(R.drawable.elrevan_bc_navigation_bg)
        vBCNavigation?.initNavigation(this, navigationConfig)
    }

    // 更新ViewPage 显示的位置
    private fun setVpCurItem(position: Int) {
        // Passing false jumps straight to the page with no smooth-scroll animation.
        viewPager2?.setCurrentItem(position, false)
    }

    private var isGm: Boolean = true

    /**
     * 初始化支付信息
     */
    private fun initGMInfo() {
        isGm = true
        mSP = PreferenceManager.getDefaultSharedPreferences(this)
    }

    private fun initPlay(savedInstanceState: Bundle?) {
        // Takes the pay manager from the lifecycle helper's provider under this key, and restores
        // its state when the activity is being recreated.
        mPayVersionManager = mActivityHelper.getManagerProvider().getManager(this, "elrevan_pay_version_helper") as PayVersionManager
        if (savedInstanceState != null)
            mPayVersionManager.restoreState(savedInstanceState)
    }

    /**
     * 月运预告付费订阅处理
     */
    private fun monthSubsHandle() {
        // A missing stored id list is replaced by "" before the contact lookup.
        val personIds = mSP.getString("main_yuncheng_person_ids", null)
        val contact = mMode.findContact(tempId, personIds ?: "")
        try {
            // Subscribing needs all three conditions: subscription is enabled for the contact, the
            // contact is not an example, and mPayVersionManager has been initialised. Each
            // successful call replaces mGmPaySubsUitl, and onDestroy releases only the last one
            // assigned. Any exception is printed and swallowed.
            if (PayRecordHelper.getInstance().isSubscribeEnabled(contact)) {
                if (contact?.isExample == true) {
                    return
                }

                // 月度预测订阅
                if (!::mPayVersionManager.isInitialized) {
                    return
                }
                mGmPaySubsUitl = GmPaySubscribeHelper(this, mPayVersionManager)
                mGmPaySubsUitl.startSubscribe(this)
            } else {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also re-run by the login observer after a user sync whose user info is valid.
     */
    private fun initDaDeOrder() {
        DadeOrderRecordHelper.initOrderRecord(this)
    }

    private fun adjust() {
        // Asks the Adjust SDK only while no ad id is stored, and saves only a non-empty result, so
        // the lookup stops once an id has been saved.
        if (TextUtils.isEmpty(AdjustIdStore.getInstance().getAdid(this))) {
            val adid = Adjust.getAdid()
            if (!TextUtils.isEmpty(adid)) {
                AdjustIdStore.getInstance().saveAdid(this, adid)
            }
        }
    }

    private lateinit var mOrderRunnable: Runnable

    override fun moreConfig(config: PagerConfig) {
        super.moreConfig(config)
        // Supplies the base pager activity's layout and hides its title bar.
        config.setLayoutId(R.layout.activity_main_elrevan)
        config.setShowTitleBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel.activity = this
        super.onCreate(savedInstanceState)

        mActivityHelper.onCreate(this)
        startService(Intent(this, ContactLoadService::class.java))

        // orEmpty keeps tempId non-null when the extra is missing.
        tempId = intent.getStringExtra("yuncheng_notify_person_id_new").orEmpty()

        // 开启个人月运预测提醒
        ZiweiRemindUtil.startPersonRemind(this, tempId)
    }

    /**
     * initData runs before the view model handles the intent. initTabs runs last, so setDefaultTab
     * reads defaultTabItem and defaultOpenLogin only after handleAction has been given the intent.
     */
    override fun initView() {
        super.initView()
        initData()
        viewModel.handleAction(intent)
        HomeSetupUtils.setup(this)

        initTabs()
    }

    private var isPush = false

    /**
     * An "openRule" extra in the intent takes precedence over the rule saved under
     * "Key_elrevan_push". For example, with no extra and the saved value "add_person_new", that
     * module opens, then openRule sets both the preference and the extra to "". The next onResume
     * then finds nothing to open.
     */
    private fun pushActionDo() {
        val mSP = PreferenceManager.getDefaultSharedPreferences(this)
        val pushAction = intent.getStringExtra("openRule")
        if (pushAction.isNullOrEmpty()) {
            val pushActionSP = mSP.getString("Key_elrevan_push", "")
            if ("" != pushActionSP) {
                isPush = true
                openRule(pushActionSP)
            }
        } else {
            isPush = true
            openRule(pushAction)
        }
    }

    private fun openRule(openRule: String?) {
        actionByModuleName(openRule)
        // Clearing both sources after a push-driven open keeps later resumes from repeating the
        // navigation.
        if (isPush) {
            val mSP = PreferenceManager.getDefaultSharedPreferences(this)
            mSP.edit().putString("Key_elrevan_push", "").apply()
            intent.putExtra("openRule", "")
            isPush = false
        }
    }

    /**
     * Adds five tabs with ids 0 to 4, taking their titles by index from the string array, so the
     * array needs at least five entries. This order defines the page indices that the navigation
     * bar and setVpCurItem use.
     */
    override fun onItemSet(mTabs: MutableList<ZiWeiTabItem>) {
        val titles = resources.getStringArray(R.array.elrevan_home_tabs)
        val titles_array_home = titles.toList()
        mTabs.add(ZiWeiTabItem(ElreVanMainNewFragment(), titles_array_home[0], 0L))
        mTabs.add(ZiWeiTabItem(ElreVanYunShiFragment(), titles_array_home[1], 1L))
        mTabs.add(ZiWeiTabItem(ElreVanContactListFragment(), titles_array_home[2], 2L))
        mTabs.add(ZiWeiTabItem(CeSuanTabFragment(), titles_array_home[3], 3L))
        mTabs.add(ZiWeiTabItem(ElreVanMineFragment(), titles_array_home[4], 4L))
    }

    private fun initHotTear() {
        // Called from initDatas, both at creation and on every new intent.
        HOT_LIU_YEAR = HotYearProvider.provideMainYear(applicationContext)
    }

    private fun handleJump() {
        // Returns without doing anything when the intent has no "moduleName" extra. moduleData is
        // optional and may be null when it is passed on.
        val moduleName = intent.getStringExtra("moduleName")
                ?: return

        val isWeb = intent.getBooleanExtra("isWeb", false)
        val moduleData = intent.getStringExtra("moduleData")

        if (isWeb) {
            ElreVanVipRouter.getInstance().openWeb(this, moduleName)
        } else {
            ElreVanVipRouter.getInstance().openModule(this, moduleName, moduleData)
        }
    }

    private fun initData() {
        // The calls below depend on their order: the HTTP client is initialised before the token
        // refresh, initGMInfo runs before the receivers are registered in initService, and
        // initService runs before initUpdateVersion broadcasts. The back-key handler is created
        // last.
        ElreVanVipRouter.init(this)

        viewModel.initGmH5Pay()
        executeAsyncTask()
        initGMInfo()
        initDialogHandler()
        LoginHttpClient.init(this)
        refreshLoginToken()
        initDatas()
        firebasePush()
        initService()
        initUpdateVersion()

        adjust()

        initDaDeOrder()

        viewModel.getHuangDaXianRecord()

        registerLoginBroadcast()
        handleJump()

        mClickExit = BackKeyHandler(this) { _, _ -> finish() }
    }

    private fun executeAsyncTask() {}

    private fun initDialogHandler() {
        // Bound to the main looper. A message with what == 0 shows the sync error dialog, but only
        // once mSynContactRunnable is set. onDestroy removes every pending message and callback.
        mHandler =
                object : Handler(Looper.getMainLooper()) {
                    override fun handleMessage(msg: Message) {
                        if (msg.what == 0 && this@ElreVanHomeActivity::mSynContactRunnable.isInitialized) {
                            PayStatistics.showSyncErrorDialog(this@ElreVanHomeActivity, mSynContactRunnable)
                            isShowErrorDialog = false
                        }
                        super.handleMessage(msg)
                    }
                }
    }

    private fun initDatas() {
        initHotTear()
    }

    private fun refreshLoginToken() {
        // A false result from the refresh is handled as an expired token and leads to reLogin.
        UserManager.getMsgHandler().refreshToken(this) { isLogin ->
            if (!isLogin) {
                // token过期，重新获取团账号
                reLogin()
            }
        }
    }

    private fun reLogin() {
        // The user is logged out before the dialog appears. The dialog callback then checks the
        // login state at that moment and chooses between the logged-in and not-logged-in handlers.
        UserManager.getMsgHandler().logout(applicationContext)
        PayStatistics.showReLoginDialog(this) {
            if (UserManager.getMsgHandler().isLogin())
                UserManager.getMsgHandler().getLoginHandler().handleLoggedIn(this, false)
            else
                UserManager.getMsgHandler().getLoginHandler().handleNotLoggedIn(this)
        }
    }

    private fun initService() {
        ZiWeiRemindReceiver.scheduleRemind(applicationContext)
        ZiWeiRemindReceiverUser.scheduleRemind(applicationContext)

        mLoginReceiver = LoginReceiver()
        // All three receivers are registered on the application context, which outlives this
        // activity, so onDestroy has to unregister them through unregisterReceiver.
        application.registerReceiver(mLoginReceiver, IntentFilter("talvavan_elrevan_login"))
        application.registerReceiver(mClickReceiver, IntentFilter("mmc.talvavan.elrevan.action.click"))
        application.registerReceiver(mOnLineDataUpdatedReceiver, IntentFilter("OnlineDataUpdated"))
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    override fun onDestroy() {
        CommentUtils.setCommentEnabled(this, false)
        AppStateUtils.setActive(this, false)
        if (!ZiweiRemindUtil.isShowGuide(this)) {
            ZiweiRemindUtil.resetGuide(this)
        }
        if (::mGmPaySubsUitl.isInitialized) {
            mGmPaySubsUitl.release()
        }

        if (::mPayVersionManager.isInitialized) {
            mPayVersionManager.release()
        }

        if (::mHandler.isInitialized) {
            if (::mSynContactRunnable.isInitialized) {
                mHandler.removeCallbacks(mSynContactRunnable)
            }
            if (::mOrderRunnable.isInitialized) {
                mHandler.removeCallbacks(mOrderRunnable)
            }
            // A null token removes every pending callback and message, which also covers any
            // runnables not removed explicitly above.
            mHandler.removeCallbacksAndMessages(null)
        }

        unregisterReceiver()

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (::mPayVersionManager.isInitialized) {
            // Results are forwarded to the pay manager only when it was created.
            mPayVersionManager.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Checking the radio button fires the navigation listener, which moves the pager to
     * defaultTabItem. If that index has no child, or the child is not a RadioButton, the safe cast
     * yields null and nothing is checked.
     */
    private fun setDefaultTab() {
        (vBCNavigation?.getChildAt(viewModel.defaultTabItem) as? RadioButton)?.isChecked =
                true
        if (viewModel.defaultOpenLogin) {
            if (!UserManager.getMsgHandler().isLogin()) {
                UserManager.getMsgHandler().getLoginHandler().goLogin(this)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads, such as pushActionDo in onResume and the
        // other intent-based helpers, see the new extras.
        setIntent(intent)
        initDatas()
        viewModel.parseIntent(intent)
        // -1 from the view model means no page change is requested.
        dealTabChange(viewModel.currentItem)
        intent?.let {
            viewModel.handlePushEnter(it)
        }
    }

    private fun dealTabChange(currentItem: Int) {
        if (currentItem != -1) {
            setVpCurItem(currentItem)
        }
    }

    override fun onResume() {
        super.onResume()
        mActivityHelper.onPageStart(localClassName)
        mActivityHelper.onResume()
        isPause = false
        // Runs on every resume. Because openRule clears the rule after use, a rule is acted on
        // only once.
        pushActionDo()
        showSyncErrorTip()

        showHomeBottomAd()
    }

    private fun showSyncErrorTip() {
        // The dialog appears only when the flag is set and the runnable has been initialised, and
        // the flag is cleared so it is not shown again on the next resume.
        if (isShowErrorDialog && ::mSynContactRunnable.isInitialized) {
            PayStatistics.showSyncErrorDialog(this, mSynContactRunnable)
            isShowErrorDialog = false
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        mActivityHelper.onPageEnd(localClassName)
        mActivityHelper.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            highLightGuideView()
        }
    }

    /**
     * 主页引导环节处理
     */
    private fun highLightGuideView() {
        // The registration dialog is shown at most once per activity instance, and only to users
        // who are not logged in while the stored guide flag is on. commitAllowingStateLoss lets
        // the transaction go through even if focus arrives after the instance state has been
        // saved.
        val isShow = ZiweiRemindUtil.isShowGuide(this)
        if (!UserManager.getMsgHandler().isLogin() && !isShowGuide && isShow) {
            isShowGuide = true
            mGuideImageView = ImageView(this).apply {
                setImageResource(R.drawable.elrevan_plug_guide_liunian_2021)
            }

            val dialog = FirstRegisterDialog()
            supportFragmentManager?.beginTransaction()
                    ?.let {
                        it.add(dialog, FirstRegisterDialog::class.java.simpleName)
                                ?.commitAllowingStateLoss()
                    }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses go to BackKeyHandler, whose callback finishes the activity. Before
            // initData has created the handler, the key falls through to the default handling.
            mClickExit?.onKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun checkYearSubscribe() {
        // 年度预测订阅处理
        val mContact =
                ContactManager.getInstance()?.getDefaultContact()
        // An empty string is sent as the user id when the user manager has none.
        val userId = if (!TextUtils.isEmpty(UserManager.getMsgHandler().userId)) UserManager.getMsgHandler().userId else ""
        YearSubscribeChecker.check(this, userId, mContact) {
        }

        // Only the first product of the first subscription group is queried.
        val goodsList = arrayListOf(PayController.SUBS_PRODUCTS[0][0])

        BillingHelper.getInstance().querySkuDetails(this, goodsList) { _, skuDetailsList ->
            skuDetailsList?.forEachIndexed { _, l ->
            }
        }
    }

    private fun registerLoginBroadcast() {
        // The observer is tied to this activity's lifecycle. Event 1 syncs the user and then runs
        // a VIP order check with a loading indicator, and it notifies fragments and reloads orders
        // only when the user info is valid. Event 2 notifies fragments, clears user data, orders
        // and cache, marks the logout, opens "add_person_new" and finishes. Events 3 and 4 only
        // notify fragments, and any other value is ignored.
        lifecycle.addObserver(ComponentsBroadcastReceiver(this) {
            when (it) {
                1 -> {
                    UserSyncUtils.syncUser(this) {
                        VIPManager().run {
                            val config = genConfig(this@ElreVanHomeActivity)
                            config?.showLoading = true
                            checkVipOrder(config!!)
                        }
                    }
                    if (!UserInfoChecker.isInvalid(UserManager.getMsgHandler().getUserInfo())) {
                        notifyFragments(it)

                        initDaDeOrder()
                    }
                }
                2 -> {
                    notifyFragments(it)
                    UserSyncUtils.clearUser()
                    FuOrderHelper.clearOrders(this)

                    CacheCleaner.with(this).clear()

                    SelectedServiceStore.getInstance().setLogout(true)
                    ModuleRouter.open(this, "add_person_new", false)

                    finish()
                }
                3 -> {
                    notifyFragments(it)
                }
                4 -> {
                    notifyFragments(it)
                }
            }
        })
    }

    private fun notifyFragments(type: Int) {
        // The type argument is not read here. Only fragments that are currently added are updated:
        // the mine fragment refreshes its user info, and the main and contact-list fragments
        // register their login callbacks.
        fragmentList?.forEach { item ->
            val fragment = item.fragment
            if (fragment is ElreVanMineFragment) {
                if (fragment.isAdded) {
                    fragment.updateUserInfo()
                }
            } else if (fragment is ElreVanMainNewFragment) {
                if (fragment.isAdded) {
                    fragment.registerLoginBroadcastCallback()
                }
            } else if (fragment is ElreVanContactListFragment) {
                if (fragment.isAdded) {
                    fragment.registerLoginBroadcastCallback()
                }
            }
        }
    }

    private fun showHomeBottomAd() {}

    private fun unregisterReceiver() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on initService having run.
        application.unregisterReceiver(mClickReceiver)
        application.unregisterReceiver(mOnLineDataUpdatedReceiver)
        application.unregisterReceiver(mLoginReceiver)

        try {
            // unbindService throws IllegalArgumentException when the connection is not bound; that
            // case is caught and printed.
            unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        var isHomePage = true
        /**
         * Default year, used until HotYearProvider or the online-data receiver replaces it. The
         * value is process-wide and is read by the accessors below.
         */
        var HOT_LIU_YEAR = 2023
        private var PUSH_CLASS_PATH_KEY = "actioncontent"

        /** The hot year under the names the year, month and pay pages ask for it by. */
        val currentYear get() = HOT_LIU_YEAR
        val year get() = HOT_LIU_YEAR

        fun getHotLiuYear() = HOT_LIU_YEAR

        fun currentYear() = HOT_LIU_YEAR

        /**
         * Builds arguments under the same "openRule" key that pushActionDo reads from the intent
         * extras.
         */
        fun createOpenRuleArguments(openRule: String?): Bundle {
            val args = Bundle()
            args.putString("openRule", openRule)
            return args
        }
    }
}
