/*
 * Shows one calendar mode as a full-screen preview. A launch code in the intent picks the mode,
 * and that mode drives the month header, a list of day items and a filter row. All three are fed
 * by the shared view models. A date tap in the header writes to MainActivityVm.dateObserver, whose
 * observer moves the selection and rebuilds the list. Every emission of getCalendarMode() resets
 * the filters and refreshes the header. City data scrolls the filter row to the chosen city. VIP
 * state decides between an unlock overlay and a use button, and the use button posts the mode on
 * EventBus and closes the screen.
 */
package com.velviria.almanac.perpetualcalendar.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import almanac.home.CityLabelBinder
import almanac.home.DirectionLabelBinder
import almanac.home.FestivalFilterAdapter
import almanac.home.LunarDayBinder
import almanac.home.MonthBlockBinder
import almanac.home.ZeriFilterAdapter
import account.VipManager
import app.nav.ModuleRouter
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.event.UseCalendarModeEvent
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.perpetualcalendar.CalendarFragment
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarActivityPreviewBinding
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarTabViewModel
import com.velviria.almanac.manager.CityManager
import com.velviria.almanac.utils.Utils
import de.greenrobot.event.EventBus
import citypicker.CityPickerLauncher
import locale.widget.LocaleHelper
import java.util.Calendar

