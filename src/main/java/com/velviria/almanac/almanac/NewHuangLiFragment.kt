/*
 * Builds the almanac home screen: a toolbar whose tabs drive a non-swipeable ViewPager2 of tab
 * pages, a SlidingBehindLayout that can move from index 1 to an index-2 page holding an optional
 * daily fragment, and a floating date strip over the top background. initViews wires all of it
 * once, and the activity-scoped view models carry shared state: selectChildTab keeps the selected
 * tab and the view model in step, dateObserver refreshes every date text, and isNewsTitleBar swaps
 * the title layouts. Theme changes arrive through EventBus between onCreate and onDestroy and end
 * in setTopBgImage. onKeyDown unwinds news mode, the second tab and the daily page, in that order.
 */
package com.velviria.almanac.almanac

import analytics2.AnalyticsEvents
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ScrollingView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import bottombar.BottomBarListener
import de.greenrobot.event.EventBus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHomeHuangliBinding
import com.velviria.almanac.almanac.fragment.AlmanacCompareFragment
import com.velviria.almanac.almanac.mvvm.HuangLiMainModel
import com.velviria.almanac.almanac.view.SlidingBehindLayout
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.BaseFragmentApi
import com.velviria.almanac.base.bean.HuangLiTab
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.databinding.BaseTitleHuangliBinding
import com.velviria.almanac.base.databinding.BaseTitleTabBinding
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.getAppColor
import com.velviria.almanac.expansion.getClassSimpleName
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.viewpagerMediator
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.system.ActivityLauncher
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.ResourceHelper
import app.daily.DailyServiceHelper
import app.almanac.display.DateUtils
import events.SwitchPageEvent
import image.loadImage
import image.loadSvga
import image.loadSvgaImage
import service.ServiceLocator
import app.fragment.provider.FragmentProvider
import app.nav.ModuleRouter
import app.theme.AppThemeStore
import app.util3.DensityUtils
import app.util3.KvStore
import java.util.Calendar

/**
 * 新的黄历 Fragment
 */
class NewHuangLiFragment : BaseBindingFragment<AlmanacFragmentHomeHuangliBinding>(), BaseFragmentApi {

    /**
     * Scoped to the activity, so other fragments of the same activity read and write the same
     * news-title and date state.
     */
    private val huangLiMainVm by activityViewModels<HuangLiMainModel>()
    private val mainActivityVm by activityViewModels<MainActivityVm>()
    /**
     * Read only when the news icon is clicked, to get the ad click listener.
     */
    private val pageConfig by lazy { getDefaultPageConfig() }
    /**
     * Stays null when DailyServiceHelper finds no fragment; then nothing is added and
     * onActivityResult forwards nothing.
     */
    private var dailyFragment: Fragment? = null
    /**
     * Set only by showFloatDate, and it picks white over red for the top backgrounds. The
     * isNewsTitleBar observer uses its own parameter of this name and leaves this field unchanged.
     */
    private var isNews = false
    /**
     * Replaced in initViews by the stored "key_yunshi_type" preference.
     */
    var yunshiType: String = "ELREVAN"
    /**
     * Together with the tab position, decides whether the floating date strip is shown.
     */
    private var isShowFloatTop = false

    /**
     * Kept as a Lazy object, not only a delegate, so the lifecycle observer below can force
     * creation.
     */
    private val launcherLazy = lazy { ActivityLauncher(this) }

    private val launcher: ActivityLauncher by launcherLazy

