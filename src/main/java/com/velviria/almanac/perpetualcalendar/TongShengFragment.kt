/*
 * Runs a calendar screen built from a toolbar, a RecyclerView whose adapter belongs to
 * TongShengTabViewModel, and a month block with a row of filter chips. The selected day lives in
 * mainActivityVm.dateObserver. The date picker, the today button and taps in the month view all
 * write to it, and its observer updates the title, the month view and the list. Changes to
 * mainActivityVm.calendarMode swap the chip options and redraw the month view. Broadcasts, record
 * switches and payment or order events trigger narrower refreshes. monthViewBinder is assigned
 * partway through initViews, before any observer that reads it is registered.
 */
package com.velviria.almanac.perpetualcalendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics2.EventTracker as Analytics
import almanac.home.CityLabelBinder as CityBinder
import almanac.home.DirectionLabelBinder as DirectionBinder
import almanac.home.FestivalFilterAdapter as FestivalTypeBinder
import binder.LunarBinder
import binder.MonthViewBinder
import binder.TongShengDayBinder
import binder.TongShengMonthBinder
import binder.TongShengYearBinder
import binder.PageBlockBinder
import binder.WeekFestivalBinder
import almanac.home.ZeriFilterAdapter as ZeriTypeBinder
import com.velviria.almanac.almanac.AlmanacModeLookup as AlmanacModeParser
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.algorithmic.AlgorithmicUtils
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.CalendarModeLookup as CalendarModeParser
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.expansion.drawableOf
import com.velviria.almanac.expansion.formatDateLocale as format
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.manager.CityManager
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.perpetualcalendar.databinding.TongshengFmMainBinding
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm
import com.velviria.almanac.perpetualcalendar.mvvm.TongShengTabViewModel
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.system.launcher
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.util.res.ToastUtils as Toaster
import com.velviria.almanac.utils.Utils
import dateutil.diffDays
import dateutil.isSameDay
import app.util3.DensityUtils
import citypicker.CityPickerLauncher
import navigation.NavigationHelper
import record.RecordDataManager
import account.RecordModelCache as RecordManager
import image.loadSvga
import tracker.PageTracker
import org.json.JSONObject
import oms.mmc.bcpage.config.BCPageConfig
import java.util.Calendar

class TongShengFragment : BaseBindingFragment<TongshengFmMainBinding>() {

    /**
     * Assigned in initViews and then shared with the list adapter, so it must exist before
     * registerAdapterType or any date or mode observer runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var monthViewBinder: MonthViewBinder

    /**
     * Scoped to this fragment, while the next two are scoped to the activity, so other fragments
     * of the same activity see the same date, mode and filter state.
     */
    private val viewModel: TongShengTabViewModel by viewModels()
    private val mainActivityVm: MainActivityVm by activityViewModels()
    private val modePickerVm: CalendarModePickerVm by activityViewModels()

    private val launcher: FragmentLauncher by launcher()

    /**
     * Built on first access. The callback reads a JSON object from the model's content and returns
     * true only for the two mode-picker module names. Unparsable content is caught and returns
     * false. A null model or null content makes json null, which matches neither name and also
     * falls to false.
     */
    private val pageConfig: BCPageConfig by lazy {
        getDefaultPageConfig { _, _, model ->
            try {
                val json = model?.content?.let { JSONObject(it) }
                when (json?.optString("modulename")) {
                    Module.AlmanacModePicker.moduleName -> {
                        // A parsed mode is applied directly. When the data string yields no mode,
                        // the mode picker settings are shown over this fragment's root view.
                        val mode = AlmanacModeParser.parse(json?.optString("data"))
                        if (mode != null) {
                            mainActivityVm.onAlmanacModePicker(mode)
                        } else {
                            val frameLayout: FrameLayout = viewBinding.root
                            mainActivityVm.showModePickerSetting(frameLayout)
                        }
                        true
                    }
                    Module.CalendarModePicker.moduleName -> {
                        val mode = CalendarModeParser.parse(json?.optString("data"))
                        if (mode != null) {
                            mainActivityVm.onCalendarModePicker(mode)
                        } else {
                            val frameLayout = viewBinding.root
                            mainActivityVm.showModePickerSetting(frameLayout)
                        }
                        true
                    }
                    else -> false
                }
            } catch (throwable: Throwable) {
                false
            }
        }
    }

    /**
     * A single instance is reused for every chip scroll. scrollToCenterPosition resets its
     * targetPosition before each start.
     */
    private val centerScroller by lazy { CenterSmoothScroller(requireContext()) }

