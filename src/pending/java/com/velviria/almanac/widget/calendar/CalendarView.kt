/*
 * Shows a horizontally paged month calendar. A ViewPager2 holds a window of three months in
 * `dates`, and each shift or reset puts it back on page 1. The adapter draws every month with one
 * of three month views, chosen by `mode`. A touch listener on the pager's internal RecyclerView
 * measures each swipe; when the pager settles on an edge page, the window moves by one month and
 * the pager jumps back to the middle. The active date lives in `year`, `month` and `day`, which
 * page selection, `setDate`, day picks and `onBindViewHolder` all read or write, and the display
 * options set through the public setters reach every page on rebind.
 */
package com.velviria.almanac.widget.calendar

import android.content.Context
import android.graphics.Rect
import android.os.Handler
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
import com.velviria.almanac.base.algorithmic.CalendarAlgorithm
import com.velviria.almanac.base.algorithmic.modul.DayInfo
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.base.databinding.CalendarLayoutContainerBinding
import com.velviria.almanac.base.databinding.CalendarLayoutHorseItemBinding
import com.velviria.almanac.base.databinding.CalendarLayoutItemBinding
import com.velviria.almanac.base.databinding.CalendarLayoutItemSecondBinding
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.widget.monthview.HorseWeekLayout
import com.velviria.almanac.widget.monthview.OnDatePickedListener
import com.velviria.almanac.widget.monthview.WeekLabelLayout
import com.velviria.almanac.widget.monthview.cons.DPMode
import com.velviria.almanac.widget.monthview.cons.Mode

import decor.DPDecor

import java.util.Calendar

import kotlin.math.abs

import oms.mmc.util.AppConfig

class CalendarView : LinearLayout {
    /**
     * Lazy, but first touched in init, so the container layout is inflated during construction;
     * attachToParent is true, so its root becomes a child of this LinearLayout.
     */
    private val viewBinding: CalendarLayoutContainerBinding by lazy {
        CalendarLayoutContainerBinding.inflate(this@CalendarView.layoutInflater(), this@CalendarView, true)
    }

    private val calendarAdapter: CalendarAdapter by lazy { CalendarAdapter() }

    /**
     * Null selects the default item layout (view type 0); set through setCalendarMode.
     */
    private var mode: Mode? = null

    // 激活的date
    private var year: Int = 0
    private var month: Int = 0
    /**
     * Selected day within the active month, -1 until a date is set or a page is selected;
     * onBindViewHolder hands it only to the page whose year and month match the active ones.
     */
    private var day: Int = -1
    private var pendingDay: Int = -1

    private var dpDecor: DPDecor? = null

    /**
     * The pick listeners of the horse and default layouts are attached only when this is
     * DPMode.SINGLE.
     */
    private var dpMode: DPMode? = null
    private var onDatePickedListener: OnDatePickedListener? = null
    private var lunarDayDisplay = true
    private var todayDisplay = true

    private var dateImageResp: DateImageResp? = null

    private var showGanzhi = false

    private var showNianBa = false

    private var showHuangDao = false

    private var showJianChu = false

    /**
     * Touch-down point used by onInterceptTouchEvent to tell horizontal drags from vertical ones.
     */
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var touchDownX = 0f // 按下时的x位置
    private var scrollDeltaX = 0f // 偏移量
    /**
     * Set on ACTION_UP when the finger travelled past the threshold and cleared by the next
     * ACTION_DOWN; onPageScrollStateChanged shifts the window only while it is true.
     */
    private var swipeTriggered = false // 是否触发月份切换
    /**
     * True when the finger ended left of, or exactly at, where it went down, i.e. a drag toward
     * the next month.
     */
    private var swipeLeft: Boolean = false
    /**
     * Set by a pick of a neighbouring-month day so that onPageSelected keeps the picked day
     * instead of resetting it; cleared at the end of every onPageSelected.
     */
    private var pendingRefresh = false

    private var refreshing = false

