package com.velviria.almanac.perpetualcalendar

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import almanac.home.MonthBlockBinder
import analytics2.EventTracker as Analytics
import account.RecordModelCache
import binder.TongShengDayBinder
import binder.TongShengMonthBinder
import binder.TongShengYearBinder
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import com.velviria.almanac.perpetualcalendar.databinding.TongshengFmMainBinding
import com.velviria.almanac.perpetualcalendar.mvvm.CalendarModePickerVm
import com.velviria.almanac.perpetualcalendar.mvvm.TongShengTabViewModel
import com.velviria.almanac.util.res.ToastUtils
import service.ServiceLocator
import tracker.PageTracker
import java.util.Calendar

/**
 * The calendar module's Tong Sheng tab: the current record in the title (it opens the records), the shown month and
 * the day's, month's and year's pillars read for the record from the Tong Sheng chart. The shown day is the home's
 * (MainActivityVm.dateObserver); the title's date opens the date picker, its today button goes back to today.
 */
class TongShengFragment : BaseBindingFragment<TongshengFmMainBinding>() {

    private lateinit var monthViewBinder: MonthBlockBinder

    private val viewModel: TongShengTabViewModel by viewModels()
    private val mainActivityVm: MainActivityVm by activityViewModels()
    private val modePickerVm: CalendarModePickerVm by activityViewModels()

    /** Inflated against rvContent so it gets that list's layout params, but not attached to it. */
    private val blockMonthBinding by lazy {
        CalendarBlockMonthBinding.inflate(LayoutInflater.from(context), viewBinding.rvContent, false)
    }

    private fun changeTitleDate(calendar: Calendar) {
        viewBinding.toolbar.apply {
            tvDate.text = calendar.formatCalendarDate("yyyy年MM月")
            // The "today" button shows only while a day other than today is displayed.
            ivToday.isVisible = !isSameDay(calendar, Calendar.getInstance())
        }
    }

    private fun isSameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    private fun showRecord(record: RecordModel) {
        val tvUser = viewBinding.toolbar.tvUser
        tvUser.text = record.name
        val drawable: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            if (record.gender == "male") R.drawable.base_avatar_man else R.drawable.base_avatar_woman
        )
        // setCompoundDrawables draws with the drawable's own bounds; without them the avatar has no size.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tvUser.setCompoundDrawables(drawable, null, null, null)
    }

    private fun openRecords() {
        ServiceLocator.getInstance()?.almanacService()?.openArchivesMain(requireContext())
    }

    override fun initViews() {
        Analytics.onEvent(activity, "V560_tongsheng_show")
        val record = RecordModelCache.instance.recordLiveData
        viewBinding.toolbar.apply {
            record.value?.let { showRecord(it) }
            tvUser.onClick {
                openRecords()
                Analytics.onEvent(activity, "V560_tongsheng_user_button")
            }
            ivAdvert.onClick { openRecords() }
            tvDate.onClick {
                viewModel.showDatePickerDialog(requireContext()) { calendar ->
                    Analytics.onEvent(context, "V543_wannianli_date")
                    mainActivityVm.dateObserver.value = calendar
                }
            }
            ivToday.onClick {
                Analytics.onEvent(context, "V543_wannianli_today")
                mainActivityVm.dateObserver.value = Calendar.getInstance()
            }
        }
        viewBinding.rvContent.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = null
            adapter = viewModel.adapter
        }
        val calendar = mainActivityVm.dateObserver.value ?: Calendar.getInstance()
        monthViewBinder = MonthBlockBinder(blockMonthBinding)
        val mode = mainActivityVm.getCalendarMode().value ?: CalendarMode.TraditionalMode
        modePickerVm.onModePicker(mode)
        monthViewBinder.bind(calendar, modePickerVm.calendarDecor, mode) { it, _, _ ->
            mainActivityVm.dateObserver.value = it
        }
        viewModel.adapter.register(MonthBlockBinder.MonthBlockItem::class.java, monthViewBinder)
        viewModel.adapter.register(TongShengDayBinder.Item::class.java, TongShengDayBinder())
        viewModel.adapter.register(TongShengMonthBinder.Item::class.java, TongShengMonthBinder())
        viewModel.adapter.register(TongShengYearBinder.Item::class.java, TongShengYearBinder())

        // LiveData replays its current value, so the title, the month and the list follow the stored date at once.
        mainActivityVm.dateObserver.observe(viewLifecycleOwner) {
            changeTitleDate(it)
            monthViewBinder.setSelectedDate(it)
            viewModel.onUpdateCalendar(it)
        }
        mainActivityVm.getCalendarMode().observe(viewLifecycleOwner) {
            modePickerVm.onModePicker(it)
            monthViewBinder.setCalendarMode(it)
            monthViewBinder.refresh()
        }
        record.observe(viewLifecycleOwner) {
            showRecord(it)
            viewModel.onRecordModelChange(it)
            // For the example record, a toast asks for the user's own birth data and the guide shows.
            if (RecordModelCache.isSampleRecord(it)) {
                ToastUtils.show(activity, getString(R.string.tongsheng_example_tip))
                viewBinding.ivGuide.isVisible = true
            } else {
                viewBinding.ivGuide.isVisible = false
            }
        }
        viewBinding.ivGuide.onClick {
            openRecords()
            Analytics.onEvent(activity, "V560_tongsheng_guide_button")
        }
    }

    override fun onLazyLoad() {
        viewModel.loadData(RecordModelCache.instance.recordLiveData.value)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        PageTracker.getInstance().trackPage(this, "万年历Fragment")
        super.onViewCreated(view, savedInstanceState)
    }
}
