/*
 * Wraps one month calendar view and its filter list, both inflated by whoever builds this binder,
 * and offers them as a list item. onCreateViewHolder hands back that same root, and
 * onBindViewHolder does nothing, so the block's content is driven only by direct calls on this
 * binder. bind sets the view mode, week labels, decor, the display switches from the shared config
 * and the date-picked listener, and then initialises the date. setCalendarMode, setSelectedDate,
 * setDateImages, applySetting and refresh change the same view afterwards. Picked dates come back
 * as a Calendar through the caller's callback.
 */
package almanac.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthBinding
import service.ServiceLocator
import com.velviria.almanac.utils.Utils
import decor.DPDecor
import com.velviria.almanac.widget.calendar.toDays
import com.velviria.almanac.widget.calendar.toWeekLabels
import com.velviria.almanac.widget.monthview.cons.DPMode
import com.velviria.almanac.widget.monthview.cons.Mode
import java.util.Calendar

class MonthBlockBinder(private val binding: CalendarBlockMonthBinding) :
    ItemViewBinder<MonthBlockBinder.MonthBlockItem, RecyclerHolder>() {


    /**
     * One instance is kept so that setCalendarMode can remove exactly the decoration it added
     * before, and never stacks copies.
     */
    private val decoration by lazy {
        LinearDecoration().setBorder(15f, 0f, 15f, 0f).setSizeDp(12f)
    }

    /**
     * Both layout managers are built lazily, once, and reused whenever the filter mode switches,
     * so a manager is only made when a mode needs it.
     */
    private val linearManager by lazy {
        LinearLayoutManager(binding.root.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
    }

    private val flexboxManager by lazy {
        FlexboxLayoutManager(binding.root.context).apply {
            justifyContent = JustifyContent.SPACE_AROUND
        }
    }

    fun refresh() {
        binding.calendarView.refresh()
    }

    fun setSelectedDate(calendar: Calendar) {
        binding.calendarView.setHorseWeekLabels(calendar.toDays())
        binding.calendarView.setDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    fun setCalendarMode(calendarMode: CalendarMode) {
        when (calendarMode) {
            CalendarMode.HorseMode -> {
                binding.rvFilters.visibility = View.GONE
                binding.calendarView.setCalendarMode(Mode.HORSE)
                binding.calendarView.setBackgroundColor(Color.parseColor("#BC8F8F"))
            }
            CalendarMode.TraditionalMode -> {
                binding.rvFilters.visibility = View.GONE
                binding.calendarView.setCalendarMode(Mode.NORMAL)
                binding.calendarView.setBackgroundColor(Color.parseColor("#EFEFEF"))
            }
            CalendarMode.FoMode, CalendarMode.DaoMode -> {
                binding.rvFilters.visibility = View.GONE
                binding.calendarView.setCalendarMode(Mode.SECOND)
                binding.calendarView.setBackgroundColor(Color.parseColor("#EFEFEF"))
            }
            else -> {
                binding.calendarView.setCalendarMode(Mode.SECOND)
                binding.calendarView.setBackgroundColor(Color.parseColor("#EFEFEF"))
                binding.rvFilters.visibility = View.VISIBLE

                // The decoration is removed before a manager is chosen. Switching between
                // horizontal modes therefore leaves exactly one copy, and switching to flexbox
                // leaves none.
                binding.rvFilters.removeItemDecoration(decoration)
                binding.rvFilters.layoutManager = if (calendarMode == CalendarMode.LuckDayMode
                    || calendarMode == CalendarMode.WeatherMode
                ) {
                    binding.rvFilters.addItemDecoration(decoration)
                    linearManager
                } else {
                    flexboxManager
                }
            }
        }

    }

    fun setDateImages(dateImageResp: DateImageResp?) {
        binding.calendarView.setBitmapList(dateImageResp)
    }

    fun bind(
        calendar: Calendar,
        decor: DPDecor,
        calendarMode: CalendarMode?,
        valueChanged: (Calendar, Boolean, DateJumpAction?) -> Unit

    ) {
        val context = binding.root.context

        // Unlike setCalendarMode, this only picks the view mode and background, and leaves the
        // filter row as it is. A null mode falls to the else branch.
        when (calendarMode) {
            CalendarMode.HorseMode -> {
                //骑马
                binding.calendarView.setBackgroundColor(Color.parseColor("#BC8F8F"))
                binding.calendarView.setCalendarMode(Mode.HORSE)
                // 初始显示
                binding.calendarView.setHorseWeekLabels(calendar.toDays())
            }
            CalendarMode.TraditionalMode -> {
                //传统
                binding.calendarView.setCalendarMode(Mode.NORMAL)
                binding.calendarView.setBackgroundColor(Color.parseColor("#EFEFEF"))
            }
            else -> {
                binding.calendarView.setCalendarMode(Mode.SECOND)
                binding.calendarView.setBackgroundColor(Color.parseColor("#EFEFEF"))
            }
        }

        binding.calendarView.setWeekLabels(context.toWeekLabels())
        binding.calendarView.setMode(DPMode.SINGLE)
        binding.calendarView.setDPDecor(decor)

        // Each display switch falls back to off when no config is available.
        binding.calendarView.setShowGanzhi(ServiceLocator.instance.config?.isShowGanzhi ?: false)
        binding.calendarView.setShowJianChu(ServiceLocator.instance.config?.isShowJianChu ?: false)
        binding.calendarView.setShowHuangDao(ServiceLocator.instance.config?.isShowHuangDao ?: false)
        binding.calendarView.setShowNianBa(ServiceLocator.instance.config?.isShowNianBa ?: false)

        binding.calendarView.setOnDatePickedListener { date, fromUser, forceRefresh, action ->
                dispatchDateSelect(valueChanged, date, fromUser, forceRefresh, action)
            }
        binding.calendarView.initDate(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

    }

    fun resetToToday() {
        binding.calendarView.setWeekLabels(Utils.getContext().toWeekLabels())
        binding.calendarView.refresh()
    }

    private fun dispatchDateSelect(
        valueChanged: (Calendar, Boolean, DateJumpAction?) -> Unit,
        date: CalendarDay?,
        fromUser: Boolean,
        forceRefresh: Boolean,
        action: DateJumpAction?
    ) {
        // A null date stops here without calling valueChanged.
        val year = date?.year ?: return
        val month = date.month
        val dateDay = date.day

        // The calendar starts from the current time, so only year, month and day come from the
        // pick. Calendar.set takes the month zero-based, as Calendar.MONTH is read in bind and
        // setSelectedDate. The picked month has to use that same scale, so 0 gives January.
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dateDay)

        valueChanged(calendar, forceRefresh, action)
    }

    fun applySetting(key: String?, value: Boolean) {
        // A null key reloads all four switches from the shared config and does nothing if there is
        // no config. A non-null key updates only its matching switch with value.
        if (key == null) {
            ServiceLocator.instance?.config?.let {
                binding.calendarView.updateShowGanzhi(it.isShowGanzhi)
                binding.calendarView.updateShowJianChu(it.isShowJianChu)
                binding.calendarView.updateShowHuangDao(it.isShowHuangDao)
                binding.calendarView.updateShowNianBa(it.isShowNianBa)
            }
            return
        }

        // Keys other than these four are ignored. The SHIERSHEN key drives the JianChu switch.
        when (key) {
            "SETTING_CALENDAR_GANZHI" -> {
                binding.calendarView.updateShowGanzhi(value)
            }
            "SETTING_CALENDAR_HUANGDAO" -> {
                binding.calendarView.updateShowHuangDao(value)
            }
            "SETTING_CALENDAR_SHIERSHEN" -> {
                binding.calendarView.updateShowJianChu(value)
            }
            "SETTING_CALENDAR_NIANBA" -> {
                binding.calendarView.updateShowNianBa(value)
            }
        }
    }


    /**
     * There is nothing to bind per item, because this binder holds the view and updates it through
     * its own methods.
     */
    override fun onBindViewHolder(holder: RecyclerHolder, item: MonthBlockItem) {
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        // This wraps the root of the binding given to the constructor instead of inflating a new
        // view, so the adapter shows that one view.
        return RecyclerHolder(binding.root)
    }

    class MonthBlockItem
}
