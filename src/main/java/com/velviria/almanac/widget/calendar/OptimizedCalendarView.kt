/*
 * Shows a pager of three consecutive months, normally previous, selected and next, and keeps it
 * centred on the selected date. Picks from the page views and page swipes update the stored year,
 * month and day and are reported to an external OnDatePickedListener. Each page is drawn as a
 * horse, second or month layout depending on calendarMode, above a weekday label row chosen to
 * match. When paging settles on an edge page, the window of months is shifted and the pager jumps
 * back to the middle index. A main-thread handler posts delayed rebinds and date reports, and
 * these are cancelled on detach.
 */
package com.velviria.almanac.widget.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

import com.velviria.almanac.base.R
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.databinding.CalendarLayoutContainerBinding
import com.velviria.almanac.base.databinding.CalendarLayoutHorseItemBinding
import com.velviria.almanac.base.databinding.CalendarLayoutImageItemBinding
import com.velviria.almanac.base.databinding.CalendarLayoutItemSecondBinding
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.widget.monthview.HorseWeekLayout
import com.velviria.almanac.widget.monthview.OnDatePickedListener
import com.velviria.almanac.widget.monthview.WeekLabelLayout
import com.velviria.almanac.widget.monthview.cons.DPMode
import com.velviria.almanac.widget.monthview.cons.Mode

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 黄历日历主视图，组合周标签、马历/二级/月历模式，并响应日期切换与滑动翻页。<br/>
 * The main almanac calendar view, combining weekday labels, horse/second/month modes, and date paging.
 */
class OptimizedCalendarView : LinearLayout {