    /**
     * Inflated with rvContent only as the parent for layout params, and not attached to it. The
     * first access comes either from initViews, which installs the chip adapter, or from a chip
     * click.
     */
    private val blockMonthBinding by lazy {
        CalendarBlockMonthBinding.inflate(
            LayoutInflater.from(context),
            viewBinding.rvContent,
            false
        )
    }

    /**
     * Maps each chip option class to its binder. In each binder, the first lambda reports whether
     * an option is selected and the other handles a click. The lambdas only reach modePickerVm
     * when they run, so building this adapter at construction does not touch the activity-scoped
     * view model. The calendarMode observer chooses which option list the adapter shows.
     */
    private val mLabelAdapter = BaseMultiTypeAdapter().apply {
        register(
            ZeriType::class.java,
            ZeriTypeBinder(
                { modePickerVm.isLuckDaySelected(it) },
                { type, position ->
                    scrollToCenterPosition(blockMonthBinding.rvFilters, position)
                    modePickerVm.onLuckDayPicker(type)
                }
            )
        )
        register(
            FestivalTypeOptions::class.java,
            FestivalTypeBinder(
                {
                    modePickerVm.isFestivalSelected(it)
                },
                {
                    modePickerVm.onFestivalChange(it)
                }
            )
        )
        register(DirectionOptions::class.java,
            DirectionBinder(
                {
                    modePickerVm.isDirectionSelected(it)
                },
                {
                    modePickerVm.onDirectionPicker(it)
                }
            )
        )
        register(
            CityInfo::class.java,
            CityBinder(
                {
                    // The first city callback opens the location picker with the context from
                    // Utils.getContext(), separate from the tap handler that selects a listed
                    // city.
                    CityPickerLauncher.startLocation(Utils.getContext())
                },
                { modePickerVm.isCitySelected(it) },
                { cityInfo, position ->
                    scrollToCenterPosition(blockMonthBinding.rvFilters, position)
                    modePickerVm.onCityPicker(cityInfo)
                }
            )
        )
    }


    /**
     * Updates the toolbar for the given day. The title uses the pattern "yyyy年MM月", so a
     * four-digit year is followed by a zero-padded month, and month three prints as "03". The
     * today button is shown only when the day differs from the current date.
     */
    private fun changeTitleDate(calendar: Calendar) {
        viewBinding.toolbar.apply {
            AlgorithmicUtils.load(context, calendar)
            tvDate.text = calendar.time.format("yyyy年MM月")
            ivToday.isVisible = !calendar.isSameDay(Calendar.getInstance())
        }
    }


    /**
     * Binds each item class the view model emits to its row binder. Because the monthViewBinder
     * instance is registered here, this must run after it is created.
     */
    private fun registerAdapterType(activity: FragmentActivity, owner: LifecycleOwner) {
        viewModel.adapter.register(MonthViewBinder.Item::class.java, monthViewBinder)
        viewModel.adapter.register(
            LunarBinder.Item::class.java,
            LunarBinder()
        )
        viewModel.adapter.register(
            WeekFestivalBinder.Item::class.java,
            WeekFestivalBinder()
        )
        viewModel.adapter.register(
            PageBlockBinder.Item::class.java,
            PageBlockBinder()
        )
        // The day's, month's and year's rows that the view model lists after the month.
        viewModel.adapter.register(TongShengDayBinder.Item::class.java, TongShengDayBinder())
        viewModel.adapter.register(TongShengMonthBinder.Item::class.java, TongShengMonthBinder())
        viewModel.adapter.register(TongShengYearBinder.Item::class.java, TongShengYearBinder())
    }


