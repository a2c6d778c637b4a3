/*
 * Drives the perpetual-calendar tab: a collapsing app bar holds the month grid and a list of
 * almanac blocks, and a news fragment below it takes over the screen once the bar fully collapses.
 * The selected date lives in the activity-scoped MainActivityVm.dateObserver. The date picker, the
 * today button and month-grid taps only write to it, and the observer onDateChanged passes each
 * change on to the toolbar, the month binder and CalendarTabViewModel. The calendar mode follows
 * the same loop: writes to mainActivityVm.calendarMode reach onCalendarMode, which swaps the
 * filter labels and the month binder's mode. The EventBus and broadcast handlers rely on
 * monthViewBinder, which initViews assigns.
 */
package com.velviria.almanac.perpetualcalendar

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.velviria.almanac.almanac.findMode as almanacModeOf
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.BaseFragmentApi
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.bean.RefreshWNLEvent
import com.velviria.almanac.base.bean.RefreshWNLSettingEvent
import com.velviria.almanac.base.bean.SettingDirectionData
import com.velviria.almanac.base.bean.SettingFeiXingData
import com.velviria.almanac.base.bean.SettingHourData
import com.velviria.almanac.base.bean.SettingJinFuJingData
import com.velviria.almanac.base.bean.SettingPengZuData
import com.velviria.almanac.base.bean.SettingRiLuData
import com.velviria.almanac.base.bean.SettingTaiShenData
import com.velviria.almanac.base.bean.SettingXingYaoData
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.bean.weather.UpdateCityEvent
import com.velviria.almanac.base.databinding.BaseTitleMainBinding
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.calendar.findByCacheValue as calendarModeOf
import com.velviria.almanac.config.behavior.NewsFlingBehavior
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.expansion.formatDateLocale as formatDate
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.expansion.getStatusBarHeight
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.manager.CityManager
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingDirectionBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingFeiXingBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourItemBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingJinFuJingBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingPengZuBaiJiBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingRiLuBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingTaiShenBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingXingYaoBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarFmMainBinding
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarTabViewModel
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.widget.JiuGongView
import almanac.home.CityLabelBinder
import almanac.home.DirectionLabelBinder
import almanac.home.FestivalBlockBinder
import almanac.home.FestivalFilterAdapter
import almanac.home.HorizontalImageAdBlock
import calendarblock.InfoBlockBinder
import calendarblock.LuckDayLabelBinder
import almanac.home.LunarDayBinder
import almanac.home.MonthBlockBinder
import calendarblock.RecordBlockBinder
import almanac.home.RemindBlockAdapter
import almanac.home.SuggestBlock
import almanac.home.WeatherBlockBinder
import almanac.home.HorseLunarBlock
import almanac.home.VipGiftBlock
import almanac.home.VipWealBlockBinder
import app.nav.ModuleNavigator
import app.nav.ModuleRouter
import binding.BaseBindingItemBinder
import app.json.JsonHolder
import de.greenrobot.event.EventBus
import app.appbar.stopAppBarFling
import app.util3.DensityUtils
import app.util3.KvStore
import app.theme.AppThemeStore
import app.almanac.display.DateUtils
import locale.LanguageConfig
import image.loadSvga as loadAssetSvga
import image.loadImageIfNotBlank
import image.loadImageWithPlaceholder
import analytics2.EventTracker as Analytics
import app.nav.ModuleNavigator as ModuleManager
import service.ServiceLocator
import q.rorbin.badgeview.QBadgeView as CountBadge
import tracker.PageTracker
import citypicker.CityPickerLauncher
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * Implements BaseFragmentApi so the host can route key presses and lazy loading here. Registers
 * with EventBus for its whole lifetime (onCreate to onDestroy), while the LiveData observers and
 * broadcast receivers are bound to the fragment as LifecycleOwner.
 */
class CalendarFragment : BaseBindingFragment<CalendarFmMainBinding>(), BaseFragmentApi {

    /**
     * Badge anchored to the toolbar notice icon. onNoticeCount writes it and openNotice clears it
     * to zero. It stays null until initViews creates it, which is why every use goes through a
     * safe call.
     */
    private var noticeBadge: CountBadge? = null

    // 记录上次显示的Calendar
    private var lastCalendar: Calendar? = null
    /**
     * Fragment-scoped, unlike the two activity-scoped view models below. It owns the block list
     * adapter, the list contents and the picker calendar that the setting blocks open their detail
     * pages with.
     */
    private val viewModel by viewModels<CalendarTabViewModel>()

    // 日历模块间通讯
    private val mainActivityVm by activityViewModels<MainActivityVm>()