    companion object {
        /**
         * Attaches the inflated container directly to this view; it runs on the first access of
         * the lazy viewBinding, which happens inside the constructor.
         */
        private fun inflateViewBinding(calendarView: OptimizedCalendarView): CalendarLayoutContainerBinding {
            return CalendarLayoutContainerBinding.inflate(calendarView.layoutInflater, calendarView, true)
        }

        /**
         * Rebinds every page and jumps to the middle index without animation. initDate posts it,
         * so it runs after the calendar list has been rebuilt.
         */
        private fun resetPagerPosition(calendarView: OptimizedCalendarView) {
            val adapter = calendarView.adapter as CalendarAdapter
            adapter.notifyItemRangeChanged(0, calendarView.calendars.size)
            calendarView.viewBinding.vpCalendar.setCurrentItem(1, false)
        }

        /**
         * Finds the first RecyclerView child of the pager, which is ViewPager2's internal list,
         * and zeroes all its animator durations. Change animations are turned on or off by
         * applyDuration; the constructor passes false, so notifyItemChanged rebinds a page without
         * a crossfade.
         */
        private fun configurePager(pager: ViewPager2, applyDuration: Boolean) {
            val count = pager.childCount
            for (i in 0 until count) {
                val child = pager.getChildAt(i)
                if (child is RecyclerView) {
                    child.itemAnimator?.changeDuration = 0
                    child.itemAnimator?.removeDuration = 0
                    child.itemAnimator?.addDuration = 0
                    child.itemAnimator?.moveDuration = 0
                    (child.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = applyDuration
                    break
                }
            }
        }

        /**
         * Reports a date with only day, month and year filled in; solar is not set here, unlike
         * the report in onPageSelected. It passes false for both flags and does nothing when no
         * listener is set.
         */
        private fun dispatchDateSelected(dayOfMonth: Int, month: Int, year: Int, calendarView: OptimizedCalendarView) {
            val calendarDay = com.velviria.almanac.base.algorithmic.modul.CalendarDay()
            calendarDay.day = dayOfMonth
            calendarDay.month = month
            calendarDay.year = year
            if (calendarView.onDatePickedListener != null) {
                calendarView.onDatePickedListener!!.onDatePicked(calendarDay, false, false, null)
            }
        }
    }

    /**
     * Binds one pager page per entry of calendars. The page's layout comes from calendarMode: type
     * 0 for HORSE, 2 for SECOND and 1 for anything else, null included.
     */
    private inner class CalendarAdapter : BaseBindingAdapter<Calendar,CalendarLayoutImageItemBinding>() {

        /**
         * Although the adapter is typed on the image item binding, types 0 and 2 return the horse
         * and second bindings; holder lookups go by view id.
         */
        override fun onCreateViewBinding(parentViewGroup: ViewGroup, viewType: Int): ViewBinding {
            return when (viewType) {
                0 -> {
                    CalendarLayoutHorseItemBinding.inflate(parentViewGroup.layoutInflater, parentViewGroup, false)
                }
                2 -> {
                    CalendarLayoutItemSecondBinding.inflate(parentViewGroup.layoutInflater, parentViewGroup, false)
                }
                else -> {
                    CalendarLayoutImageItemBinding.inflate(parentViewGroup.layoutInflater, parentViewGroup, false)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val calendar = calendars[position]
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val viewType = getItemViewType(position)
            var day: Int
            // Chooses the day to highlight. On the selected month it uses the stored day. On other
            // months it keeps the stored day unless that day is past the month's end, in which
            // case it uses the page calendar's own day. Example: if day 31 of month 0 is selected,
            // the next page was built with add(MONTH, 1), which clamps it to 28 or 29, so that
            // value is shown.
            day = if (year == this@OptimizedCalendarView.year && month == this@OptimizedCalendarView.month) {
                this@OptimizedCalendarView.day
            } else if (this@OptimizedCalendarView.day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                calendar.get(Calendar.DAY_OF_MONTH)
            } else {
                this@OptimizedCalendarView.day
            }
            if (viewType != 0) {
                if (viewType != 2) {
                    // Month page layout: the four display flags are pushed first, then the month
                    // data. Festival images are passed only when the preference is on, and then
                    // only bitmapList?.getDefault(), which may be null.
                    val monthPageView = holder.getView<MonthPageView>(R.id.pageView)
                    monthPageView.setShowNianBa(isShowNianBa())
                    monthPageView.setShowHuangDao(isShowHuangDao())
                    monthPageView.setShowJianChu(isShowJianChu())
                    monthPageView.setShowGanzhi(isShowGanzhi())
                    val isShowImage = AlmanacPrefs.isWnlFestivalImgEnabled(context)
                    if (!isShowImage) {
                        monthPageView.setMonthData(year, month, day, null)
                    } else {
                        monthPageView.setMonthData(year, month, day, bitmapList?.getDefault())
                    }
                    // Stores the tapped cell as the selected date. A direction of -1 or 1 means
                    // the cell lies in a neighbouring month, so the window is rebuilt around it;
                    // pendingNotify makes the following onPageSelected keep this day instead of
                    // resetting it. Any other direction is reported with forceRefresh set to true.
                    monthPageView.setOnCellClickListener { calendarDay, dateJumpAction ->
                        this@OptimizedCalendarView.year = calendarDay.year
                        this@OptimizedCalendarView.month = calendarDay.month
                        this@OptimizedCalendarView.day = calendarDay.day
                        val direction = calendarDay.direction
                        if (direction == -1) {
                            this@OptimizedCalendarView.pendingNotify = true
                            resetCalendars(this@OptimizedCalendarView.year, this@OptimizedCalendarView.month, this@OptimizedCalendarView.day)
                        } else if (direction == 1) {
                            this@OptimizedCalendarView.pendingNotify = true
                            resetCalendars(this@OptimizedCalendarView.year, this@OptimizedCalendarView.month, this@OptimizedCalendarView.day)
                        } else {
                            if (onDatePickedListener != null) {
                                onDatePickedListener!!.onDatePicked(calendarDay, false, true, null)
                            }
                        }
                    }
                } else {
                    // Second layout: the mode, decor and all four flags are set before setDate, so
                    // the view draws with current options.
                    val midView = holder.getView<CalendarSecondView>(R.id.monthView)
                    midView.setDPMode(dpMode)
                    midView.setDPDecor(dpDecor)
                    midView.setShowGanzhi(isShowGanzhi())
                    midView.setShowNianBa(isShowNianBa())
                    midView.setShowHuangDao(isShowHuangDao())
                    midView.setShowJianChu(isShowJianChu())
                    // Stores the picked date before deciding whether the page must change; a null
                    // day yields zeros for year, month and day.
                    midView.setOnDatePickedListener { calendarDay, selectedByUser, forceRefresh, action ->
                        this@OptimizedCalendarView.year = calendarDay?.year?:0
                        this@OptimizedCalendarView.month = calendarDay?.month?:0
                        this@OptimizedCalendarView.day = calendarDay?.day?:0
                        val direction = calendarDay!!.direction
                        // Moves to the adjacent month only when forceRefresh is also set. Any other pick
                        // rebinds the current page and is reported.
                        if (direction == -1 && forceRefresh) {
                            this@OptimizedCalendarView.pendingNotify = true
                            resetCalendars(this@OptimizedCalendarView.year, this@OptimizedCalendarView.month, this@OptimizedCalendarView.day)
                            return@setOnDatePickedListener
                        }
                        if (direction == 1 && forceRefresh) {
                            this@OptimizedCalendarView.pendingNotify = true
                            resetCalendars(this@OptimizedCalendarView.year, this@OptimizedCalendarView.month, this@OptimizedCalendarView.day)
                            return@setOnDatePickedListener
                        }
                        // Rebinds the visible page so the new selection is drawn before it is
                        // reported.
                        notifyItemChanged(viewBinding.vpCalendar.currentItem)
                        if (onDatePickedListener != null) {
                            onDatePickedListener!!.onDatePicked(calendarDay, false, true, null)
                        }
                    }
                    midView.setDate(year, month, day)
                }
            } else {
                // Horse layout: bitmaps are passed only when present, so an earlier set stays on a
                // recycled view when bitmapList is null.
                val horseView = holder.getView<CalendarHorseView>(R.id.horseView)
                horseView.setDPMode(dpMode)
                horseView.setDPDecor(dpDecor)
                val resp = bitmapList
                if (resp != null) {
                    horseView.setBitmapList(resp)
                }
                // The pick listener is installed only in DPMode.SINGLE. It forwards the view's own
                // flags and action unchanged and never rebuilds the window.
                if (dpMode == DPMode.SINGLE) {
                    horseView.setOnDatePickedListener { calendarDay, selectedByUser, forceRefresh, action ->
                        this@OptimizedCalendarView.year = calendarDay?.year?:0
                        this@OptimizedCalendarView.month = calendarDay?.month?:0
                        this@OptimizedCalendarView.day = calendarDay?.day?:0
                        if (onDatePickedListener != null) {
                            onDatePickedListener!!.onDatePicked(calendarDay, selectedByUser, forceRefresh, action)
                        }
                    }
                }
                horseView.setDate(year, month, day)
            }
        }

        /**
         * The item id equals the position, so ids shift whenever the list of months is shifted.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount(): Int {
            return calendars.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (calendarMode == Mode.HORSE) {
                0
            } else {
                if (calendarMode == Mode.SECOND) 2 else 1
            }
        }
    }

    /**
     * Decor and mode are stored without rebinding; they reach the horse and second views on their
     * next bind.
     */
    private var dpDecor: decor.DPDecor? = null
    private var dpMode: DPMode? = null
    /**
     * Selected date. month is zero-based, as in Calendar.MONTH.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var showGanzhi = false
    private var showNianBa = false
    private var showHuangDao = false
    /**
     * When set, the next onPageSelected rebinds that page at once and keeps day, rather than
     * replacing it with today's day or 1.
     */
    private var pendingNotify = false
    private var showJianChu = false
    private val viewBinding: CalendarLayoutContainerBinding by lazy { inflateViewBinding(this) }
    private val adapter = CalendarAdapter()
    /**
     * The window of months. After each rebuild or shift it holds three entries, and index 1 is the
     * page shown.
     */
    private val calendars: MutableList<Calendar> = ArrayList()
    /**
     * Posts to the main thread: delayed page rebinds, date reports and pager resets. All are
     * removed in onDetachedFromWindow.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var calendarMode: Mode? = null
    private var bitmapList: DateImageResp? = null
    private var onDatePickedListener: OnDatePickedListener? = null
    /**
     * Written by the touch listener on the pager's inner list. Example: down at x=300 and up at
     * x=260 gives a delta of -40, so swipeLeft is true and, since 40 > 25, swipeConfirmed is true.
     */
    private var touchDownX = 0f
    private var swipeDeltaX = 0f
    private var swipeConfirmed = false
    private var swipeLeft = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("NotifyDataSetChanged")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The animator is configured before the adapter is set. This first access of viewBinding
        // also inflates the layout.
        configurePager(viewBinding.vpCalendar, false)
        viewBinding.vpCalendar.adapter = adapter
        // A limit of three keeps every page of the three-month window bound.
        viewBinding.vpCalendar.offscreenPageLimit = 3
        val recyclerView = viewBinding.vpCalendar.getChildAt(0) as? RecyclerView
        recyclerView?.overScrollMode = OVER_SCROLL_NEVER
        // Only records gesture coordinates. Returning false leaves the touch to the pager's own
        // scrolling.
        viewBinding.vpCalendar.getChildAt(0).setOnTouchListener { v, event ->
            try {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = event.x
                        swipeConfirmed = false
                    }
                    MotionEvent.ACTION_UP -> {
                        swipeDeltaX = event.x - touchDownX
                        swipeLeft = swipeDeltaX <= 0f
                        swipeConfirmed = Math.abs(swipeDeltaX) > 25f
                    }
                }
            } catch (e: Exception) {
            }
            false
        }
        viewBinding.vpCalendar.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Shifts only when scrolling is idle, so the list is never changed mid-scroll. Index 0
            // prepends an earlier month and the last index appends a later one; shiftMonth then
            // recentres.
            override fun onPageScrollStateChanged(state: Int) {
                // Shifts whenever scrolling settles idle on an edge page, however the page was
                // reached, so the list is never changed mid-scroll.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    val current = viewBinding.vpCalendar.currentItem
                    if (current == 0) {
                        shiftMonth(true)
                    } else if (current == calendars.size - 1) {
                        shiftMonth(false)
                    }
                }
            }

            // Takes year and month from the selected page. day is kept when pendingNotify is set,
            // becomes today's day when the page is the current real month, and becomes 1
            // otherwise. A second rebind is posted 400 ms later. Only the middle page is reported,
            // with solar set to that date at midnight, since clear() drops the time fields.
            override fun onPageSelected(position: Int) {
                if (position >= 0 && position < calendars.size) {
                    val calendar = calendars[position]
                    val today = Calendar.getInstance()
                    year = calendar[Calendar.YEAR]
                    month = calendar[Calendar.MONTH]
                    if (pendingNotify) {
                        adapter.notifyItemChanged(position)
                        pendingNotify = false
                    } else if (year == today[Calendar.YEAR] && month == today[Calendar.MONTH]) {
                        day = today[Calendar.DAY_OF_MONTH]
                    } else {
                        day = 1
                    }
                    handler.postDelayed({ adapter.notifyItemChanged(position) }, 400)
                    if (position == 1 && onDatePickedListener != null) {
                        val calendarDay = com.velviria.almanac.base.algorithmic.modul.CalendarDay()
                        calendarDay.day = day
                        calendarDay.month = month
                        calendarDay.year = year
                        calendarDay.solar = Calendar.getInstance().apply { clear(); set(year, month, day) }
                        onDatePickedListener!!.onDatePicked(calendarDay, false, false, null)
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the window as months -1, 0 and +1 around the date and jumps to the middle without
     * animation. The report is posted so it runs after the pager has taken the new data.
     */
    private fun resetCalendars(year: Int, month: Int, day: Int) {
        calendars.clear()
        var offset = -1
        while (offset <= 1) {
            val calendar = createCalendar(year, month, day, offset)
            calendars.add(calendar)
            offset++
        }
        adapter.resetNotify(calendars, true)
        viewBinding.vpCalendar.setCurrentItem(1, false)
        handler.post { dispatchDateSelected(day, month, year, this@OptimizedCalendarView) }
    }

    /**
     * Starts from the current instant, so the time of day is kept. add() rolls the year and clamps
     * the day. Example: month 11 with offset +1 gives month 0 of the following year.
     */
    private fun createCalendar(year: Int, month: Int, day: Int, monthOffset: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar.add(Calendar.MONTH, monthOffset)
        return calendar
    }

    /**
     * Adds one month beyond the chosen end, drops the entry at the other end once there are more
     * than three, then returns to index 1. That jump fires onPageSelected(1), which reports the
     * new middle month. An empty list is left alone.
     */
    private fun shiftMonth(backward: Boolean) {
        if (calendars.isEmpty()) {
            return
        }
        if (backward) {
            val first = calendars[0].clone() as Calendar
            first.add(Calendar.MONTH, -1)
            calendars.add(0, first)
            if (calendars.size > 3) {
                calendars.removeAt(calendars.size - 1)
            }
        } else {
            val last = calendars[calendars.size - 1].clone() as Calendar
            last.add(Calendar.MONTH, 1)
            calendars.add(last)
            if (calendars.size > 3) {
                calendars.removeAt(0)
            }
        }
        adapter.notifyDataSetChanged()
        viewBinding.vpCalendar.setCurrentItem(1, false)
    }

    /**
     * Rebuilds the window like resetCalendars. calendar[year, month] = day calls
     * Calendar.set(year, month, day), and offsets roll and clamp in the same way.
     */
    fun initDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        calendars.clear()
        var offset = -1
        while (offset <= 1) {
            val calendar = Calendar.getInstance()
            calendar[year, month] = day
            calendar.add(Calendar.MONTH, offset)
            calendars.add(calendar)
            // Each pass starts a background getMonthGrid call for the given year and month; its
            // return value is not used here.
            CoroutineScope(Dispatchers.IO).launch {
                AlmanacHelper.getMonthGrid(context, year, month)
            }
            offset++
        }
        // The pager reset is posted, and the set pendingNotify makes the resulting page selection
        // keep the given day.
        pendingNotify = true
        handler.post { resetPagerPosition(this@OptimizedCalendarView) }
    }

    fun isShowGanzhi(): Boolean {
        return showGanzhi
    }

    fun isShowHuangDao(): Boolean {
        return showHuangDao
    }

    fun isShowJianChu(): Boolean {
        return showJianChu
    }

    fun isShowNianBa(): Boolean {
        return showNianBa
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns early when the date has not changed. A new day in the same month only rebinds the
     * middle page; a different month rebuilds the window through initDate.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        if (this.year == year && this.month == month && this.day == day) {
            return
        }
        this.day = day
        if (this.year == year && this.month == month) {
            adapter.notifyItemChanged(1)
            return
        }
        initDate(year, month, day)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateShowGanzhi(showGanzhi: Boolean) {
        this.showGanzhi = showGanzhi
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateShowHuangDao(showHuangDao: Boolean) {
        this.showHuangDao = showHuangDao
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateShowJianChu(showJianChu: Boolean) {
        this.showJianChu = showJianChu
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateShowNianBa(showNianBa: Boolean) {
        this.showNianBa = showNianBa
        adapter.notifyDataSetChanged()
    }

    /**
     * Labels are applied only when the array length equals the number of children, and every child
     * must be a TextView; otherwise nothing changes. Horse labels are also fixed at 10sp.
     */
    fun setHorseWeekLabels(items: Array<HorseWeekLayout.HorseWeekItem>?) {
        val childCount = viewBinding.horseWeekLayout.childCount
        if (items != null && items.size == childCount) {
            var i = 0
            while (i < childCount) {
                val item = items[i]
                val view = viewBinding.horseWeekLayout.getChildAt(i) as TextView
                view.text = item.text
                view.setTextColor(resources.getColor(item.colorRes))
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                i++
            }
        }
    }

    /**
     * The same length rule applies, but only text and colour are set, so text size comes from the
     * layout.
     */
    fun setWeekLabels(items: Array<WeekLabelLayout.WeekLabelItem>?) {
        val childCount = viewBinding.weekLayout.childCount
        if (items != null && items.size == childCount) {
            var i = 0
            while (i < childCount) {
                val item = items[i]
                val view = viewBinding.weekLayout.getChildAt(i) as TextView
                view.text = item.text
                view.setTextColor(resources.getColor(item.colorRes))
                i++
            }
        }
    }

    /**
     * Cancels pending rebinds and reports so none run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBitmapList(bitmapList: DateImageResp?) {
        this.bitmapList = bitmapList
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCalendarMode(mode: Mode) {
        this.calendarMode = mode
        viewBinding.weekLayout.visibility = GONE
        viewBinding.horseWeekLayout.visibility = GONE
        if (mode == Mode.HORSE) {
            viewBinding.horseWeekLayout.visibility = VISIBLE
            viewBinding.weekLayout.visibility = GONE
        } else {
            viewBinding.weekLayout.visibility = VISIBLE
            viewBinding.horseWeekLayout.visibility = GONE
        }
        adapter.notifyDataSetChanged()
    }

    fun setDPDecor(dpDecor: decor.DPDecor?) {
        this.dpDecor = dpDecor
    }

    fun setMode(mode: DPMode?) {
        dpMode = mode
    }

    /**
     * Receives reports from page selection, window rebuilds and the page views' pick callbacks.
     */
    fun setOnDatePickedListener(onDatePickedListener: OnDatePickedListener?) {
        this.onDatePickedListener = onDatePickedListener
    }

    fun setShowGanzhi(showGanzhi: Boolean) {
        this.showGanzhi = showGanzhi
    }

    fun setShowHuangDao(showHuangDao: Boolean) {
        this.showHuangDao = showHuangDao
    }

    fun setShowJianChu(showJianChu: Boolean) {
        this.showJianChu = showJianChu
    }

    fun setShowNianBa(showNianBa: Boolean) {
        this.showNianBa = showNianBa
    }
}