    /**
     * Runs on the main looper and is used only by scrollToCenterPosition, so clearing all of its
     * messages cancels only pending chip scrolls.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Any scroll still waiting is dropped first, so only the latest request runs, after l
     * milliseconds. A null layout manager passes the type check, but the safe call then does
     * nothing.
     */
    private fun scrollToCenterPosition(
        view: RecyclerView,
        i: Int,
        l: Long = 0
    ) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val layoutManager = view.layoutManager
            if (layoutManager is LinearLayoutManager?) {
                centerScroller.targetPosition = i
                layoutManager?.startSmoothScroll(centerScroller)
            }
        }, l)
    }

    /**
     * Binds the toolbar, wires the list and month block, then registers observers on the shared
     * date and mode and on several app-wide events.
     */
    override fun initViews() {
        Analytics.onEvent(activity, "V560_tongsheng_show")
        viewBinding.toolbar.apply {
            tvUser.text = RecordManager.currentRecord().value!!.name

            // Any gender value other than exactly "male" keeps the female avatar.
            var drawable: Drawable? = drawableOf(R.drawable.alc_base_icon_avator_female)
            if (RecordManager.currentRecord().value!!.gender == "male") {
                drawable = drawableOf(R.drawable.alc_base_icon_avator_male)
            }
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its intrinsic size first or the icon would not appear.
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvUser.setCompoundDrawables(drawable, null, null, null)
            tvUser.onClick {
                NavigationHelper.openRecord(launcher)
                Analytics.onEvent(activity, "V560_tongsheng_user_button")
            }
            ivAdvert.layoutParams = ivAdvert.layoutParams.apply {
                // That is 74 dp wide and 24 dp high, converted to pixels.
                width = DensityUtils.dp2px(59 + 15)
                height = DensityUtils.dp2px(24)
            }
            ivAdvert.loadSvga("base_title_mode.svga")
            ivAdvert.onClick {
                NavigationHelper.openRecord(launcher)
            }

            tvDate.onClick {
                // The chosen day goes into the shared dateObserver, and the observer registered
                // below then updates the title, month view and list.
                viewModel.showDatePickerDialog(requireContext()) { caledar ->
                    Analytics.onEvent(context, "V543_wannianli_date")
                    mainActivityVm.dateObserver.value = caledar
                }
            }
            ivToday.onClick {
                Analytics.onEvent(context, "V543_wannianli_today")
                mainActivityVm.dateObserver.value = Calendar.getInstance()
            }
        }
        viewBinding.apply {
            // The list is driven entirely by the view model's adapter. Change animations are
            // switched off so updated rows are redrawn without a cross-fade.
            rvContent.layoutManager = LinearLayoutManager(context)
            (rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rvContent.adapter = viewModel.adapter

            // Falls back to the current time when no date has been stored yet.
            var calendar: Calendar? = mainActivityVm.dateObserver.value
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }

            blockMonthBinding.rvFilters.adapter = mLabelAdapter
            monthViewBinder = MonthViewBinder(blockMonthBinding)
            // Starts the month view on that day with the shared decor and cached mode. A day
            // picked inside it is written back to dateObserver, which then calls selectDate on the
            // same binder.
            monthViewBinder.setup(
                calendar, modePickerVm.calendarDecor, mainActivityVm.cacheCalendarMode
            ) { it, fromItem, dateJumpPage ->
                val currentTime = mainActivityVm.dateObserver.value?.timeInMillis ?: 0L
                if (fromItem) {
                    currentTime.diffDays(it.timeInMillis)
                }
                mainActivityVm.dateObserver.value = it
            }
            // Puts the picker view model in the current mode before the mode observer below is
            // attached.
            modePickerVm.onModePicker(mainActivityVm.calendarMode.value!!)
            registerAdapterType(requireActivity(), this@TongShengFragment)
        }
        // Every new date updates the toolbar, moves the month selection and reloads the list, in
        // that order. LiveData also delivers any value already stored once the observer becomes
        // active.
        mainActivityVm.dateObserver.observe(this) {
            changeTitleDate(it)
            monthViewBinder.selectDate(it)
            viewModel.onUpdateCalendar(it)
        }
        registerAdapterType(requireActivity(), this@TongShengFragment)

        // The chip row switches to the option list for luck-day, festival, direction or weather
        // mode. Any other mode keeps the previous chips. The month view and list follow after the
        // chip switch.
        mainActivityVm.calendarMode.observe(this) {
            modePickerVm.onModePicker(it)
            when (it) {
                CalendarMode.LuckDayMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.luckDayFilterOptions)
                }
                CalendarMode.FestivalMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.festivalFilterOptions)
                }
                CalendarMode.DirectionMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.directionFilterOptions)
                }
                CalendarMode.WeatherMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.cityOptions)
                }
                else -> {}
            }
            monthViewBinder.setCalendarMode(it)
            monthViewBinder.refresh()
            viewModel.onModeChange(it)
        }
        // Picking a filter chip redraws the month marks and the lunar row without changing the
        // date.
        modePickerVm.onFilterOptionsSelected.observe(this) {
            monthViewBinder.refresh()
            viewModel.updateLunarBinder()
        }


        /**
         * 天气的数据改变
         */
        CityManager.cityData().observe(this) { cityInfo ->
            val position = modePickerVm.updateCityList(mLabelAdapter, cityInfo)
            // A result of -1 means there is nothing to scroll to. Otherwise the chip row centres
            // the city after 300 ms, which also cancels any chip scroll still pending.
            if (position != -1) {
                scrollToCenterPosition(
                    view = blockMonthBinding.rvFilters,
                    i = position,
                    l = 300
                )
            }
        }

        /**
         * 订单的回调
         */
        RecordDataManager.servicePaid().observe(this) {
            // After a payment, the mode picker, the month view settings and the page data are all
            // reloaded.
            mainActivityVm.updateModePicker()
            monthViewBinder.onSettingChanged(null, false)
            viewModel.loadPageData()
        }


        /**
         * 万年历模式的广播
         */
        BroadcastManager.observeCalendarMode(this) {
            // A calendar-mode broadcast feeds the same path as picking a mode in the app.
            mainActivityVm.onCalendarModePicker(it)
        }
        // The four listed setting actions only change the month grid. Every other setting action
        // rebuilds the list.
        BroadcastManager.observeCalendarSetting(this) { action, isChecked ->
            when (action) {
                "SETTING_CALENDAR_GANZHI", "SETTING_CALENDAR_NIANBA",
                "SETTING_CALENDAR_HUANGDAO", "SETTING_CALENDAR_SHIERSHEN" -> {
                    monthViewBinder.onSettingChanged(action, isChecked)
                }
                else -> {
                    viewModel.updateList()
                }
            }
        }
        BroadcastManager.observeActions(this, arrayOf("com.velviria.almanac.action.CalendarSetting.WEEK")) {
            monthViewBinder.refreshWeek()
        }
        // Reloads the week's festivals around the current real date, not the selected one.
        BroadcastManager.observeActions(this, arrayOf("com.velviria.almanac.action.CalendarSetting.Festival")) {
            //更新周日期
            viewModel.loadFestivalOfWeek(Calendar.getInstance())
        }
        // Tied to the view lifecycle, unlike the observers above, which use the fragment itself. A
        // record change updates the name and avatar and reloads the view model's data for that
        // record.
        RecordManager.currentRecord().observe(viewLifecycleOwner) {
            viewBinding.apply {
                toolbar.tvUser.text = it.name
                var drawable: Drawable? = drawableOf(R.drawable.alc_base_icon_avator_female)
                if (it.gender == "male") {
                    drawable = drawableOf(R.drawable.alc_base_icon_avator_male)
                }
                drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                toolbar.tvUser.setCompoundDrawables(drawable, null, null, null)
                viewModel.onRecordModelChange(requireContext(), it)
                // When the record matches a contact marked as an example, a toast asks for the
                // user's own details and the guide image is shown. Any other record hides it.
                if (RecordDataManager.findContact(RecordManager.currentRecord().value!!.id)
                        ?.isExample == true
                ) {//示例主账号
                    ToastUtils.show(activity, "當前是示例 請輸入個人生辰 生成專屬通勝")
                    ivGuide.isVisible = true
                } else {
                    ivGuide.isVisible = false
                }
            }
        }
        // Shows a progress toast and reloads the data for the current record.
        RecordDataManager.orderStatusChanged().observe(viewLifecycleOwner) {
            Toaster.show("正在獲取訂單狀態，解鎖數據...")
            viewModel.onRecordModelChange(requireContext(), RecordManager.currentRecord().value!!)
        }

        viewBinding.ivGuide.onClick {
            NavigationHelper.openRecord(launcher)
            Analytics.onEvent(activity, "V560_tongsheng_guide_button")
        }
    }

    /**
     * Reapplies the cached calendar mode through the shared view model, then loads the list data.
     */
    override fun onLazyLoad() {
        mainActivityVm.onCalendarModePicker(mainActivityVm.cacheCalendarMode)
        viewModel.loadData(requireActivity())
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The page is reported to the tracker before the base class handles the view.
        PageTracker.getInstance().trackPage(this, "万年历Fragment")
        super.onViewCreated(view, savedInstanceState)

    }

    // Scrolls so that the center of the target item lines up with the center of the list
    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns how far the item must move so that its centre meets the list's centre, ignoring
         * snapPreference. For a list spanning 0 to 1000 and an item spanning 100 to 300, the
         * centres are 500 and 200, giving 300, which moves the item 300 pixels toward the end.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val dtStart = boxStart + (boxEnd - boxStart) / 2
            val dtEnd = viewStart + (viewEnd - viewStart) / 2
            return dtStart - dtEnd
        }
    }
}