    /**
     * Zoom factor from setScale; above 1, onInterceptTouchEvent takes every event away from the
     * children.
     */
    private var scale: Float = 1f
    private var svgaAnim = true

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        /**
         * 判断是否需要扩增数据源
         */
        override fun onPageScrollStateChanged(state: Int) {
            // Example: window [Mar, Apr, May], the user swipes right to page 0 (Mar); on settling,
            // shiftMonth(true) builds [Feb, Mar, Apr] and the pager returns to page 1. Settling on
            // the last page extends toward later months instead.
            if (swipeTriggered && state == ViewPager2.SCROLL_STATE_IDLE) {
                val index = viewBinding.vpCalendar.currentItem
                if (index == 0 && !swipeLeft) {
                    // 向前
                    shiftMonth(true)
                } else if (index == dates.size - 1) {
                    // 向后
                    shiftMonth(false)
                }
            }
        }

        // Runs for user swipes and for the setCurrentItem(1, false) jumps made after a shift or
        // reset, keeping year and month in step with the page shown.
        override fun onPageSelected(position: Int) {
            val date: Calendar = dates[position]
            val now = Calendar.getInstance()
            year = date[Calendar.YEAR]
            month = date[Calendar.MONTH]
            // After a neighbouring-month pick, the picked day is already stored, so the pages are
            // only redrawn.
            if (pendingRefresh) {
                calendarAdapter.notifyDataSetChanged()
            } else { // 滑动更改
                // Swiping onto the current month selects today; any other month selects its 1st.
                if (year == now[Calendar.YEAR] && month == now[Calendar.MONTH]) {
                    day = now[Calendar.DAY_OF_MONTH] // 当前月要显示今天信息
                } else {
                    day = 1
                }
            }
            // Edge pages are skipped because they are about to be shifted away; the highlight
            // fires once the pager is back on page 1.
            if (position == 1) {
                calendarAdapter.highlightDate(year, month, day)
            }
            pendingRefresh = false
        }
    }

    /**
     * Relies on year, month and day holding the edge page just selected, so the new month lies one
     * step beyond it, and trims the list back to three so page 1 is the shown month. Example:
     * [Apr, May, Jun] settled on Jun → add Jul, drop Apr → [May, Jun, Jul].
     */
    private fun shiftMonth(isPre: Boolean) {
        try {
            if (isPre) {
                val date = createCalendar(year, month, day, -1)
                dates.add(0, date)
                if (dates.size > 3) dates.removeAt(dates.size - 1)
            } else {
                val date = createCalendar(year, month, day, 1)
                dates.add(date)
                if (dates.size > 3) dates.removeAt(0)
            }
            // Resets at once while the view has a visible area on screen; otherwise the same reset
            // is posted to this thread's looper to run later.
            if (this.getGlobalVisibleRect(visibleRect)) {
                calendarAdapter.resetNotify(dates)
                viewBinding.vpCalendar.setCurrentItem(1, false)
            } else {
                Handler().post { resetAdapterAndPage() }
            }
        } catch (e: Exception) {
            AppConfig.d("", e)
        }
    }

    private fun resetAdapterAndPage() {
        calendarAdapter.resetNotify(dates)
        viewBinding.vpCalendar.setCurrentItem(1, false)
    }

    /**
     * 创建calendar
     */
    private fun createCalendar(year: Int, month: Int, day: Int, offset: Int): Calendar {
        // Starts from the current instant, so the time-of-day fields keep their current values.
        // Example: (2024, 0, 31, 1) gives February 2024, because Calendar.add pins the day to 29;
        // offset -1 from month 0 gives December of the previous year.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar.add(Calendar.MONTH, offset)
        return calendar
    }

    /**
     * 刷新
     */
    private fun resetDates(y: Int, m: Int, d: Int) {
        refreshing = true
        // Rebuilds the window as the previous, given and next month, redraws every page and jumps
        // to the middle without animation.
        dates.clear()
        for (offset in -1..1) {
            val date = createCalendar(y, m, d, offset)
            dates.add(date)
        }
        calendarAdapter.resetNotify(dates, true)
        calendarAdapter.notifyDataSetChanged()
        viewBinding.vpCalendar.setCurrentItem(1, false)
    }

    /**
     * The window behind the pager: after each shift or reset, index 0 is the previous month, 1 the
     * shown one and 2 the next.
     */
    private val dates: MutableList<Calendar> = ArrayList()
    /**
     * Reused buffer for the getGlobalVisibleRect check in shiftMonth.
     */
    private val visibleRect: Rect = Rect()

    init {
        // Keeps one page built on each side, so neighbours are bound before a swipe reaches them.
        viewBinding.vpCalendar.setOffscreenPageLimit(1)
        viewBinding.vpCalendar.setAdapter(calendarAdapter)

        // ViewPager2's first child is its internal RecyclerView. Its animator durations are zeroed
        // and change animations turned off, so replacing the window and rebinding pages happen
        // without animation.
        val recyclerView: RecyclerView? = viewBinding.vpCalendar.getChildAt(0) as RecyclerView?
        if (recyclerView != null) {
            val animator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
            animator?.changeDuration = 0
        }
        if (recyclerView != null) (recyclerView.itemAnimator)?.removeDuration = 0
        if (recyclerView != null) recyclerView.itemAnimator?.addDuration = 0
        if (recyclerView != null) recyclerView.itemAnimator?.moveDuration = 0
        if (recyclerView != null) {
            (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }

        // The listener only observes: onTouch always returns false, so the RecyclerView still
        // receives every event and does the paging.
        viewBinding.vpCalendar.getChildAt(0).setOnTouchListener { _, event ->
            if (onTouch(event)) return@setOnTouchListener true
            false
        }

        viewBinding.vpCalendar.registerOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * Records the horizontal travel between down and up; move events are ignored.
     */
    private fun onTouch(event: MotionEvent): Boolean {
        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    swipeTriggered = false
                }
                MotionEvent.ACTION_MOVE -> {
                }
                MotionEvent.ACTION_UP -> {
                    val up: MotionEvent = event

                    // 是否偏移
                    scrollDeltaX = up.x - touchDownX
                    swipeLeft = scrollDeltaX <= 0

                    // 触发切换的水平滑动阈值，值越大，手势限制更为严格
                    val triggerPickerWidth = 25f
                    // The threshold is in pixels, like MotionEvent.x. Example: down at 300, up at
                    // 260 → delta -40, swipeLeft true, and 40 > 25, so swipeTriggered.
                    swipeTriggered = abs(scrollDeltaX) > triggerPickerWidth
                }
            }
        } catch (ignore: Exception) {
        }
        return false
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // Rebinds every page from the current fields without rebuilding the window.
        calendarAdapter.notifyDataSetChanged()
    }

    /**
     * 设置日期
     */
    fun setDate(y: Int, m: Int, d: Int) {
        var m = m
        // A repeat of the active date does nothing.
        if (year == y && month == m && day == d) {
            return
        }
        day = d
        // Within the same month only the middle page needs rebinding, because onBindViewHolder
        // reads the new day for it.
        if (year == y && month == m) {
            calendarAdapter.notifyItemChanged(1)
        } else {
            // year and month keep the raw arguments, while the window is built from a month
            // clamped to 0..11; e.g. m = 12 builds November, December and the next January.
            year = y
            month = m
            if (m < 0) {
                m = 0
            }
            if (m > 11) {
                m = 11
            }
            resetDates(y, m, d)
        }
    }

    fun setHorseWeekLabels(layouts: Array<HorseWeekLayout.Label>?) {
        val childCount: Int = viewBinding.horseWeekLayout.childCount
        // Applied only when there is exactly one label per child text view; otherwise nothing
        // changes. Each label also gets a 10sp text size.
        if (layouts != null && layouts.size == childCount) {
            for (i in 0 until childCount) {
                val data: HorseWeekLayout.Label = layouts[i]
                val textView = viewBinding.horseWeekLayout.getChildAt(i) as TextView
                textView.text = data.text
                textView.setTextColor(resources.getColor(data.colorRes))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }
    }

    fun setWeekLabels(layouts: Array<WeekLabelLayout.Label>?) {
        val childCount: Int = viewBinding.weekLayout.childCount
        // Same length rule as setHorseWeekLabels, but the text size is left as laid out.
        if (layouts != null && layouts.size == childCount) {
            for (i in 0 until childCount) {
                val data: WeekLabelLayout.Label = layouts[i]
                val textView = viewBinding.weekLayout.getChildAt(i) as TextView
                textView.text = data.text
                textView.setTextColor(resources.getColor(data.colorRes))
            }
        }
    }

    /**
     * Binds each Calendar of the window to a month page and reads and writes the outer view's
     * fields directly, so the active date and display options are shared with CalendarView.
     */
    private inner class CalendarAdapter : BaseBindingAdapter<Calendar, CalendarLayoutItemBinding>() {

        /**
         * Ids are plain positions, so after a shift the same id stands for a different month.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The type depends only on mode, so every page uses the same layout; setCalendarMode
         * rebinds all pages to switch it.
         */
        override fun getItemViewType(position: Int): Int {
            return when (mode) {
                Mode.HORSE -> 1
                Mode.SECOND -> 2
                else -> 0
            }
        }

        override
        fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            if (viewType == 1) {
                return CalendarLayoutHorseItemBinding.inflate(
                    parent.layoutInflater(),
                    parent,
                    false
                )

            } else if (viewType == 2) {
                return CalendarLayoutItemSecondBinding.inflate(
                    parent.layoutInflater(),
                    parent,
                    false
                )
            }
            return CalendarLayoutItemBinding.inflate(
                parent.layoutInflater(),
                parent,
                false
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val date = getItem(position)
            val viewType = getItemViewType(position)
            val y: Int = date[Calendar.YEAR]
            val m: Int = date[Calendar.MONTH]
            // Only the page showing the active month receives the selected day; other pages pass
            // their Calendar's own day.
            val d: Int = if (y == year && m == month) day else date[Calendar.DAY_OF_MONTH]

            when (viewType) {
                1 -> {
                    val view = holder.getView(R.id.horseView) as CalendarHorseView
                    view.setDPMode(dpMode)
                    view.setDPDecor(dpDecor)
                    view.setTodayDisplay(todayDisplay)

                    // The horse view gets the whole image response, the default view only its
                    // default entry and the second layout no images.
                    dateImageResp?.let { view.setBitmapList(it)}
                    if (dpMode == DPMode.SINGLE) {
                        view.setOnDatePickedListener { date, isSelectedAnim, needToast, action ->
                            pickHorseDate(date, isSelectedAnim, needToast, action)
                        }
                    }

                    view.setDate(y, m, d)
                }
                2 -> {
                    val view = holder.getView(R.id.monthView) as CalendarSecondView
                    // 设置公共属性
                    view.setDPMode(dpMode)
                    view.setDPDecor(dpDecor)
                    view.setTodayDisplay(todayDisplay)
                    view.setShowGanzhi(showGanzhi)
                    view.setShowNianBa(showNianBa)
                    view.setShowHuangDao(showHuangDao)
                    view.setShowJianChu(showJianChu)
                    // Unlike the other two layouts, the second layout gets its pick listener in
                    // every DPMode.
                    view.setOnDatePickedListener { date, isSelectedAnim, needToast, action ->
                        pickSecondDate(date, isSelectedAnim, needToast, action)
                    }
                    view.setDate(y, m, d)
                }
                else -> {
                    val view = holder.getView(R.id.monthView) as CalendarItemView
                    // 设置公共属性
                    view.setDPMode(dpMode)
                    view.setDPDecor(dpDecor)
                    view.setTodayDisplay(todayDisplay)
                    view.setShowGanzhi(showGanzhi)
                    view.setShowNianBa(showNianBa)
                    view.setShowHuangDao(showHuangDao)
                    view.setShowJianChu(showJianChu)
                    dateImageResp?.let { view.setBitmapList(it.getDefault())}
                    if (dpMode == DPMode.SINGLE) {
                        view.setOnDatePickedListener { date, isSelectedAnim, needToast, action ->

                            pickMonthDate(date, isSelectedAnim, needToast, action)
                        }
                    }
                    view.setDate(y, m, d)
                }
            }


        }

        /**
         * 回调与给定日期匹配的日期，并延迟刷新当前月视图
         */
        fun highlightDate(hy: Int, hm: Int, hd: Int) {
            // Reports the first DayInfo of the month matching the date as a pick with no animation
            // flag, no toast flag and no action; nothing is reported when none matches. The middle
            // page is rebound 200 ms later either way.
            val highlights = CalendarAlgorithm.getMonthDays(context, hy, hm)
            for (info in highlights) {
                if (hy == info.year && hm == info.month && hd == info.day) {
                    onDatePickedListener?.onDatePicked(info, false, false, null)
                    break
                }
            }
            Handler().postDelayed(Runnable { refreshItem() }, 200)
        }

        /**
         * Adopts the picked day as the active date. A day from the previous or next month
         * (monthOffset -1 or 1) with needToast set rebuilds the window around it and sets
         * pendingRefresh. Picks inside the shown month only update the fields, and the outer
         * listener is called last in every case.
         */
        private fun pickMonthDate(date: DayInfo?, isSelectedAnim: Boolean, needToast: Boolean, action: DateJumpAction?) {
            year = date?.year ?: 0
            month = date?.month ?: 0
            day = date?.day ?: 0

            if (date!!.monthOffset == -1 && needToast) {
                pendingRefresh = true
                resetDates(year, month, day)
            } else if (date.monthOffset == 1 && needToast) {
                pendingRefresh = true
                resetDates(year, month, day)
            }
            onDatePickedListener?.onDatePicked(date, isSelectedAnim, needToast, action)
        }

        /**
         * Horse picks never rebuild the window, whatever the day's month offset.
         */
        private fun pickHorseDate(date: DayInfo?, isSelectedAnim: Boolean, needToast: Boolean, action: DateJumpAction?) {
            year = date?.year ?: 0
            month = date?.month ?: 0
            day = date?.day ?: 0
            onDatePickedListener?.onDatePicked(date, isSelectedAnim, needToast, action)
        }

        /**
         * Same flow as pickMonthDate, for the second layout.
         */
        private fun pickSecondDate(date: DayInfo?, isSelectedAnim: Boolean, needToast: Boolean, action: DateJumpAction?) {
            year = date?.year ?: 0
            month = date?.month ?: 0
            day = date?.day ?: 0

            if (date!!.monthOffset == -1 && needToast) {
                pendingRefresh = true
                resetDates(year, month, day)
            } else if (date.monthOffset == 1 && needToast) {
                pendingRefresh = true
                resetDates(year, month, day)
            }
            onDatePickedListener?.onDatePicked(date, isSelectedAnim, needToast, action)
        }

        /**
         * Position 1 is the middle page of the window.
         */
        private fun refreshItem() {
            notifyItemChanged(1)
        }
    }

    /**
     * While zoomed (scale above 1), every event is taken here and parent and grandparent are told
     * not to intercept, so onTouchEvent can remap it. Otherwise the ancestors may intercept on
     * down, are blocked while the drag is more horizontal than vertical and are released on up,
     * and the decision is left to LinearLayout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (scale > 1) {
            parent.requestDisallowInterceptTouchEvent(true)
            parent.parent.requestDisallowInterceptTouchEvent(true)
            requestDisallowInterceptTouchEvent(true)
            return true
        }
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent.requestDisallowInterceptTouchEvent(false)
                parent.parent.requestDisallowInterceptTouchEvent(false)
                if (abs(ev.x - downX) > abs(ev.y - downY)) { // 横向滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                } else { // 纵向滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: 40 px across and 10 px down from the down point counts as horizontal,
                // so the pager keeps the swipe; 10 across and 40 down lets the ancestors scroll.
                if (abs(ev.x - downX) > abs(ev.y - downY)) { // 横向滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                    parent.parent.requestDisallowInterceptTouchEvent(true)
                } else { // 纵向滑动
                    parent.requestDisallowInterceptTouchEvent(false)
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                parent.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only down and up are remapped and passed on, and both return false; every other action
        // returns true here.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
            // 放大更改，我们此时只需要校正中间的月视图的位置
            val downX: Float
            val downY: Float
            // scaleX of exactly 2, or 1 and below, falls into the last branch.
            if (scaleX > 2) {
                downX = width.toFloat()
                downY = (height * 2 / 3).toFloat()
            } else if (scaleX > 1 && scaleX < 2) {
                downX = (width / 4).toFloat()
                downY = (height / 5).toFloat()
            } else {
                downX = (width / 2).toFloat()
                downY = (height / 3).toFloat()
            }
            requestDisallowInterceptTouchEvent(true)
            // 子View不拦截
            viewBinding.vpCalendar.requestDisallowInterceptTouchEvent(true)
            // The copy is shifted by the offset, corrected for translation and divided by the
            // scale. Example: width 1000, scaleX 1.5, translationX -100, touch x 200 → offset 250,
            // new x (200 + 250 + 100) / 1.5 ≈ 366.7.
            val me: MotionEvent = MotionEvent.obtain(event)
            // 在这里我们需要把这个Touch事件位置进行校正
            me.setLocation(
                (me.x + downX - translationX) / scaleX,
                (me.y + downY - translationY) / scaleY
            )
            // 分发
            try {
                // Child index 1 is taken as the middle month, which holds while all three pages
                // are attached; any lookup or cast failure is printed and the event dropped.
                val recyclerView = viewBinding.vpCalendar.getChildAt(0) as RecyclerView
                if (mode == Mode.HORSE) {
                    recyclerView.getChildAt(1)
                        .findViewById<CalendarHorseView>(R.id.horseView)
                        .onTouchEvent(me) // 处理
                } else {
                    recyclerView.getChildAt(1)
                        .findViewById<CalendarItemView>(R.id.monthView)
                        .onTouchEvent(me) // 处理
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            return true
        }
        return false
    }

    /**
     * This and most setters below store the value and rebind every page, so the change reaches all
     * three months.
     */
    fun setBitmapList(obj: DateImageResp?) {
        this.dateImageResp = obj
        calendarAdapter.notifyDataSetChanged()
    }

    /**
     * Shows only the header row for the new mode; the rebind then gives every page the layout of
     * the new view type.
     */
    fun setCalendarMode(mode: Mode) {
        this.mode = mode
        viewBinding.weekLayout.visibility = GONE
        viewBinding.horseWeekLayout.visibility = GONE
        if (mode == Mode.HORSE) {
            viewBinding.horseWeekLayout.visibility = VISIBLE
            viewBinding.weekLayout.visibility = GONE
        } else {
            viewBinding.weekLayout.visibility = VISIBLE
            viewBinding.horseWeekLayout.visibility = GONE
        }
        calendarAdapter.notifyDataSetChanged()
    }

    fun setDPDecor(dpDecor: DPDecor?) {
        this.dpDecor = dpDecor
        calendarAdapter.notifyDataSetChanged()
    }

    fun setLunarDayDisplay(lunarDayDisplay: Boolean) {
        this.lunarDayDisplay = lunarDayDisplay
        calendarAdapter.notifyDataSetChanged()
    }

    fun setMode(mode: DPMode?) {
        dpMode = mode
        calendarAdapter.notifyDataSetChanged()
    }

    fun setOnDatePickedListener(onDatePickedListener: OnDatePickedListener?) {
        this.onDatePickedListener = onDatePickedListener
        calendarAdapter.notifyDataSetChanged()
    }

    fun setSVGAAnim(anim: Boolean) {
        svgaAnim = anim
        calendarAdapter.notifyDataSetChanged()
    }

    /**
     * Only stored, with no rebind; it takes effect on the next intercepted touch.
     */
    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setShowGanzhi(showGanzhi: Boolean) {
        this.showGanzhi = showGanzhi
        calendarAdapter.notifyDataSetChanged()
    }

    fun setShowHuangDao(showHuangDao: Boolean) {
        this.showHuangDao = showHuangDao
        calendarAdapter.notifyDataSetChanged()
    }

    fun setShowJianChu(showJianChu: Boolean) {
        this.showJianChu = showJianChu
        calendarAdapter.notifyDataSetChanged()
    }

    fun setShowNianBa(showNianBa: Boolean) {
        this.showNianBa = showNianBa
        calendarAdapter.notifyDataSetChanged()
    }

    fun setTodayDisplay(todayDisplay: Boolean) {
        this.todayDisplay = todayDisplay
        calendarAdapter.notifyDataSetChanged()
    }

    companion object
}