    init {
        // 在 onCreate 时创建 launcher
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Reading value creates the launcher during onCreate rather than on the first
                // yunshi click.
                launcherLazy.value
            }
        })
    }

    /**
     * Cached so createFragment hands the pager the same instance each time it asks for a tab.
     */
    private val tabHuangLiFm by lazy { TabHuangLiFm() }
    private val tabBaZiFm by lazy { FragmentProvider.instance.createFragment() }

    /**
     * Order fixes tab positions: 0 is HuangLi and 1 is BaZi. onKeyDown, the float-date rule and
     * the position lookups depend on this order.
     */
    private val tabList = listOf(
        HuangLiTab.HuangLi,
        HuangLiTab.BaZi,
    )

    /**
     * Depth-first search over the children of view, not view itself. A null, non-group or empty
     * view gives false. The first ScrollingView or AppBarLayout reached decides the answer. A
     * nested group stops the search only when it answers true.
     */
    private fun childCanScrollVertically(view: View?, direction: Int): Boolean {
        if (view == null) return false
        if (view !is ViewGroup) return false
        if (view.childCount == 0) return false

        for (i in 0 until view.childCount) {
            val childAt = view.getChildAt(i)
            // Returns even when the answer is false, so later siblings are never checked.
            if (childAt is ScrollingView) return childAt.canScrollVertically(direction)
            if (childAt is AppBarLayout) {
                // AppBarLayout 偏移为 0 时视为不可滚动
                val isExpanded =
                    ((childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?)
                        ?.topAndBottomOffset == 0
                return !isExpanded
            }
            if (childAt is ViewGroup) {
                // A false from this subtree falls through to the next sibling.
                if (childCanScrollVertically(childAt, direction)) return true
            }
        }
        return false
    }

    private fun initSlideLayout() {
        viewBinding.slideLayout.setChangeListener(object : SlidingBehindLayout.ChangeListener {
            override fun onSlide(slideOffset: Float) {
                // When activity is null the safe cast yields null and nothing is called. A
                // slideOffset of 0.25 gives a bottom bar alpha of 0.75.
                if (activity == null || activity is BottomBarListener) {
                    (activity as? BottomBarListener)?.onBottomBarAlphaChange(1 - slideOffset)
                }
            }

            override fun onSlideStateChanged(state: SlidingBehindLayout.SlideState) {
            }
        })
        // On page index 1 with the normal title bar and the first tab, the answer comes from the
        // visible pager page. In news mode or on another tab it is always true and bottom bar
        // sliding is enabled. On any other index it is false and bottom bar sliding is disabled.
        // isNewsTitleBar must hold a value before this runs, or the !! throws.
        viewBinding.slideLayout.setScrollCheckHandler { _, direction ->
            if (viewBinding.slideLayout.currentIndex == 1) {
                // 非资讯标题栏且位于第一页时，由 viewPager 内容决定能否滚动
                if (!huangLiMainVm.isNewsTitleBar.value!! && viewBinding.viewPager.currentItem == 0) {
                    viewPagerCanScrollVertically(direction)
                } else {
                    ServiceLocator.getInstance().getBottomBarController().setSlideEnabled(this, true)
                    true
                }
            } else {
                ServiceLocator.getInstance().getBottomBarController().setSlideEnabled(this, false)
                false
            }
        }
    }

    /**
     * Finds the first RecyclerView child of the ViewPager2 and the page view at currentItem, then
     * searches that page. It gives false with no RecyclerView, an empty adapter, or a page that is
     * not laid out, because findViewByPosition then yields null.
     */
    private fun viewPagerCanScrollVertically(direction: Int): Boolean {
        // ViewPager2 的页面放在其内部的 RecyclerView 中
        val viewPager = viewBinding.viewPager
        var childAt: RecyclerView? = null
        for (i in 0 until viewPager.childCount) {
            val it = viewPager.getChildAt(i)
            if (it is RecyclerView) {
                childAt = it
                break
            }
        }
        if (childAt != null && (childAt.adapter?.itemCount ?: 0) != 0) {
            return childCanScrollVertically(childAt.layoutManager?.findViewByPosition(viewPager.currentItem), direction)
        }
        return false
    }

    override fun initViews() {
        // A stored guide flag makes the activity view model show its alert dialog.
        if (KvStore.getBoolean("huangli_mode_guide", false)) {
            mainActivityVm.postShowAlertDialog()
        }
        yunshiType = AlmanacPrefs.getStringPref(context, "key_yunshi_type")
        // Posted so the bottom bar controller attaches only after the current layout pass has run.
        viewBinding.toolbar.tabLayout.post {
            ServiceLocator.getInstance().getBottomBarController().attachHomeFragment(this)
        }
        // Init dailyFragment
        dailyFragment = DailyServiceHelper.findFragment()
        // no daily module in the app: nothing slides in behind the almanac
        if (dailyFragment != null) childFragmentManager.beginTransaction().apply {
            // Tagged by class simple name and committed allowing state loss, so it also works
            // after state is saved.
            replace(R.id.almanac_main_daily_fl, dailyFragment!!, dailyFragment.getClassSimpleName())
            commitAllowingStateLoss()
        }

        val toolbar: BaseTitleHuangliBinding = viewBinding.toolbar
        toolbar.root.run {
            // 顶部留出状态栏高度
            setPadding(paddingStart, getStatusBarHeight(context), paddingEnd, paddingBottom)
        }

        huangLiMainVm.titleLeftIcon.observe(this) { model ->
            val adList = model.adList
            // Only the first ad is used. An empty or null list leaves ivNews unchanged.
            if (adList.isNullOrEmpty().not()) {
                val adContentModel = model.adList!![0]
                toolbar.ivNews.layoutParams = toolbar.ivNews.layoutParams.apply {
                    width = DensityUtils.dp2px(adContentModel.width)
                    height = DensityUtils.dp2px(adContentModel.height)
                }

                // Size comes from the ad in dp, while visibility depends on a non-empty image. A
                // missing image loads "" and stays hidden.
                toolbar.ivNews.isVisible = adContentModel.img.isNullOrEmpty().not()
                toolbar.ivNews.loadImage(adContentModel.img ?: "")
                toolbar.ivNews.setOnClick { _ ->
                    val adBinder = pageConfig.getAdClickListener()
                    // The listener may be null; then a click only logs the analytics event.
                    adBinder?.bindAdContent(model, 0, adContentModel)
                    AnalyticsEvents.onEvent(context, "V543_huangli_leftbtn")
                }
            }
        }

        // Runs 1500 ms after setup. It shows the mode button at a fixed 74x24 dp with an SVGA
        // animation, whichever tab is selected at that moment.
        toolbar.ivAdvert.postDelayed({
            toolbar.ivAdvert.isVisible = true
            toolbar.ivAdvert.layoutParams = toolbar.ivAdvert.layoutParams.apply {
                width = DensityUtils.dp2px(74)
                height = DensityUtils.dp2px(24)
            }
            toolbar.ivAdvert.loadSvga("base_title_mode.svga")
            toolbar.ivAdvert.setOnClick { view ->
                mainActivityVm.showModePicker(view)
                AnalyticsEvents.onEvent(context, "V543_huangli_rightbtn")
            }
        }, 1500)



        // 设置时间返回当天
        toolbar.ivToday.setOnClick {
            AnalyticsEvents.onEvent(context, "V543_huangli_today")
            // Setting today's calendar fires the dateObserver observer below, which hides ivToday
            // again.
            mainActivityVm.dateObserver.value = Calendar.getInstance()
        }

        toolbar.tvBackHuangLi.setOnClick {
            huangLiMainVm.isNewsClickAction.value = false
        }

        // Pages change only through the tabs, setCurrentItem or the selectChildTab observer.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.toolbar.tabLayout.viewpagerMediator(
            viewBinding.viewPager,
            false,
            itemId = { tab, position ->
                // 以 type 的 hashCode 作为 item id
                (tab.type?.hashCode()?.toLong() ?: position.toLong())
            },
            tabFragmentProvider = object : TabFragmentProvider<HuangLiTab> {
                override fun onTabChanged(tab: TabLayout.Tab, isSelected: Boolean) {
                    // Returns when the tab has no custom view, so styling needs
                    // onTabPositionChanged to have run first.
                    val textTab = BaseTitleTabBinding.bind(tab.customView ?: return) ?: return
                    textTab.root.isSelected = isSelected
                    textTab.tvTab.paint.isFakeBoldText = isSelected
                    // Unselected tabs only lose their styling. Only the selected tab updates the
                    // screen.
                    if (isSelected) {
                        try {
                            val tabData = tabList[tab.position]
                            // The strip shows only on position 0 with isShowFloatTop true. For
                            // example, position 1 always hides it.
                            viewBinding.llFloatDate.visibility = when {
                                tab.position != 0 -> View.GONE
                                isShowFloatTop -> View.VISIBLE
                                else -> View.GONE
                            }
                            // The selectChildTab observer maps this back to a position and selects
                            // the tab that is already selected.
                            mainActivityVm.selectChildTab.value = tabData.type
                            when (tabData.type) {
                                HuangLiTab.HuangLi.type -> {
                                    // The red or yellow fill is applied only under the default
                                    // theme, so a custom theme keeps its own background.
                                    if (AppThemeStore.loadTheme().isDefault) {
                                        viewBinding.ivTopBg1.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_red))
                                        viewBinding.ivTopBg.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_red))
                                    }
                                    viewBinding.toolbar.ivAdvert.isVisible = true
                                    viewBinding.toolbar.yunshiChangeIv.isGone = true
                                    // The back-to-today button is hidden when the shown date is
                                    // today.
                                    viewBinding.toolbar.ivToday.isGone =
                                        DateUtils.isSameDay(mainActivityVm.dateObserver.value, Calendar.getInstance())
                                    AnalyticsEvents.onEvent(context, "V543_huangli_tab")
                                }
                                HuangLiTab.ShengXiao.type -> {
                                    if (AppThemeStore.loadTheme().isDefault) {
                                        viewBinding.ivTopBg1.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_red))
                                        viewBinding.ivTopBg.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_red))
                                    }
                                    viewBinding.toolbar.ivAdvert.isGone = true
                                    viewBinding.toolbar.yunshiChangeIv.isGone = true
                                    viewBinding.toolbar.ivToday.isGone = true
                                }
                                HuangLiTab.BaZi.type -> {
                                    if (AppThemeStore.loadTheme().isDefault) {
                                        viewBinding.ivTopBg1.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_yellow))
                                        viewBinding.ivTopBg.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_yellow))
                                    }
                                    viewBinding.toolbar.ivAdvert.isGone = true
                                    // Only the BaZi tab shows the yunshi switch, and it rebinds
                                    // the click each time it is selected.
                                    viewBinding.toolbar.yunshiChangeIv.isVisible = true
                                    viewBinding.toolbar.ivToday.isGone = true
                                    viewBinding.toolbar.yunshiChangeIv.setOnClick {
                                        onYunshiChangeClick(it)
                                    }
                                    AnalyticsEvents.onEvent(context, "V596_bazi_tab")
                                }
                                else -> {
                                    if (AppThemeStore.loadTheme().isDefault) {
                                        viewBinding.ivTopBg1.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_red))
                                        viewBinding.ivTopBg.setBackgroundColor(ResourceHelper.getColor(R.color.alc_base_red))
                                    }
                                    viewBinding.toolbar.ivAdvert.isVisible = true
                                    viewBinding.toolbar.yunshiChangeIv.isGone = true
                                    viewBinding.toolbar.ivToday.isGone =
                                        DateUtils.isSameDay(mainActivityVm.dateObserver.value, Calendar.getInstance())
                                    AnalyticsEvents.onEvent(context, "V543_huangli_tab_huangli_huangli")
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }

                private fun onYunshiChangeClick(view: View) {
                    // Uses the launcher that was created in onCreate.
                    ModuleRouter.openYunshiSelect(launcher)
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, index: Int) {
                    val tabData = tabList[index]
                    val titleTab = BaseTitleTabBinding.inflate(layoutInflater)
                    // Titles come from the tab code, and an unknown code gives an empty title.
                    titleTab.tvTab.text = when (tabData.tab) {
                        "0" -> getString(R.string.alc_tab_huangli)
                        "1" -> getString(R.string.alc_tab_2026)
                        "2" -> getString(R.string.alc_tab_shengxiao)
                        else -> ""
                    }
                    tab.customView = titleTab.root
                    // Restores the selection stored in the view model when the tabs are rebuilt.
                    if (tabData.type == mainActivityVm.selectChildTab.value) {
                        tab.select()
                    }
                }

                override fun createFragment(tabData: HuangLiTab, position: Int): Fragment {
                    val fragment = when {
                        tabData.type == HuangLiTab.HuangLi.type -> tabHuangLiFm
                        tabData.type == HuangLiTab.BaZi.type -> tabBaZiFm
                        else -> null
                    }
                    // Any other type gets a new AlmanacCompareFragment on every call.
                    return fragment ?: AlmanacCompareFragment()
                }
            }
        ).resetData(tabList)


        mainActivityVm.selectChildTab.observe(this) { type ->
            val position = tabList.indexOfFirst { it.type == type }
            viewBinding.toolbar.tabLayout.getTabAt(position)?.select()
        }
        initSlideLayout()
        mainActivityVm.dateObserver.observe(this) { calendar ->
            val currentAlmanacData = AlmanacHelper.getCachedAlmanacData(context, calendar)
            // 日期不是今天则显示返回今天
            viewBinding.toolbar.ivToday.isGone = DateUtils.compareDays(calendar, Calendar.getInstance()) == 0
            viewBinding.toolbar.tvNewsDate.text =
                String.format("%s年%s%s", currentAlmanacData.lunarYearStr, currentAlmanacData.lunarMonthStr, currentAlmanacData.lunarDayStr)
            viewBinding.toolbar.tvNewsLunarDate.text =
                String.format(
                    "%d年%d月%s日%s",
                    currentAlmanacData.solarYear,
                    currentAlmanacData.solarMonth + 1,
                    currentAlmanacData.solarDay, currentAlmanacData.weekCNStr
                )
            // The !! assumes every posted calendar is non-null.
            viewBinding.tvDate.text = formatCalendarDate(calendar!!, "yyyy年MM月dd日")
            val lunar = LunarUtil.solarToLunar(calendar)
            val data = AlmanacHelper.getCachedAlmanacData(activity, calendar)
            // Any "#" in the day string is removed before display.
            viewBinding.tvGanZhi.text = data.run { "$cyclicalYearStr $cyclicalMonthStr ${cyclicalDayStr?.replace("#", "")}" }
            viewBinding.tvLunar.text = buildString {
                append(Lunar.getLunarMonthString(lunar)).apply {
                    if (lunar.getLunarMonth() > 12) {
                        // "月" is appended only when getLunarMonth returns a value above 12.
                        append("月")
                    }
                }
                // A month of 30 days is marked (大), and one of 29 is marked (小).
                append(if (LunarUtil.getLunarMonthDays(lunar.getLunarYear(), lunar.getLunarMonth()) > 29) "(大)" else "(小)")
                append(Lunar.getLunarDayString(lunar))
            }
        }
        viewBinding.llFloatDate.setOnClickListener {
            // 仅拦截点击事件
        }

        huangLiMainVm.isNewsTitleBar.observe(this) { isNews ->
            viewBinding.toolbar.titleAlmanacLayout.isGone = isNews
            viewBinding.toolbar.titleNewsLayout.isVisible = isNews
            viewBinding.ivTopBg.setBackgroundColor(if (isNews) Color.WHITE else ContextCompat.getColor(requireContext(), R.color.alc_base_red))
            // The bottom bar controller is told every time the mode flips. Only entering news mode
            // is logged.
            ServiceLocator.getInstance().getBottomBarController().setNewsMode(activity, isNews)
            if (isNews) {
                AnalyticsEvents.onEvent(activity, "V590_info_main_show")
            }
        }

        huangLiMainVm.toTodayDaily.observe(this) { toTop ->
            if (toTop) {
                toTodayDaily()
            }
        }

        // Applies the stored theme once all observers are in place.
        setTopBgImage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The daily fragment is a child here, so results are passed on to it.
        dailyFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from fragment create to destroy, not for the view's lifetime. The
        // handlers below touch viewBinding.
        EventBus.getDefault().register(this@NewHuangLiFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@NewHuangLiFragment)
    }

    fun onEventMainThread(event: SwitchPageEvent) {
        if ("key_almanac_fragment" == event.key) {
            // Only the "key_almanac_fragment" key moves the pager back to its first page.
            viewBinding.viewPager.setCurrentItem(0)
        }
    }

    fun onEventMainThread(event: UseAppThemeEvent) {
        viewBinding.ivTopBg.setBackgroundColor(if (isNews) Color.WHITE else getAppColor(R.color.alc_base_red))
        viewBinding.ivTopBg1.setBackgroundColor(if (isNews) Color.WHITE else getAppColor(R.color.alc_base_red))
        // Passes the event's theme so setTopBgImage uses it instead of loading the stored one.
        setTopBgImage(event.data)
    }

    /**
     * Back is consumed in this order: leave the news title, return from tab 1 to tab 0, slide back
     * from the daily page. Otherwise it returns false so the caller handles it. With no view it
     * returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (view == null) {
            return false
        }
        if (viewBinding.toolbar.titleNewsLayout.isVisible) {
            huangLiMainVm.isNewsClickAction.value = false
            return true
        }
        if (viewBinding.toolbar.tabLayout.selectedTabPosition == 1) {
            viewBinding.toolbar.tabLayout.getTabAt(0)?.let {
                it.select()
                return true
            }
        }
        if (viewBinding.slideLayout.currentIndex == 2) {
            showDailyFragment(show = false)
            return true
        }
        return false
    }

    /**
     * Showing slides to index 2. Hiding calls DailyServiceHelper.attachFragment with the current
     * fragment, which may be null, then slides to index 1.
     */
    override fun showDailyFragment(show: Boolean) {
        if (show) {
            viewBinding.slideLayout.switchToIndex(2)
        } else {
            DailyServiceHelper.attachFragment(dailyFragment)
            viewBinding.slideLayout.switchToIndex(1)
        }
    }

    /**
     * isNews is always recorded, but the method returns early when the float flag is unchanged. A
     * call that changes only isNews does not refresh the backgrounds until the float flag changes
     * or a theme event arrives.
     */
    fun showFloatDate(isShowFloatTop: Boolean, isNews: Boolean) {
        this.isNews = isNews
        if (this@NewHuangLiFragment.isShowFloatTop == isShowFloatTop) {
            return
        }
        this@NewHuangLiFragment.isShowFloatTop = isShowFloatTop
        viewBinding.ivTopBg.isVisible = isShowFloatTop
        setTopBgImage()
    }

    private fun toTodayDaily() {
        showDailyFragment(true)
    }

    /**
     * A null data falls back to the stored theme. A default theme or a blank image gives cleared
     * images and solid red, or white in news mode. Otherwise news mode clears the images and other
     * modes load the theme image into both views.
     */
    private fun setTopBgImage(data: AppThemeData? = null) {
        viewBinding.llFloatDate.isVisible = isShowFloatTop
        val loadTheme = data ?: AppThemeStore.loadTheme()
        if (loadTheme.topBgImage.isNullOrBlank() || loadTheme.isDefault) {
            viewBinding.ivTopBg.setImageDrawable(null)
            viewBinding.ivTopBg1.setImageDrawable(null)
            viewBinding.ivTopBg.setBackgroundColor(if (isNews) Color.WHITE else getAppColor(R.color.alc_base_red))
            viewBinding.ivTopBg1.setBackgroundColor(if (isNews) Color.WHITE else getAppColor(R.color.alc_base_red))
        } else {
            // 新闻页面背景 默认白色
            viewBinding.ivTopBg.setBackgroundColor(if (isNews) Color.WHITE else getAppColor(R.color.alc_base_red))
            if (isNews) {
                viewBinding.ivTopBg.setBackgroundColor(Color.WHITE)
                viewBinding.ivTopBg1.setBackgroundColor(Color.WHITE)
                viewBinding.ivTopBg.setImageDrawable(null)
                viewBinding.ivTopBg1.setImageDrawable(null)
            } else {
                viewBinding.ivTopBg1.loadSvgaImage(loadTheme.topBgImage)
                viewBinding.ivTopBg.loadSvgaImage(loadTheme.topBgImage)
            }
        }
    }

    companion object {

        /**
         * Stores the three positions under the "ext_data", "ext_data_3" and "ext_data_4" keys.
         * Nothing in this class reads them back.
         */
        @JvmStatic
        fun newInstance(tabPosition: Long, yearPosition: Int, monthPosition: Int) =
                NewHuangLiFragment().apply {
                    arguments = Bundle().apply {
                        putLong("ext_data", tabPosition)
                        putInt("ext_data_3", yearPosition)
                        putInt("ext_data_4", monthPosition)
                    }
                }
    }
}