    // 日历筛选项数据驱动
    private val modePickerVm by activityViewModels<CalendarModePickerVm>()
    /**
     * Built lazily so the click callback captures this fragment. Every block click resolved
     * through this config ends in pageConfigClick, including the toolbar news icon and the three
     * custom blocks added in registerBlocks.
     */
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig { _, _, repository -> pageConfigClick(repository) } }
    /**
     * Lazy because requireContext only works once the fragment is attached. The single instance is
     * reused for every filter-label scroll, with its target reset each time.
     */
    private val centerScroller by lazy { CenterSmoothScroller(requireContext()) }

    /**
     * Assigned in initViews before initMonthView and registerAdapterType use it. Any event or
     * broadcast handler that fires before that point would find it uninitialised.
     */
    private lateinit var monthViewBinder: MonthBlockBinder
    /**
     * Inflated once against rvContent as the parent but not attached, so it gets that parent's
     * layout params. The same binding backs monthViewBinder, so the month block in the list is
     * always this one view.
     */
    private val blockMonthBinding by lazy {
        CalendarBlockMonthBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.rvContent,
            false
        )
    }

    /**
     * Holds the filter chips under the month grid, with one binder per filter type: lucky-day
     * types, festival types, directions and cities. Each binder's contains lambda asks
     * modePickerVm whether an item is selected, so selection state lives only in the view model.
     * onCalendarMode swaps which list is shown.
     */
    private val mLabelAdapter: BaseMultiTypeAdapter = BaseMultiTypeAdapter().apply {
        register(
            ZeriType::class.java,
            LuckDayLabelBinder(
                contains = { modePickerVm.isLuckDaySelected(it) },
                onItemClick = { data, pos: Int ->
                    luckDayPicked(
                        data,
                        pos
                    )
                }
            )
        )
        // Festival chips change the selection in modePickerVm directly. The month refresh follows
        // through the onFilterOptionsSelected observer in initViews.
        register(
            FestivalTypeOptions::class.java,
            FestivalFilterAdapter(
                contains = { modePickerVm.isFestivalSelected(it) },
                onItemClick = { modePickerVm.onFestivalChange(it) }
            )
        )
        // Direction chips work the same way as festival chips: they change modePickerVm, and the
        // observer refreshes the month.
        register(
            DirectionOptions::class.java,
            DirectionLabelBinder(
                contains = { modePickerVm.isDirectionSelected(it) },
                onItemClick = { modePickerVm.onDirectionPicker(it) }
            ))
        // The add-city entry opens the city picker with the application context. A chosen city
        // comes back through CityManager's live data into onCityInfo.
        register(
            CityInfo::class.java,
            CityLabelBinder(
                onAddCity = {
                    CityPickerLauncher.launch(Utils.getContext())
                },
                contains = { modePickerVm.isCitySelected(it) },
                onItemClick = { data, pos -> cityPicked(data, pos) }
            )
        )
    }

    /**
     * Used only for the delayed restore of the floating ad in onOffsetChanged. It is kept apart
     * from handler, so clearing one never cancels the other's pending work.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Used only by scrollToCenterPosition. Its removeCallbacksAndMessages(null) wipes every
     * pending scroll, so only the latest requested label scroll runs.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Called once the view binding exists. Wiring order matters: the filter adapter and
     * monthViewBinder are set up before initMonthView and registerAdapterType, and the date
     * observer is added after the month view is bound so its first delivery has a grid to select
     * in.
     */
    override fun initViews() {
        // 首次进入弹窗一次进行提示黄历模式切换
        if (!KvStore.getBoolean("calendar_mode_guide_v566", true)) {
            mainActivityVm.postShowAlertDialog()
        }
        val toolbarBinding = viewBinding.toolbar
        noticeBadge = CountBadge(context)
        // The badge sits at the icon's top-end corner with white text on the base red colour. The
        // offset and padding values are passed with the flag that marks them as dp.
        noticeBadge?.bindTarget(toolbarBinding.ivNotice)
            ?.setBadgeGravity(Gravity.END or Gravity.TOP)
            ?.setBadgePadding(3f, true)
            ?.setBadgeTextColor(Color.WHITE)
            ?.setBadgeBackgroundColor(getResColor(R.color.alc_base_red))
            ?.setGravityOffset(0f, -2f, true)

        //设置 Toolbar 距离顶部的高度
        toolbarBinding.run {
            // Replaces only the top padding with the status bar height and keeps the other three
            // paddings as they were.
            with(root) {
                val paddingTop = getStatusBarHeight(context)
                setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            }
        }

        // The left toolbar icon comes from an ad block model in the view model. initViewsNews does
        // nothing when that model has no ads.
        viewModel.titleLeftIcon.observe(this, Observer {
            initViewsNews(toolbarBinding, it)
        })
        toolbarBinding.tvDate.onClick { pickDate() }
        toolbarBinding.tvBackHuangLi.onClick { scrollToNews(false) }
        toolbarBinding.ivToday.onClick { goToday() }
        toolbarBinding.ivNotice.run {
            loadAssetSvga("remind_notice.svga")
            onClick { openNotice() }
        }

        viewBinding.rvContent.run {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            adapter = viewModel.adapter
        }

        // With no date in the activity view model yet, the month grid starts on the current
        // moment.
        val date = mainActivityVm.dateObserver.value ?: Calendar.getInstance()

        blockMonthBinding.rvFilters.adapter = mLabelAdapter
        MonthBlockBinder(blockMonthBinding).also { monthViewBinder = it }

        // Binds the grid with the cached mode. The following line then pushes the live mode, if
        // there is one, into modePickerVm so both view models agree before the observers run.
        initMonthView(date, mainActivityVm.cacheCalendarMode)
        // 同步当前模式到 modePickerVm
        mainActivityVm.calendarMode.value?.let { modePickerVm.onModePicker(it) }

        // 黄历模式下可以切换图片
        modePickerVm.dateImageData.observe(this) { onDateImages(it) }

        //日期注册监听
        mainActivityVm.dateObserver.observe(this) { onDateChanged(it) }

        // The flag is a fragment field, so the news fragment and the offset listener are set up at
        // most once per fragment instance. post defers this until rvContent has been attached and
        // laid out.
        if (!hasInitNews) {
            hasInitNews = true
            viewBinding.rvContent.post { initNews() }
        }

        viewModel.holidayAdModel.observe(this) { viewModel.updateLunarBinder(it) }
        // Must come after monthViewBinder is assigned, because the month block item type is
        // registered with that instance.
        registerAdapterType(requireActivity(), this)
        changeTitle(false)

        // 设置 mAppbar 的高度
        viewBinding.coordinatorLayout.run {
            // A one-shot listener: it removes itself on the first global layout, when the
            // coordinator has a real height, and only then sizes the calendar area.
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    initNewsParams()
                }
            }
            viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        // distinctUntilChanged drops repeats, so the app bar is only expanded or collapsed when
        // the click state actually flips.
        viewModel.isNewsClickAction()
            .distinctUntilChanged()
            .observe(this) { onNewsClickAction(it) }

        // 切换模式
        mainActivityVm.calendarMode.distinctUntilChanged()
            .observe(this) { onCalendarMode(it) }

        // Any filter selection in modePickerVm redraws the month grid and refreshes the lunar-day
        // block, so both reflect the new filter.
        modePickerVm.onFilterOptionsSelected.observe(this) {
            refreshMonth()
            viewModel.updateLunarBinder()
        }

        // 切换城市
        CityManager.getCityLiveData().observe(this) { newCity -> onCityInfo(newCity) }

        // 接收模式picker模块发来的更改模式事件
        BroadcastManager.registerCalendarModeReceiver(this) { newMode -> mainActivityVm.onCalendarModePicker(newMode) }

        //接收万年历设置项变化
        BroadcastManager.registerSettingReceiver(this) { key, enable -> onSettingChanged(key, enable) }

        //接收设置变化
        BroadcastManager.registerReceiver(this, "com.velviria.almanac.action.CalendarSetting.WEEK") {
            // A week setting change only redraws the week layout of the month grid.
            monthViewBinder.refreshWeek()
        }

        //接收设置变化
        BroadcastManager.registerReceiver(this, "com.velviria.almanac.action.CalendarSetting.Festival") {
            // Reloads this week's festivals starting from today, not from the selected date, and
            // then redraws the grid.
            viewModel.loadFestivalOfWeek(Calendar.getInstance())
            refreshMonth()
        }

        // The count request is made before the observer is added. LiveData still delivers the
        // latest value to the new observer, so a result that arrives first is not lost.
        viewModel.getNoticeCount()
        viewModel.noticeCount.observe(this) { count -> onNoticeCount(count) }
        // 设置 topBan 图片
        setTopBgImage()
    }

    /**
     * Today's record is reloaded on every resume, so changes made on other screens show up when
     * the user returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadTodayRecord(requireContext())
    }

    /**
     * Replays the cached mode through the activity view model, which reaches onCalendarMode
     * through its observer, and then starts the main data load.
     */
    override fun onLazyLoad() {
        mainActivityVm.onCalendarModePicker(mainActivityVm.cacheCalendarMode)
        viewModel.loadData(requireActivity())
    }

    /**
     * Whatever the key code, while the news title is showing the key expands the app bar back to
     * the calendar and is reported as consumed. The view check guards viewBinding when the view is
     * gone.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (view == null) return false
        if (viewBinding.toolbar.titleNewsLayout.visibility == View.VISIBLE) {
            scrollToNews(click = false)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this de.greenrobot EventBus, methods named onEventMainThread are found by name and
        // called on the main thread for the matching event type.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A theme switch only swaps the top background image here. The toolbar colour is recomputed
     * the next time changeTitle runs.
     */
    fun onEventMainThread(event: UseAppThemeEvent) {
        setTopBgImage(event.data)
    }

    /**
     * Reselects the current date and redraws the grid. The !! means a date must already be in
     * dateObserver when this event arrives.
     */
    fun onEventMainThread(event: RefreshWNLEvent) {
        monthViewBinder.selectDate(mainActivityVm.dateObserver.value!!)
        monthViewBinder.refresh()
    }

    /**
     * Same split as onSettingChanged: four display keys are passed to the month binder, and any
     * other key rebuilds the block list.
     */
    fun onEventMainThread(event: RefreshWNLSettingEvent) {
        when (event.cacheKey) {
            "SETTING_CALENDAR_GANZHI", "SETTING_CALENDAR_NIANBA",
            "SETTING_CALENDAR_HUANGDAO", "SETTING_CALENDAR_SHIERSHEN" -> {
                monthViewBinder.updateSetting(event.cacheKey, event.enable)
            }
            else -> viewModel.updateList()
        }
    }

    /**
     * A city change only reloads the week's weather. The label list is updated separately through
     * CityManager's live data in onCityInfo.
     */
    fun onEventMainThread(event: UpdateCityEvent) {
        viewModel.loadWeatherOfWeek(requireActivity())
    }

    override fun onPause() {
        // Stops any running app bar fling before pausing, so the bar does not keep scrolling while
        // the page is off screen.
        stopAppBarFling(viewBinding.appbarLayout)
        super.onPause()
    }

    /**
     * Title Layout：日历-显示日历标题，资讯-显示资讯标题
     */
    private fun changeTitle(changeNew: Boolean) {
        val toolbar = viewBinding.toolbar
        toolbar.titleAlmanacLayout.visibility = if (changeNew) View.GONE else View.VISIBLE
        toolbar.titleNewsLayout.visibility = if (changeNew) View.VISIBLE else View.GONE
        // 修改toolbar背景颜色
        val bgColor =
            if (changeNew) Color.WHITE else if (AppThemeStore.getCurrentTheme().isDefault()) ResourceHelper.getColor(
                R.color.alc_base_red
            ) else Color.TRANSPARENT
        toolbar.root.setBackgroundColor(bgColor)
        val service = ServiceLocator.getInstance().getAlmanacService()
        service.updateTitleMode(activity, changeNew)
    }

    /**
     * Only called from onDateChanged. The today button is hidden when the date is today, and the
     * year label is filled from the date's own year.
     */
    private fun changeTitleDate(date: Calendar) {
        val almanacData = AlmanacHelper.getAlmanacData(context, date)
        val toolbar = viewBinding.toolbar
        // The title shows the selected year and month only. Changing the day within one month
        // leaves this text the same.
        toolbar.tvDate.text = formatDate(date.time, "yyyy年MM月")
        toolbar.ivToday.visibility = if (DateUtils.isSameDay(date, Calendar.getInstance())) View.GONE else View.VISIBLE

        val sbNewsLunar = StringBuffer()
        sbNewsLunar.append(almanacData.lunarYearStr + "年" + almanacData.lunarMonthStr + almanacData.lunarDayStr)
        toolbar.tvNewsDate.text = String.format(sbNewsLunar.toString())

        val sbNewsData = StringBuffer()
        // solarMonth is shifted by one for display, so a stored 0 shows as 1月.
        sbNewsData.append((almanacData.solarMonth + 1).toString() + "月" + almanacData.solarDay + "日" + almanacData.weekCNStr)
        toolbar.tvNewsLunarDate.text = String.format(sbNewsData.toString())

        var productNo = date.get(Calendar.YEAR)
        // The extra label is shown only when LanguageConfig.languageType is 2. It gives the Minguo
        // era year, which is the Gregorian year minus 1911, so 1912 shows as 1.
        if (LanguageConfig.languageType == 2) {
            toolbar.tvMinYear.text = "(民國" + (productNo - 1911) + "年)"
            toolbar.tvMinYear.visibility = View.VISIBLE
        } else {
            toolbar.tvMinYear.visibility = View.GONE
        }
    }

    /**
     * The picked calendar is written to dateObserver, and onDateChanged does the rest.
     */
    private fun pickDate() {
        viewModel.showDatePickerDialog(requireContext()) {
            Analytics.onEvent(context, "V543_wannianli_date")
            mainActivityVm.dateObserver.value = it
        }
    }

    /**
     * Writes today to dateObserver and also selects it in the grid directly. onDateChanged skips a
     * date on the same day as the last one it handled, so it would not reselect in that case.
     */
    private fun goToday() {
        Analytics.onEvent(context, "V543_wannianli_today")
        val calendar = Calendar.getInstance()
        mainActivityVm.dateObserver.value = calendar
        monthViewBinder.selectDate(calendar)
    }

    /**
     * Set on the first initViews and never reset, which keeps initNews to one run per fragment
     * instance.
     */
    private var hasInitNews = false

    /**
     * Clears the badge locally right away, before the remind page is opened through the service
     * locator.
     */
    private fun openNotice() {
        noticeBadge?.setBadgeNumber(0)
        ServiceLocator.getInstance().getRemindService().openRemindPage(activity)
    }

    private fun refreshMonth() {
        monthViewBinder.refresh()
    }

    /**
     * Tracks the page before the base class handles view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PageTracker.getInstance().trackPage(this, "万年历Fragment")
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs from the one-shot layout listener in initViews, because before the first layout the
     * coordinator's height is still 0.
     */
    fun initNewsParams() {
        val layoutParams = viewBinding.appToolbar.layoutParams
        // After the first layout the calendar part (appToolbar) fills the page, so the news below
        // comes in as it scrolls away.
        layoutParams.height = viewBinding.coordinatorLayout.height
        viewBinding.appToolbar.layoutParams = layoutParams
    }

    /**
     * Only the first ad entry is used. Its width and height are taken as dp and converted to
     * pixels. With a null or empty ad list the icon keeps its earlier size, image and click
     * handler.
     */
    private fun initViewsNews(binding: BaseTitleMainBinding, model: AdBlockModel) {
        val ad = model.adList
        if (ad.isNullOrEmpty()) {
            return
        }

        val content = ad[0]
        val newsLayoutParams = binding.ivNews.layoutParams
        newsLayoutParams.width = DensityUtils.dpToPxInt(content.width)
        newsLayoutParams.height = DensityUtils.dpToPxInt(content.height)
        binding.ivNews.layoutParams = newsLayoutParams

        // The icon is hidden when there is no image URL, but the load still runs with an empty
        // string.
        binding.ivNews.visibility = if (content.img.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ivNews.loadImageWithPlaceholder(content.img ?: "")
        // The click goes through the same page config listener as the list blocks, so
        // pageConfigClick can handle a mode-picker target here too.
        binding.ivNews.onClick {
            pageConfig.getBlockClickListener()?.onBlockClick(model, 0, content)
            Analytics.onEvent(context, "V543_wannianli_leftbtn")
        }
    }

    /**
     * Date images are applied only in traditional and horse modes. In any other mode the response
     * is ignored.
     */
    private fun onDateImages(resp: DateImageResp) {
        if (modePickerVm.calendarMode == CalendarMode.TraditionalMode || modePickerVm.calendarMode == CalendarMode.HorseMode)
            monthViewBinder.setDateImages(resp)
    }

    /**
     * Dates on the same calendar day as the last handled one are ignored. So setting 09:00 and
     * then 18:00 of one day runs the body only once. The reference is kept as given, so a caller
     * that later mutates that Calendar also changes lastCalendar.
     */
    private fun onDateChanged(it: Calendar) {
        if (lastCalendar?.let { last -> DateUtils.isSameDay(it, last) } == true) return

        lastCalendar = it
        changeTitleDate(it)
        monthViewBinder.selectDate(it)
        // With no mode in the activity view model yet, the traditional mode is assumed for the
        // list update.
        val calendarMode = mainActivityVm.calendarMode.value ?: CalendarMode.TraditionalMode
        viewModel.onUpdateCalendar(it, calendarMode)
        viewModel.updateLunarBinder()
        val data = AlmanacHelper.getAlmanacData(context, it)
        val bindingMonthToolbar = viewBinding.toolbar
        bindingMonthToolbar.ivToday.visibility = if (DateUtils.isSameDay(it, Calendar.getInstance())) View.GONE else View.VISIBLE

        bindingMonthToolbar.tvNewsDate.text =
            String.format("%s年%s%s", data.lunarYearStr, data.lunarMonthStr, data.lunarDayStr)

        // Shows the full solar date, month shifted by one as in changeTitleDate. %d fits integer
        // year and month fields.
        bindingMonthToolbar.tvNewsLunarDate.text = String.format(
            "%d年%d月%s日%s",
            data.solarYear,
            data.solarMonth + 1,
            data.solarDay,
            data.weekCNStr
        )
    }

    /**
     * Makes the container visible and puts the news fragment into it through childFragmentManager.
     * commitAllowingStateLoss lets the commit go through even after state has been saved. Without
     * a news service no fragment is added, but the app bar offset listener is still registered.
     */
    private fun initNews() {
        viewBinding.newsParent.visibility = View.VISIBLE
        val service = ServiceLocator.getInstance().getNewsService()
        service?.getNewsFragment()?.let { newsFragment ->
            childFragmentManager.beginTransaction()
                .replace(R.id.newsParent, newsFragment, "NewsFragment")
                .commitAllowingStateLoss()
        }

        viewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i -> onOffsetChanged(appBarLayout, i) })
    }

    /**
     * Set on each app bar offset change and cleared when the delayed restore runs.
     */
    private var isHideAd = false
    /**
     * The bar counts as open, meaning the news is showing, once the scroll offset reaches the full
     * range. For example, with a totalScrollRange of 600 an offset of -600 or below gives true.
     * While open, the custom behaviour's scrolling is turned off. The floating ad is hidden on
     * every offset change, and because pending callbacks are cleared each time, it reappears only
     * 600 ms after the last change.
     */
    private fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val open = Math.abs(i) >= appBarLayout.totalScrollRange
        if (open) {
            changeTitle(true)
            Analytics.onEvent(activity, "V590_info_main_show")
        } else {
            changeTitle(false)
        }
        val layoutParams = viewBinding.appbarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // The safe cast leaves behavior null if the app bar has no behaviour set, and the call
        // then does nothing.
        val behavior = layoutParams.behavior as NewsFlingBehavior?
        behavior?.setScrollingEnable(!open, viewBinding.appbarLayout)

        isHideAd = true
        ServiceLocator.getInstance().getAlmanacService().setFloatAdVisible(this, false)
        if (isHideAd) {
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                isHideAd = false
                ServiceLocator.getInstance().getAlmanacService().setFloatAdVisible(this, true)
            }, 600)
        }
    }

    /**
     * 是否进入资讯界面
     */
    private fun onNewsClickAction(click: Boolean) {
        // Collapsing the bar with true shows the news. Going back with false also resets the news
        // view through the news service before expanding the calendar.
        if (!click) {
            val service = ServiceLocator.getInstance().getNewsService()
            service?.resetNewsView(viewBinding.newsParent)
        }
        viewBinding.appbarLayout.setExpanded(!click, true)
    }

    /**
     * Reached only through the distinct calendarMode observer. Lucky-day, festival, direction and
     * weather modes swap in their own filter list. Other modes leave the label list as it was.
     * Date images are requested only for the traditional mode.
     */
    private fun onCalendarMode(mode: CalendarMode) {
        modePickerVm.onModePicker(mode)
        val isLuckDay = mode == CalendarMode.LuckDayMode
        if (isLuckDay) {
            // 吉日筛选项
            mLabelAdapter.resetNotify(modePickerVm.luckDayFilterOptions)
        } else if (mode == CalendarMode.FestivalMode) {
            // 节日筛选项
            mLabelAdapter.resetNotify(modePickerVm.festivalFilterOptions)
        } else if (mode == CalendarMode.DirectionMode) {
            // 方位筛选项
            mLabelAdapter.resetNotify(modePickerVm.directionFilterOptions)
        } else if (mode == CalendarMode.WeatherMode) {
            mLabelAdapter.resetNotify(modePickerVm.cityOptions)
        }
        monthViewBinder.switchMode(mode)
        if (mode == CalendarMode.TraditionalMode) {
            modePickerVm.loadDateImage()
        }
        viewModel.onModeChange(mode)
        // Posted so the notice icon has been laid out before its on-screen rectangle is read for
        // the floating anchor. The horse mode passes 1 and every other mode passes 0.
        viewBinding.toolbar.ivNotice.post {
            val rect = Rect()
            viewBinding.toolbar.ivNotice.getGlobalVisibleRect(rect)
            ServiceLocator.getInstance().getAlmanacService().updateFloatAnchor(
                this,
                if (mode == CalendarMode.HorseMode) 1 else 0,
                rect
            )
        }
    }

    /**
     * updateCityList returns -1 when there is no label to focus. Otherwise the label is centred
     * after a 300 ms delay.
     */
    private fun onCityInfo(it: CityInfo) {
        val pos = modePickerVm.updateCityList(mLabelAdapter, it)
        if (pos != -1) {
            scrollToCenterPosition(blockMonthBinding.rvFilters, pos, 300)
        }
    }

    /**
     * Broadcast version of the RefreshWNLSettingEvent handler, with the same key split.
     */
    private fun onSettingChanged(key: String, enable: Boolean) {
        when (key) {
            "SETTING_CALENDAR_GANZHI", "SETTING_CALENDAR_NIANBA",
            "SETTING_CALENDAR_HUANGDAO", "SETTING_CALENDAR_SHIERSHEN" -> {
                monthViewBinder.updateSetting(key, enable)
            }
            else -> viewModel.updateList()
        }
    }

    /**
     * Counts above 99 are capped and shown as 99, so 150 shows as 99.
     */
    private fun onNoticeCount(count: Int) {
        noticeBadge?.setBadgeNumber(if (count > 99) 99 else count)
    }

    /**
     * Centres the tapped chip with no delay, then hands the choice to modePickerVm. The refresh
     * follows through onFilterOptionsSelected.
     */
    private fun luckDayPicked(data: ZeriType?, pos: Int) {
        scrollToCenterPosition(blockMonthBinding.rvFilters, pos)
        modePickerVm.onLuckDayPicker(data)
    }

    /**
     * Same steps as luckDayPicked, for a city chip.
     */
    private fun cityPicked(data: CityInfo, pos: Int) {
        scrollToCenterPosition(blockMonthBinding.rvFilters, pos)
        modePickerVm.onCityPicker(data)
    }

    /**
     * Returns true when the content JSON names one of the two mode-picker modules. Then the named
     * mode is applied, or, if the data names no mode, the mode picker settings are shown. Any
     * other module, a null model or null content gives false. Malformed JSON throws inside
     * runCatching, so that also gives false.
     */
    private fun pageConfigClick(repository: AdContentModel?): Boolean = runCatching {
        val content = if (null == repository || null == repository.content) null else JSONObject(repository.content!!)
        if (content?.optString("modulename") == Module.AlmanacModePicker.moduleName) {
            val mode = almanacModeOf(content?.optString("data"))
            mode?.run { mainActivityVm.onAlmanacModePicker(mode) }
                ?: mainActivityVm.showModePickerSetting(viewBinding.root)
            true
        } else if (content?.optString("modulename") == Module.CalendarModePicker.moduleName) {
            val mode = calendarModeOf(content?.optString("data"))
            mode?.run { mainActivityVm.onCalendarModePicker(mode) }
                ?: mainActivityVm.showModePickerSetting(viewBinding.root)
            true
        } else false
    }.getOrDefault(false)

    /**
     * Maps each list item class to its binder in the view model's adapter. Every setting binder is
     * an inner class, so its clicks can read viewModel.pickerCalendar at click time.
     */
    private fun registerAdapterType(activity: FragmentActivity, owner: LifecycleOwner) {
        viewModel.adapter.register(MonthBlockBinder.MonthBlockItem::class.java, monthViewBinder)
        // When no city filter is set, the lunar-day block gets an empty city name. Weather is
        // looked up by the item's solar date.
        viewModel.adapter.register(
            LunarDayBinder.Item::class.java,
            LunarDayBinder(
                cityProvider = { modePickerVm.cityFilter?.city ?: "" },
                weatherProvider = { modePickerVm.getWeatherData(it.solar) }
            )
        )
        viewModel.adapter.register(
            InfoBlockBinder.Item::class.java,
            InfoBlockBinder()
        )
        viewModel.adapter.register(SettingHourData::class.java, SettingHourBinder())
        viewModel.adapter.register(SettingPengZuData::class.java, PengZuSettingBinder())
        viewModel.adapter.register(SettingTaiShenData::class.java, TaiShenSettingBinder())
        viewModel.adapter.register(SettingXingYaoData::class.java, XingYaoSettingBinder())
        viewModel.adapter.register(SettingJinFuJingData::class.java, JinFuJingSettingBinder())
        viewModel.adapter.register(SettingFeiXingData::class.java, FeiXingSettingBinder())
        viewModel.adapter.register(SettingRiLuData::class.java, RiLuSettingBinder())
        viewModel.adapter.register(SettingDirectionData::class.java, DirectionSettingBinder())

        viewModel.adapter.register(RemindBlockAdapter.Item::class.java, RemindBlockAdapter())

        viewModel.adapter.register(SuggestBlock.SuggestItem::class.java, SuggestBlock())
        viewModel.adapter.register(WeatherBlockBinder.Item::class.java, WeatherBlockBinder())
        viewModel.adapter.register(HorseLunarBlock.HorseLunarData::class.java, HorseLunarBlock())
        viewModel.adapter.register(FestivalBlockBinder.Item::class.java, FestivalBlockBinder())
        viewModel.adapter.register(RecordBlockBinder.Item::class.java, RecordBlockBinder())

        // registerEx adds the three custom block binders. foldType picks a binder class per block
        // from customize_layout in the block's extend JSON. The parsed JSONObject is cached in the
        // block's JsonHolder, so it is parsed at most once. A blank extend, a parse error or a
        // value that is not a String all end in the default BlockViewBinder.
        activity.createBlockAdapter(viewModel.adapter, pageConfig, registerEx = { _, types -> registerBlocks(types as MutableList<Any>) },
            foldType = {
                if (it.json == null) it.json = JsonHolder()
                val json = it.json
                var layout: String? = null
                if (json != null) {
                    val extend = it.extend
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            if (json.getJsonObject() == null) {
                                json.setJsonObject(JSONObject(extend))
                            }
                            layout = json.getJsonObject()?.opt("customize_layout") as String?
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                }

                when (layout) {
                    "horizontal_recycler_image" -> HorizontalImageAdBlock::class
                    "image_columns3" -> VipWealBlockBinder::class
                    "vertical_recycler_image" -> VipGiftBlock::class
                    else -> BlockViewBinder::class
                }
            }
        )
    }

    /**
     * The three instances share pageConfig, so their clicks go through pageConfigClick.
     */
    private fun registerBlocks(list: MutableList<Any>) {
        list.add(HorizontalImageAdBlock(pageConfig))
        list.add(VipGiftBlock(pageConfig))
        list.add(VipWealBlockBinder(pageConfig))
    }

    /**
     * Binds the grid once. Its callback fires for every date the grid reports. A click on the day
     * that is already selected opens that day's action, or switches to the almanac tab if the day
     * has none. Any other report just selects the day. Either way the date is then written to
     * dateObserver.
     */
    private fun initMonthView(
        date: Calendar,
        mode: CalendarMode
    ) {
        monthViewBinder.bindMonth(
            date,
            modePickerVm.getCalendarDecor(),
            mode
        ) { it, isClick, action ->
            val timeInMillis = mainActivityVm.dateObserver.value?.timeInMillis ?: 0L
            // With no date stored, time 0 is compared instead. For example, a first tap on the 5th
            // only selects it, and a second tap on the 5th opens its entry.
            if (isClick && DateUtils.isSameDay(timeInMillis.calendarFromMillis(), it)) {
                // 点击外置入口处理
                if (null != action && !action.actioncontent.isNullOrBlank()) {
                    // For this action code the module name is read from the JSON in actioncontent,
                    // and a parse failure is only logged. Any other code hands actioncontent to
                    // ModuleNavigator as it is.
                    if ("102" == action.action) {
                        try {
                            val module = JSONObject(action.actioncontent).optString("modulename")
                            ModuleManager.getInstance().getModuleApi().openModule(context, module)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        ModuleNavigator.open(activity, action.actioncontent)
                    }
                } else {
                    ServiceLocator.getInstance().getAlmanacService()?.switchToTab(activity, "key_almanac_fragment")
                }
            }
            mainActivityVm.dateObserver.value = it
        }
    }

    /**
     * The inner hour-row adapter is created once per inflated view in onCreateBinding, not on each
     * bind. onBind then only sets the data.
     */
    private inner class SettingHourBinder :
        BaseBindingItemBinder<SettingHourData, CalendarBlockSettingHourBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingHourBinding {
            return CalendarBlockSettingHourBinding.inflate(inflater, parent, false).also {
                it.setAdapter(RAdapter().also { adapter ->
                    adapter.register(ShiChen::class.java, ShiChenItemBinder())
                })
            }
        }

        override fun onBind(
            binding: CalendarBlockSettingHourBinding,
            data: SettingHourData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)
        }

        /**
         * The picker calendar is read when the item is tapped, so it is the date selected at that
         * moment, not when the row was bound.
         */
        private inner class ShiChenItemBinder :
            BaseBindingItemBinder<ShiChen, CalendarBlockSettingHourItemBinding>() {
            override fun onCreateBinding(
                inflater: LayoutInflater, parent: ViewGroup
            ): CalendarBlockSettingHourItemBinding {
                return CalendarBlockSettingHourItemBinding.inflate(inflater, parent, false)
            }

            override fun onBind(
                binding: CalendarBlockSettingHourItemBinding,
                data: ShiChen,
                adapter: RecyclerHolder
            ) {
                binding.setData(data)
                binding.root.onClick {
                    Analytics.onEvent(it.context, "V543_wannianli_shichen")
                    ModuleRouter.openShiChen(it.context, viewModel.pickerCalendar)
                }
            }
        }
    }

    /**
     * Like every setting binder below, it logs an analytics event on tap and opens a detail page
     * for the picker calendar current at that moment.
     */
    private inner class PengZuSettingBinder :
        BaseBindingItemBinder<SettingPengZuData, CalendarBlockSettingPengZuBaiJiBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingPengZuBaiJiBinding {
            return CalendarBlockSettingPengZuBaiJiBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            binding: CalendarBlockSettingPengZuBaiJiBinding,
            data: SettingPengZuData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)

            binding.root.onClick {
                Analytics.onEvent(it.context, "V543_wannianli_pengzu")
                ModuleRouter.openAlmanacDetail(
                    it.context,
                    viewModel.pickerCalendar,
                    AlmanacType.PengZuBaiJi
                )
            }
        }
    }

    /**
     * Opens the TaiShen detail page.
     */
    private inner class TaiShenSettingBinder :
        BaseBindingItemBinder<SettingTaiShenData, CalendarBlockSettingTaiShenBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingTaiShenBinding {
            return CalendarBlockSettingTaiShenBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            binding: CalendarBlockSettingTaiShenBinding,
            data: SettingTaiShenData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)

            binding.root.onClick {
                Analytics.onEvent(it.context, "V543_wannianli_taishen")
                ModuleRouter.openAlmanacDetail(
                    it.context,
                    viewModel.pickerCalendar,
                    AlmanacType.TaiShen
                )
            }
        }
    }

    /**
     * Opens the detail page with AlmanacType.JiShen.
     */
    private inner class XingYaoSettingBinder :
        BaseBindingItemBinder<SettingXingYaoData, CalendarBlockSettingXingYaoBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingXingYaoBinding {
            return CalendarBlockSettingXingYaoBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            binding: CalendarBlockSettingXingYaoBinding,
            data: SettingXingYaoData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)

            binding.root.onClick {
                Analytics.onEvent(it.context, "V543_wannianli_xingyaoshensha")
                ModuleRouter.openAlmanacDetail(
                    it.context,
                    viewModel.pickerCalendar,
                    AlmanacType.JiShen
                )
            }
        }
    }

    /**
     * Opens the JinFuJing detail page.
     */
    private inner class JinFuJingSettingBinder :
        BaseBindingItemBinder<SettingJinFuJingData, CalendarBlockSettingJinFuJingBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingJinFuJingBinding {
            return CalendarBlockSettingJinFuJingBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            binding: CalendarBlockSettingJinFuJingBinding,
            data: SettingJinFuJingData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)

            binding.root.onClick {
                Analytics.onEvent(it.context, "V543_wannianli_jinfujing")
                ModuleRouter.openAlmanacDetail(
                    it.context,
                    viewModel.pickerCalendar,
                    AlmanacType.JinFuJing
                )
            }
        }
    }

    /**
     * The four grids cover year, month, day and hour. Styling is applied once per inflated view in
     * onCreateBinding, and onBind only sets each grid's data.
     */
    private inner class FeiXingSettingBinder :
        BaseBindingItemBinder<SettingFeiXingData, CalendarBlockSettingFeiXingBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingFeiXingBinding {
            val binding = CalendarBlockSettingFeiXingBinding.inflate(inflater, parent, false)

            styleJiuGongView(binding.gongYear)
            styleJiuGongView(binding.gongMonth)
            styleJiuGongView(binding.gongDay)
            styleJiuGongView(binding.gongHour)
            return binding
        }

        /**
         * A 1 dp border, 5 dp corners, text size from dp_15 and a fixed border colour are the same
         * for all four grids.
         */
        private fun styleJiuGongView(view: JiuGongView) {
            view.setBorderSize(DensityUtils.dpToPx(1f).toFloat())
            view.setRoundSize(DensityUtils.dpToPx(5f).toFloat())
            view.setTextSize(ResourceHelper.getDimension(R.dimen.dp_15).toInt())
            view.setBorderColor(Color.parseColor("#d2af8d"))
        }

        override fun onBind(
            binding: CalendarBlockSettingFeiXingBinding,
            data: SettingFeiXingData,
            adapter: RecyclerHolder
        ) {
            binding.gongYear.setData(data.jiuGongYear)
            binding.gongMonth.setData(data.jiuGongMonth)
            binding.gongDay.setData(data.jiuGongDay)
            binding.gongHour.setData(data.jiuGongHour)

            binding.root.onClick {
                Analytics.onEvent(it.context, "V543_wannianli_jiugong")
                ModuleRouter.openJiuGong(it.context, viewModel.pickerCalendar)
            }
        }
    }

    /**
     * Opens the RiLu detail page.
     */
    private inner class RiLuSettingBinder :
        BaseBindingItemBinder<SettingRiLuData, CalendarBlockSettingRiLuBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingRiLuBinding {
            return CalendarBlockSettingRiLuBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            binding: CalendarBlockSettingRiLuBinding,
            data: SettingRiLuData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)
            binding.root.onClick {
                Analytics.onEvent(it.context, "V543_wannianli_rilu")
                ModuleRouter.openAlmanacDetail(it.context, viewModel.pickerCalendar, AlmanacType.RiLu)
            }
        }
    }

    /**
     * Unlike the other setting binders, a tap opens the compass without passing any date.
     */
    private inner class DirectionSettingBinder :
        BaseBindingItemBinder<SettingDirectionData, CalendarBlockSettingDirectionBinding>() {
        override fun onCreateBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): CalendarBlockSettingDirectionBinding {
            return CalendarBlockSettingDirectionBinding.inflate(inflater, parent, false)
        }

        override fun onBind(
            binding: CalendarBlockSettingDirectionBinding,
            data: SettingDirectionData,
            adapter: RecyclerHolder
        ) {
            binding.setData(data)
            binding.root.onClick { openLuopan(it) }
        }

        private fun openLuopan(it: View) {
            Analytics.onEvent(it.context, "V543_wannianli_luopan")
            ModuleRouter.openCompass(it.context)
        }
    }

    /**
     * Scrolls so the target's centre lines up with the centre of the RecyclerView and ignores
     * snapPreference. For example, with a box from 0 to 400 and a view from 50 to 150, the centres
     * are 200 and 100, so it returns 100.
     */
    class CenterSmoothScroller :
        LinearSmoothScroller {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }

        constructor(context: Context) : super(context) {}
    }

    /**
     * Scrolls only when a LinearLayoutManager is attached. The delay lets a list that has just
     * been updated lay out first, as onCityInfo does with 300 ms.
     */
    private fun scrollToCenterPosition(view: RecyclerView, pos: Int, delay: Long = 0) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val manager = view.layoutManager
            if (manager == null || manager is LinearLayoutManager) {
                centerScroller.targetPosition = pos
                (manager as? LinearLayoutManager)
                    ?.startSmoothScroll(centerScroller)
            }
        }, delay)
    }

    /**
     * false expands the app bar, which shows the calendar and hides the news. The back key and the
     * back-to-almanac button both call it that way.
     */
    private fun scrollToNews(click: Boolean) {
        viewBinding.appbarLayout.setExpanded(!click, true)
    }

    /**
     * With no theme passed, the current theme is used. A blank image or the default theme clears
     * and hides the view, matching the red toolbar that changeTitle uses for the default theme.
     */
    private fun setTopBgImage(data: AppThemeData? = null) {
        val themeData = data ?: AppThemeStore.getCurrentTheme()
        if (themeData.topBgImage.isNullOrBlank() || themeData.isDefault()) {
            viewBinding.ivTopBg.setImageDrawable(null)
            viewBinding.ivTopBg.visibility = View.GONE
        } else {
            viewBinding.ivTopBg.visibility = View.VISIBLE
            viewBinding.ivTopBg.loadImageIfNotBlank(themeData.topBgImage)
        }
    }
}