class CalendarPreviewActivity : BindingBaseUI<CalendarActivityPreviewBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context?, type: Int) {
            val launcherActivity = CalendarPreviewActivity::class.java
            val intent = Intent(context, launcherActivity)
            // initViews reads this key back, with 0 as the default, to choose the mode.
            intent.putExtra("TYPE", type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Any mode not named here, TraditionalMode included, gets the traditional title.
     */
    private fun getCalendarModeName(calendarMode: CalendarMode) = when (calendarMode) {
        CalendarMode.HorseMode -> getString(R.string.base_calendar_mode_horse)
        CalendarMode.WeatherMode -> getString(R.string.base_calendar_mode_weather)
        CalendarMode.LuckDayMode -> getString(R.string.base_calendar_mode_luck_day)
        CalendarMode.FestivalMode -> getString(R.string.base_calendar_mode_festival)
        CalendarMode.DirectionMode -> getString(R.string.base_calendar_mode_direction)
        CalendarMode.FoMode -> getString(R.string.base_calendar_mode_fo)
        CalendarMode.DaoMode -> getString(R.string.base_calendar_mode_dao)
        else -> getString(R.string.base_calendar_mode_traditional)
    }

    private val viewModel by viewModels<CalendarTabViewModel>()
    private val mainActivityVm by viewModels<MainActivityVm>()
    private val modePickerVm by viewModels<CalendarModePickerVm>()

    /**
     * Inflated with rvContent only for layout params and not attached (false). It is lazy, so it
     * is created on first use in initViews, after viewBinding exists.
     */
    private val blockMonthBinding by lazy { CalendarBlockMonthBinding.inflate(LayoutInflater.from(this), viewBinding.rvContent, false) }
    /**
     * Assigned in initViews before any observer that calls it is registered.
     */
    private lateinit var monthViewBinder: MonthBlockBinder

    /**
     * A single adapter serves every filter type. Each binder gets a selected-check and a click
     * callback that go to modePickerVm, so which row shows depends only on the list passed to
     * resetNotify.
     */
    private val mLabelAdapter = BaseMultiTypeAdapter().apply {
        register(ZeriType::class.java, ZeriFilterAdapter(
                { t: ZeriType -> modePickerVm.isLuckDaySelected(t) },
                { t: ZeriType?, i: Int -> modePickerVm.onLuckDayPicker(t) }
            )
        )
        register(FestivalTypeOptions::class.java, FestivalFilterAdapter(
            { t: FestivalTypeOptions -> modePickerVm.isFestivalSelected(t) },
            { t: FestivalTypeOptions -> modePickerVm.onFestivalChange(t) }
        )
        )
        register(DirectionOptions::class.java, DirectionLabelBinder(
            { t: DirectionOptions -> modePickerVm.isDirectionSelected(t) },
            { t: DirectionOptions -> modePickerVm.onDirectionPicker(t) }
        )
        )
        // The first lambda opens the city picker with the context from Utils, not this activity.
        register(CityInfo::class.java, CityLabelBinder(
            { CityPickerLauncher.launch(Utils.getContext()) },
            { t: CityInfo -> modePickerVm.isCitySelected(t) },
            { t: CityInfo, i: Int -> modePickerVm.onCityPicker(t) }
        )
        )
    }
    /**
     * A single scroller instance is reused for every centering request.
     */
    private val centerScroller by lazy { CalendarFragment.CenterSmoothScroller(this) }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var pulseAnim: AnimatorSet? = null

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, so only the
     * latest request runs. Scrolling starts only for a LinearLayoutManager. If the layout manager
     * is null, the target is set but startSmoothScroll is skipped by the safe call.
     */
    private fun scrollToCenterPosition(rv: RecyclerView, position: Int, delayMillis: Long = 0) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val layoutManager = rv.layoutManager
            if (layoutManager == null || layoutManager is LinearLayoutManager) {
                centerScroller.setTargetPosition(position)
                layoutManager?.startSmoothScroll(centerScroller)
            }
        }, delayMillis)
    }

    /**
     * Pulses the unlock icon between 0.8 and 1.0 scale, 1000 ms each way, reversing and repeating
     * forever. The previous set is cancelled first, so repeated VIP emissions do not stack
     * animations.
     */
    private fun startAnim() {
        val animatorX = ObjectAnimator.ofFloat(viewBinding.ivUnlock, "scaleX", 0.8f, 1f)
        val animatorY = ObjectAnimator.ofFloat(viewBinding.ivUnlock, "scaleY", 0.8f, 1f)
        animatorX.repeatCount = ValueAnimator.INFINITE
        animatorY.repeatCount = ValueAnimator.INFINITE
        animatorX.repeatMode = ValueAnimator.REVERSE
        animatorY.repeatMode = ValueAnimator.REVERSE
        pulseAnim?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.duration = 1000
        animatorSet.start()
        pulseAnim = animatorSet
    }

    /**
     * The animation repeats forever, so it is cancelled here to stop it after the screen is gone.
     */
    override fun onDestroy() {
        pulseAnim?.cancel()
        pulseAnim = null
        super.onDestroy()
    }

    override fun initBinding(binding: CalendarActivityPreviewBinding) {

    }

    override fun initViews() {
        // The two locale groups shift the same order by one. For example, type 2 gives WeatherMode
        // for localeStyle 3 or 4, and LuckDayMode otherwise. A missing or unknown type (0) gives
        // HorseMode for styles 3 and 4, and TraditionalMode otherwise.
        val type = intent.getIntExtra("TYPE", 0)
        val localeStyle = LocaleHelper.localeStyle
        val calendarMode = when (type) {
            1 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.TraditionalMode else CalendarMode.WeatherMode
            2 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.WeatherMode else CalendarMode.LuckDayMode
            3 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.LuckDayMode else CalendarMode.FoMode
            4 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.FoMode else CalendarMode.DaoMode
            5 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.DaoMode else CalendarMode.FestivalMode
            6 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.FestivalMode else CalendarMode.DirectionMode
            7 -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.DirectionMode else CalendarMode.TraditionalMode
            else -> if (localeStyle == 3 || localeStyle == 4) CalendarMode.HorseMode else CalendarMode.TraditionalMode
        }
        //titleBar
        viewBinding.titleBar.setLeftIconClick { finish() }

        viewBinding.apply {
            rvContent.layoutManager = LinearLayoutManager(this@CalendarPreviewActivity)
            (rvContent.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            rvContent.adapter = viewModel.adapter
            // Falls back to the current time when no date has been chosen yet.
            val calendar = mainActivityVm.dateObserver.value ?: Calendar.getInstance()

            //头部视图
            blockMonthBinding.rvFilters.adapter = mLabelAdapter
            monthViewBinder = MonthBlockBinder(blockMonthBinding)
            // A tapped date is written into dateObserver, and the observer registered further down
            // reacts to it.
            monthViewBinder.bind(calendar, modePickerVm.calendarDecor, calendarMode) { cal, _, _ ->
                mainActivityVm.dateObserver.value = cal
            }

            // Both binders are registered before updatePreviewList, so the adapter can bind the
            // header and day items that the list holds.
            viewModel.adapter.register(MonthBlockBinder.MonthBlockItem::class.java, monthViewBinder)
            viewModel.adapter.register(LunarDayBinder.Item::class.java, LunarDayBinder(
                { modePickerVm.cityFilter?.city ?: "" },
                { modePickerVm.getWeatherData(it.solar) }
            ))
            viewModel.updatePreviewList()
            modePickerVm.onModePicker(calendarMode)

            viewBinding.titleBar.barTitle = getCalendarModeName(calendarMode)

            // Sets the first filter row for the launch mode. Modes not matched here, such as
            // TraditionalMode, leave the row unchanged.
            when {
                calendarMode == CalendarMode.LuckDayMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.luckDayFilterOptions)
                }
                calendarMode == CalendarMode.FestivalMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.festivalFilterOptions)
                }
                calendarMode == CalendarMode.DirectionMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.directionFilterOptions)
                }
                calendarMode == CalendarMode.WeatherMode -> {
                    mLabelAdapter.resetNotify(modePickerVm.cityOptions)
                }
            }

            // From here on, each value from getCalendarMode() repeats the filter reset below and
            // pushes the mode into the header, the list and the date images.
            mainActivityVm.onCalendarModePreviewPicker(calendarMode)
            mainActivityVm.getCalendarMode().observe(this@CalendarPreviewActivity) { mode ->
                modePickerVm.onModePicker(mode)
                // The same mapping as the initial filter setup, so that a later mode change shows
                // the matching options.
                val isLuckDay = mode == CalendarMode.LuckDayMode
                when {
                    isLuckDay -> {
                        mLabelAdapter.resetNotify(modePickerVm.luckDayFilterOptions)
                    }
                    mode == CalendarMode.FestivalMode -> {
                        mLabelAdapter.resetNotify(modePickerVm.festivalFilterOptions)
                    }
                    mode == CalendarMode.DirectionMode -> {
                        mLabelAdapter.resetNotify(modePickerVm.directionFilterOptions)
                    }
                    mode == CalendarMode.WeatherMode -> {
                        mLabelAdapter.resetNotify(modePickerVm.cityOptions)
                    }
                }
                //更新模块数据
                monthViewBinder.setCalendarMode(mode)
                // The header gets the new mode before the list and images update. refresh() comes
                // last, so the header redraws with that mode.
                viewModel.onModeChange(mode)
                modePickerVm.loadDateImage()
                monthViewBinder.refresh()
            }
            // Applied directly for the launch mode, so the header and list are set up without
            // waiting for the observer above to fire.
            monthViewBinder.setCalendarMode(calendarMode)
            viewModel.onModeChange(calendarMode)

            //月视图需要的更新
            modePickerVm.onFilterOptionsSelected.observe(this@CalendarPreviewActivity) {
                // A change in the filter selection only redraws the month header. The list is not
                // rebuilt.
                monthViewBinder.refresh()
            }
            // Requested once here. Its results, and those of later reloads in the mode observer,
            // arrive through dateImageData.
            modePickerVm.loadDateImage()
            modePickerVm.dateImageData.observe(this@CalendarPreviewActivity) {
                monthViewBinder.setDateImages(it)
            }

            // Each date change moves the header selection and rebuilds the preview list for the
            // current mode, or for TraditionalMode when no mode is set.
            mainActivityVm.dateObserver.observe(this@CalendarPreviewActivity) { calendar ->
                //选中日期
                monthViewBinder.setSelectedDate(calendar)
                //吉日选择模块
                val mode = mainActivityVm.getCalendarMode().value ?: CalendarMode.TraditionalMode
                viewModel.onUpdatePreviewCalendar(calendar, mode)
            }
            // The highlight starts on today and is replaced when dateObserver delivers a value to
            // the observer above.
            monthViewBinder.setSelectedDate(Calendar.getInstance())

            //解锁跳转
            vMask.setOnClick {
                // Tapping the lock mask opens the VIP introduction instead of using the mode.
                ModuleRouter.openVipIntro(this@CalendarPreviewActivity)
            }
        }

        // updateCityList returns -1 when there is no position to show. Otherwise the row is
        // centered on that offset after 300 ms.
        CityManager.getCityData().observe(this) { info ->
            val offset = modePickerVm.updateCityList(mLabelAdapter, info)
            if (offset != -1) {
                scrollToCenterPosition(blockMonthBinding.rvFilters, offset, 300)
            }
        }
        // Only a non-VIP user viewing a mode whose isVip is true sees the lock icon and mask, with
        // the use button hidden. In every other case the lock and mask are gone and the use button
        // shows. The pulse starts for any non-VIP user, even when the icon is hidden.
        VipManager.getVipService().observe(this) {
            val isVip = VipManager.isVip()
            viewBinding.ivUnlock.visibility = if(!isVip && calendarMode.isVip) View.VISIBLE else View.GONE
            viewBinding.tvUse.visibility = if(calendarMode.isVip && !isVip) View.GONE else View.VISIBLE
            viewBinding.vMask.visibility =  if(isVip || !calendarMode.isVip) View.GONE else View.VISIBLE
            if(!isVip) {
                startAnim()
            }
        }
        // Posts the previewed mode as UseCalendarModeEvent, then closes the preview.
        viewBinding.tvUse.setOnClick {
            EventBus.getDefault().post(UseCalendarModeEvent(calendarMode))
            finish()
        }
    }
}
