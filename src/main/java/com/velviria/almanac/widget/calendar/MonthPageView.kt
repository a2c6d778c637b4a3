/*
 * Draws one month as a 7-column, 6-row grid of date cells, with per-day picture overlays taken
 * from a list of DateImageBean. setMonthData keeps the beans and builds the day list through
 * AlmanacHelper. It passes that list to the inner CellView, which paints every cell on a canvas,
 * and rebuilds the overlay ImageViews and inflated SVGA frames from a recycle pool. onMeasure sets
 * the square cell size that onLayout, onTouchEvent and CellView.onDraw all read, so a measure pass
 * must come before those produce sensible positions. On ACTION_UP a tap is mapped to a cell, the
 * highlight moves there, and the listener gets the day plus the matching bean's jump action.
 */
package com.velviria.almanac.widget.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.DateImageBean
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.opensource.svgaplayer.SVGAImageView

import app.almanac.display.DateUtils
import app.util3.DensityUtils
import app.util3.ScreenUtils2 as ScreenUtils

import locale.widget.LocaleHelper

/**
 * 月份页面视图
 *
 * 包含日期格子视图和 SVGA 背景视图
 */
class MonthPageView @JvmOverloads constructor(mContext: Context, set: AttributeSet? = null, i: Int = 0) :
    ViewGroup(mContext, set, i) {

    /**
     * Canvas-drawn grid underneath all overlays; it reads the outer cellWidth, cellHeight and
     * badge flags while drawing, so they must be set before it paints.
     */
    private val cellView = CellView(context)

    // 回收视图池
    private val recycledViews = mutableListOf<View>()
    /**
     * Overlay frames currently shown for days whose bean has a background_img; each carries its
     * CalendarDay as tag, which onLayout looks up in dates to find its cell.
     */
    private val svgaViews = mutableListOf<View>()
    /**
     * ImageViews currently shown for days whose bean has only an image_url; same tag convention as
     * svgaViews.
     */
    private val imageViews = mutableListOf<View>()

    private val columns = 7  // 列数
    /**
     * 7 × 6 gives 42 slots; a tap on a slot whose index is at or past the size of dates is
     * ignored.
     */
    private val rows = 6     // 行数
    /**
     * Row-major day list from setMonthData: list index i sits at row i / 7 and column i % 7 in
     * drawing, layout and hit testing alike.
     */
    private var dates: List<CalendarDay>? = null

    /**
     * Copy of the beans from the last setMonthData call; findDateImage searches it both for taps
     * and for festival text while drawing.
     */
    private val dateImages = ArrayList<DateImageBean>()

    /**
     * Set only in onMeasure and zero until then; onLayout, onTouchEvent and CellView.onDraw all
     * divide or multiply by it.
     */
    private var cellWidth = 0
    private var cellHeight = 0

    /**
     * 各类徽章的显示开关
     */
    private var showGanzhi: Boolean = false
    private var showNianBa: Boolean = false
    private var showHuangDao: Boolean = false
    private var showJianChu: Boolean = false

    /**
     * These getters are what CellView.drawCellBadges reads; the setters below only store the flag
     * and do not redraw, so a change shows on the next draw, such as after setMonthData or a tap.
     */
    val isShowGanzhi: Boolean
        get() = showGanzhi

    val isShowNianBa: Boolean
        get() = showNianBa

    val isShowHuangDao: Boolean
        get() = showHuangDao

    val isShowJianChu: Boolean
        get() = showJianChu

    init {
        cellView.setPadding(DensityUtils.dpToPx(0.5f), 0, DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(0.5f))
        // Added first, so it is child 0 and every overlay view added later by updateCells draws on
        // top of it.
        addView(cellView)
    }

    private var cellClickListener: ((CalendarDay, DateJumpAction?) -> Unit)? = null
    /**
     * Returns the callback stored by setOnCellClickListener, or null if none was set.
     */
    fun getOnCellClickListener(): ((CalendarDay, DateJumpAction?) -> Unit)? {
        return cellClickListener
    }

    /**
     * 设置是否显示干支
     */
    fun setShowGanzhi(i: Boolean) {
        showGanzhi = i
    }

    fun setShowNianBa(j: Boolean) {
        showNianBa = j
    }

    /**
     * 设置是否显示黄道
     */
    fun setShowHuangDao(k1: Boolean) {
        showHuangDao = k1
    }

    /**
     * 设置是否显示建除
     */
    fun setShowJianChu(l: Boolean) {
        showJianChu = l
    }

    /**
     * day, together with year, becomes the highlight in CellView; onDraw outlines a cell whose
     * year and day number match only when it belongs to the shown month, so a neighbour-month cell
     * with the same day number is not outlined.
     */
    fun setMonthData(year: Int, month: Int, day: Int, list: List<DateImageBean>?) {
        // The list passed in this call replaces the beans that findDateImage matches against. The
        // grid and overlays below always use the list passed in this call.
        dateImages.clear()
        if (list != null) {
            dateImages.addAll(list)
        }

        // The day list is built from the list argument, while dateImages above keeps its own copy
        // for later lookups.
        dates = AlmanacHelper.getMonthListWithImages(context, year, month, list)
        // setDates stores the list and calls invalidate, so the grid repaints with the new month.
        cellView.setDates(dates, year, day)
        // Recycles the previous month's overlays before creating new ones, so overlays never pile
        // up across month changes.
        updateCells(dates, list)
        // New or reused overlay views need a fresh measure and layout pass to get their size and
        // cell position.
        requestLayout()
    }

    /**
     * Linear search over dateImages; the first bean whose time falls on the same GMT+8 day as the
     * cell's solar date wins, so duplicates after it are never returned.
     */
    private fun findDateImage(day: CalendarDay): DateImageBean? {
        for (bean in dateImages) {
            val gtnTime = if (TextUtils.isEmpty(bean.time)) {
                0L
            } else {
                // bean.time is a string of seconds; it must parse as a Long, and ×1000 turns it
                // into milliseconds before the GMT+8 conversion.
                DateUtils.convertToGmt8(bean.time!!.toLong() * 1000)
            }
            if (DateUtils.isSameDayGmt8(day.solar.timeInMillis, gtnTime)) {
                return bean
            }
        }
        return null
    }

    /**
     * cellView fills the whole view; overlays are then placed over their cells by matching each
     * tag against dates.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        cellView.layout(0, 0, measuredWidth, measuredHeight)
        for (child in svgaViews) {
            // A view without a CalendarDay tag, or whose day is not in dates, is left where it
            // was.
            val day = child.tag as? CalendarDay ?: continue
            val index = dates?.indexOf(day) ?: -1
            if (index != -1) {
                val row = index / columns
                val col = index % columns
                // Mirrors CellView's 0.5dp gaps; e.g. cellWidth 100, 0.5dp as 1px, index 9 gives
                // row 1, col 2, x = 2 × 101 + 1 = 203.
                val x = col * (cellWidth + DensityUtils.dpToPx(0.5f)) + DensityUtils.dpToPx(0.5f)
                val y = row * (cellHeight + DensityUtils.dpToPx(0.5f)) + DensityUtils.dpToPx(1f)
                val r = x + cellWidth - DensityUtils.dpToPxInt(1)
                val bttm = y + cellHeight - DensityUtils.dpToPx(1.5f)
                // Days outside the shown month fade to 40 %, matching the 0x64 alpha CellView uses
                // for their text.
                child.alpha = if (day.monthOffset == 0) 1f else 0.4f
                child.layout(x, y, r, bttm)
            }
        }

        for (child in imageViews) {
            val day = child.tag as? CalendarDay ?: continue
            val index = dates?.indexOf(day) ?: -1
            if (index != -1) {
                val row = index / columns
                val col = index % columns
                // Unlike the SVGA frames, these positions ignore the 0.5dp gaps and are computed
                // from plain multiples of the cell size.
                val x = col * cellWidth
                val y = row * cellHeight
                val w = child.measuredWidth
                val h = child.measuredHeight
                // Centred horizontally in the cell using the size fixed in onMeasure, with its top
                // 14dp below the cell top.
                val l = x + (cellWidth - w) / 2
                val t = y + DensityUtils.dpToPxInt(14)
                val r = l + w
                val b = t + h
                child.alpha = if (day.monthOffset == 0) 1f else 0.4f
                child.layout(l, t, r, b)
            }
        }
    }

    /**
     * Width is taken from the spec whatever its mode; height is derived from it, since cells are
     * square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division, e.g. width 700 with no padding gives cellWidth 100 and a height of
        // 600px plus 2dp.
        cellWidth = (width - paddingLeft - paddingRight) / columns
        cellHeight = cellWidth
        val height = rows * cellHeight + paddingTop + paddingBottom + DensityUtils.dpToPxInt(2)

        cellView.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )

        for (child in svgaViews) {
            // SVGA frames are square, 1dp narrower than a cell; with cellWidth 100 and 1dp as 2px
            // they are 98 × 98.
            val childWidth = cellWidth - DensityUtils.dpToPxInt(1)
            child.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
            )
        }
        for (child in imageViews) {
            // With cellWidth 100: 100 × 2 / 3 + 4 = 70 wide and 70 × 3 / 5 = 42 high, in integer
            // arithmetic.
            val childWidth = cellWidth * 2 / 3 + 4
            val childHeight = childWidth * 3 / 5
            child.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            )
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Only ACTION_UP triggers a selection; other actions fall through to the return below.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()

                // e.g. x 250, y 130 with cellWidth and cellHeight 100 and no padding gives column
                // 2, row 1, so index 9.
                val column = (x - paddingLeft) / cellWidth
                val row = (y - paddingTop) / cellHeight

                // Rejects taps right of or below the grid; the 6-row range can exceed dates, which
                // the size check below covers.
                if (column in 0..<columns && row in 0..<rows) {
                    val index = row * columns + column
                    dates?.let { cells ->
                        if (index < cells.size) {

                            // Jump action comes from the bean on the same day, or is null when no
                            // bean matches.
                            val dateImageBean = findDateImage(cells[index])
                            val dateJumpAction = dateImageBean?.jump_data

                            // Moves the highlight to the tapped cell before the callback runs, so
                            // the outline follows the tap even if the listener does nothing.
                            val y = cells[index].year
                            val m = cells[index].day
                            cellView.setDates(cells, y, m)
                            // 触发回调
                            cellClickListener?.invoke(cells[index], dateJumpAction)
                        }
                    }
                }
            }
        }
        // Returning true for every action, ACTION_DOWN included, keeps this view receiving the
        // rest of the gesture, without which ACTION_UP would never arrive.
        return true
    }

    /**
     * Passing null removes the callback; taps still move the highlight.
     */
    fun setOnCellClickListener(listener: ((CalendarDay, DateJumpAction?) -> Unit)?) {
        cellClickListener = listener
    }

    /**
     * 获取回收的视图
     */
    private fun obtainCellView(type: Int): View {
        // type 1 reuses a pooled ImageView and type 0 a pooled FrameLayout; an inflated frame is
        // found here again only if it is a FrameLayout.
        for (child in recycledViews) {
            if (child is ImageView && type == 1) {
                // Returning right after the remove ends the loop, so the list is never iterated
                // after it changes.
                recycledViews.remove(child)
                return child
            } else if (child is FrameLayout && type == 0) {
                recycledViews.remove(child)
                return child
            }
        }

        // Pool empty for this type: a new ImageView, or an inflated SVGA item layout for type 0.
        if (type == 1) {
            return ImageView(context).apply {
                this.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        } else {
            // Inflated without a parent, so the layout root's params are not applied; addView
            // later gives it this ViewGroup's defaults.
            return LayoutInflater.from(context).inflate(R.layout.base_item_date_svga, null)
        }
    }

    /**
     * 更新单元格视图
     */
    private fun updateCells(days: List<CalendarDay>?, beans: List<DateImageBean>?) {
        // 回收所有 SVGA 视图并清除图片
        for (child in svgaViews) {
            // Hidden rather than removed: pooled views stay attached as children and are shown
            // again when reused.
            child.visibility = GONE
            // 1. Find the SVGAImageView
            // 2. Decide if it's SVGA or Image based on URL
            val imageView = child.findViewById<SVGAImageView>(R.id.ivSvga)
            // The SVGAImageView tag holds the background_img URL set below; one ending in .svga
            // has its animation stopped and drawable dropped, anything else has its Glide request
            // cleared.
            val isSvga = imageView.tag.toString().endsWith(".svga")
            if (isSvga) {
                imageView.stopAnimation()
                imageView.setImageDrawable(null)
            } else {
                // Clear Glide
                val requestManager = Glide.with(this)
                requestManager.clear(imageView)
            }
            // Every active overlay goes back to the pool, so both active lists start empty for
            // this month.
            recycledViews.add(child)
        }
        svgaViews.clear()

        for (child in imageViews) {
            child.visibility = GONE
            if (child is ImageView) {
                val requestManager = Glide.with(this)
                requestManager.clear(child)
            }
            recycledViews.add(child)
        }
        imageViews.clear()

        // With no days or no beans, all overlays stay hidden and none are added.
        if (days != null && beans != null) {
            // Map days by date string
            val dayMap = mutableMapOf<String?, CalendarDay?>()
            // Keys use yyyy-MM-dd of each cell's solar date, so a bean is matched by calendar day
            // only; if two cells format to the same key, the later one wins.
            for (day in days) {
                val key = formatCalendarDate(day.solar, "yyyy-MM-dd")
                dayMap[key] = day
            }

            for (bean in beans) {
                // Beans without a time cannot be placed on a day and are skipped here.
                if (bean.time.isNullOrEmpty()) continue

                // Same seconds-to-GMT+8 conversion as findDateImage, formatted to the key format
                // of dayMap.
                val key = DateUtils.formatMillis("yyyy-MM-dd", DateUtils.convertToGmt8(bean.time!!.toLong() * 1000))
                if (dayMap.containsKey(key)) {
                    val day = dayMap[key]

                    // image_url alone gets a plain ImageView; any background_img gets an SVGA
                    // frame; a bean with neither gets no overlay, and each matching bean adds its
                    // own overlay.
                    if (TextUtils.isEmpty(bean.background_img) && !TextUtils.isEmpty(bean.image_url)) {
                        val url = bean.image_url

                        // 获取一个ImageView视图用于显示
                        val cellView = obtainCellView(1) as ImageView
                        // The tag is what onLayout uses to put the view on this day's cell.
                        imageViews.add(cellView)
                        cellView.tag = day

                        val requestManager = Glide.with(this)
                        requestManager.load(url).into(cellView)
                    } else if (!TextUtils.isEmpty(bean.background_img)) {
                        // 有背景图时使用 SVGA 视图显示
                        val view = obtainCellView(0)
                        svgaViews.add(view)
                        view.tag = day
                        val svgaImageView = view.findViewById<SVGAImageView>(R.id.ivSvga)
                        // Stored so the next updateCells can tell from the extension how to
                        // release this view.
                        svgaImageView.tag = bean.background_img

                        val requestManager = Glide.with(this)
                        requestManager.load(bean.background_img).into(svgaImageView)

                        val tvDay = view.findViewById<TextView>(R.id.tvDay)
                        // The frame shows its own day number, red for special days and holidays,
                        // black otherwise.
                        tvDay.text = day?.day.toString()
                        tvDay.setTextColor(
                            if (day?.isSpecialDay == true || day?.isHoliday == true) resources.getColor(R.color.alc_hl_color_red)
                            else Color.BLACK
                        )
                    }
                }
            }
            // Add new views
            for (child in svgaViews) {
                // A pooled view is still a child, and adding a view that already has a parent
                // throws IllegalStateException, so only new views are added.
                if (child.parent == null) addView(child)
                child.visibility = VISIBLE
            }
            for (child in imageViews) {
                if (child.parent == null) addView(child)
                child.visibility = VISIBLE
            }
        }
    }

    /**
     * 单元格视图（日期网格）
     */
    private inner class CellView(context: Context) : View(context) {
        private val cornerRadius = DensityUtils.dpToPxInt(2).toFloat()
        /**
         * Fill for a selected cell; unselected cells use cellBackgroundColor.
         */
        private val selectedBackgroundColor = Color.parseColor("#E04F4C") // 选中背景色
        private val cellBackgroundColor = Color.WHITE

        private val dateColorRed = Color.parseColor("#B0230F")
        private val lunarColorRed = Color.parseColor("#B0230F")
        private val textColorDark = Color.parseColor("#1B1E27")

        private val colorBlue = Color.parseColor("#557BD4")
        private val colorBlueAlt = Color.parseColor("#557BD4")
        private val colorGreen = Color.parseColor("#01832B")
        private val colorPurple = Color.parseColor("#B655D4")
        private val colorRedAccent = Color.parseColor("#E04F4C")

        private val cellRect = RectF()

        /**
         * Separate from the outer dates; only setDates fills it, and onDraw returns early while it
         * is null.
         */
        private var dates: List<CalendarDay>? = null

        private val fillPaint = TextPaint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        private val datePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.BLACK
            textSize = DensityUtils.spToPx(16)
        }

        /**
         * Year and day number to outline in red; -1 means nothing matches until setDates runs.
         */
        private var highlightYear = -1
        private var highlightDay = -1
        private val festivalBgPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#80ffffff")
        }

        private val lunarPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.GRAY
            textSize = DensityUtils.spToPx(10)
        }

        private val highlightPaint = Paint().apply {
            style = Paint.Style.STROKE
            color = dateColorRed
            strokeWidth = DensityUtils.dpToPxInt(1).toFloat()
        }
        /**
         * Chosen once when CellView is constructed; a later change of localeStyle does not swap
         * the bitmap.
         */
        private val holidayBgRes = if (LocaleHelper.localeStyle == 1) {
            R.drawable.alc_yueli_holiday_hk_bg
        } else {
            R.drawable.alc_yueli_holiday_bg
        }
        /**
         * Decoded on first use in drawCellBadges, then kept for the life of this view.
         */
        private val leftBitmapLazy by lazy { BitmapFactory.decodeResource(ResourceHelper.getResources(), holidayBgRes) }
        private val rightBitmapLazy by lazy { BitmapFactory.decodeResource(ResourceHelper.getResources(), R.drawable.alc_yueli_tiaoxiu_bg) }
        private val leftBitmap: Bitmap
            get() = leftBitmapLazy
        private val rightBitmap: Bitmap
            get() = rightBitmapLazy

        /**
         * Layout for cells with a primaryTag: date number at the bottom right, festival or lunar
         * text at the bottom left over a translucent white box.
         */
        private fun drawLargeCell(
            canvas: Canvas,
            day: CalendarDay,
            column: Int,
            cellWidth: Float,
            cellRect: RectF,
            lunarHeight: Float
        ) {
            drawCellBackground(canvas, day, cellRect)

            val cellLeft = column * cellWidth

            // 绘制日期数字（右下角）
            val dateText = day.day.toString()
            applyDatePaint(day)
            // Scales with the cell, e.g. cellWidth 100 gives a 25.5px date.
            datePaint.textSize = cellWidth * 0.25531915f
            val datePaintFm = datePaint.fontMetrics
            // datePaint is centre-aligned, so subtracting half the text width puts the right edge
            // of the number 1dp inside the cell.
            val dateX = cellRect.right - datePaint.measureText(dateText) / 2 - DensityUtils.dpToPxInt(1)
            val dateY = cellRect.bottom - ((datePaintFm.descent - datePaintFm.ascent) / 2) + DensityUtils.dpToPxInt(2)
            canvas.drawText(dateText, dateX, dateY, datePaint)

            // applyDatePaint turns bold on; turning it off keeps bold from reaching the next text
            // drawn with the shared datePaint.
            datePaint.isFakeBoldText = false

            // 绘制节日文本（左下角）
            canvas.save()
            var festivalText = getFestivalText(day)

            applyLunarPaint(day)
            // The shared lunarPaint is left-aligned here; drawSmallCell sets CENTER again, so
            // every caller must set its own alignment.
            lunarPaint.textAlign = Paint.Align.LEFT
            lunarPaint.textSize = lunarHeight

            festivalBgPaint.color = Color.parseColor("#80FFFFFF")
            val festivalLength = festivalText.length
            val textPadding = DensityUtils.dpToPxInt(1)
            val festivalTextH = (lunarPaint.descent() - lunarPaint.ascent()) / 2
            // More than 4 characters become two lines of at most 4 each, with the first line
            // raised by twice the half text height.
            if (festivalText.length > 4) {
                val y = cellRect.bottom - 2 * festivalTextH - ScreenUtils.dpToPx(2f)
                val bgRect = RectF()
                bgRect.left = cellLeft
                bgRect.top = y - festivalTextH - ScreenUtils.dpToPx(3f)
                bgRect.bottom = cellRect.bottom - ScreenUtils.dpToPx(2f) + textPadding

                // Splits on the first line break; any text after a second break is dropped, and
                // each line is cut to 4 characters.
                if (festivalText.contains("\n")) {
                    val listSource = festivalText.split("\n")
                    val line1 = listSource[0]
                    val line2 = listSource[1]

                    bgRect.right = if (line1.length >= 4) {
                        lunarPaint.measureText(line1.substring(0, 4)) + cellLeft + textPadding
                    } else if (line2.length >= 4) {
                        lunarPaint.measureText(line2.substring(0, 4)) + cellLeft + textPadding
                    } else {
                        lunarPaint.measureText(festivalText.substring(0, line1.length)) + cellLeft + textPadding
                    }
                    canvas.drawRoundRect(bgRect, 2f, 2f, festivalBgPaint)
                    canvas.drawText(
                        line1.substring(0, minOf(line1.length, 4)),
                        cellLeft + textPadding * 2,
                        y,
                        lunarPaint)
                    canvas.drawText(
                        line2.substring(0, minOf(line2.length, 4)),
                        cellLeft + textPadding * 2,
                        cellRect.bottom - textPadding * 2,
                        lunarPaint)

                } else {
                    // No break: characters 1–4 on the upper line, 5–8 on the lower, e.g. a
                    // 6-character name shows 4 then 2; anything past 8 is not drawn.
                    bgRect.right = lunarPaint.measureText(festivalText.substring(0, 4)) + cellLeft + textPadding
                    canvas.drawRoundRect(bgRect, 2f, 2f, festivalBgPaint)
                    canvas.drawText(
                        festivalText.substring(0, minOf(festivalText.length, 8))
                            .substring(0, 4), cellLeft + textPadding, y, lunarPaint
                    )
                    canvas.drawText(
                        festivalText.substring(0, minOf(festivalText.length, 8)).substring(4),
                        cellLeft + textPadding, cellRect.bottom - textPadding * 2, lunarPaint
                    )
                }
            } else {
                // Up to 4 characters fit on one line; a line break is removed and the box is sized
                // to the text plus 2dp.
                if (festivalText.contains("\n")) {
                    festivalText = festivalText.replace("\n", "")
                }

                val bgRect = RectF()
                bgRect.left = cellLeft
                bgRect.right = cellLeft + lunarPaint.measureText(festivalText) + ScreenUtils.dpToPx(2f)
                bgRect.top = cellRect.bottom - festivalTextH - ScreenUtils.dpToPx(3f)
                bgRect.bottom = cellRect.bottom - textPadding

                canvas.drawRoundRect(bgRect, 2f, 2f, festivalBgPaint)
                canvas.drawText(
                    festivalText, cellLeft + textPadding * 2, cellRect.bottom - textPadding * 2, lunarPaint
                )
            }
            canvas.restore()
        }

        /**
         * 绘制单元格背景
         */
        private fun drawCellBackground(canvas: Canvas, day: CalendarDay, cellRect: RectF) {
            // Selected days get the red fill; onDraw draws the highlight outline separately, on
            // top.
            if (day.selected) {
                fillPaint.color = selectedBackgroundColor
            } else {
                fillPaint.color = cellBackgroundColor
            }
            canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, fillPaint)
        }

        /**
         * 绘制单元格徽章（干支、黄道等）
         */
        private fun drawCellBadges(canvas: Canvas, day: CalendarDay, fontSize: Float, cellRect: RectF) {
            // The cell is split into four vertical strips, filled in order by the yiText, jiText,
            // xiText and chongText of the day.
            val sec4Width = cellRect.width() / 4f // column width
            val isSelected = day.selected
            val isInCurrentMonth = day.monthOffset == 0

            datePaint.textSize = fontSize
            datePaint.isFakeBoldText = false
            // Alpha 0x64 dims days from neighbouring months; it is set again after every colour
            // change because Paint.setColor also replaces alpha.
            datePaint.alpha = if (isInCurrentMonth) 0xff else 0x64

            if (isShowGanzhi) {
                canvas.save()
                datePaint.color = if (isSelected) Color.WHITE else colorBlueAlt
                datePaint.alpha = if (isInCurrentMonth) 0xff else 0x64
                // Clipping keeps vertical text that is longer than the cell from spilling into the
                // strip below or the cell underneath.
                canvas.clipRect(cellRect.left, cellRect.top, cellRect.left + sec4Width, cellRect.bottom)
                drawVerticalText(
                    canvas,
                    cellRect.left,
                    cellRect.top,
                    sec4Width,
                    datePaint,
                    HuangLiTextHelper.removeHashes(day.yiText)!!
                )
                canvas.restore()
            }

            if (isShowJianChu) {
                canvas.save()
                datePaint.color = if (isSelected) Color.WHITE else colorGreen
                datePaint.alpha = if (isInCurrentMonth) 0xff else 0x64
                canvas.clipRect(cellRect.left + sec4Width, cellRect.top, cellRect.left + 2 * sec4Width, cellRect.bottom)
                drawVerticalText(
                    canvas,
                    cellRect.left + sec4Width,
                    cellRect.top,
                    sec4Width,
                    datePaint,
                    HuangLiTextHelper.removeHashes(day.jiText)!!
                )
                canvas.restore()
            }

            if (isShowNianBa) {
                canvas.save()
                datePaint.color = if (isSelected) Color.WHITE else colorPurple
                datePaint.alpha = if (isInCurrentMonth) 0xff else 0x64
                canvas.clipRect(cellRect.left + 2 * sec4Width, cellRect.top, cellRect.left + 3 * sec4Width, cellRect.bottom)
                drawVerticalText(
                    canvas,
                    cellRect.left + 2 * sec4Width,
                    cellRect.top,
                    sec4Width,
                    datePaint,
                    HuangLiTextHelper.removeHashes(day.xiText)!!
                )
                canvas.restore()
            }

            if (isShowHuangDao) {
                // 第四列在节假日/调休角标下方开始绘制
                datePaint.color = if (isSelected) Color.WHITE else {
                    if (day.isRedDay) colorRedAccent else textColorDark
                }
                datePaint.alpha = if (isInCurrentMonth) 0xff else 0x64
                // Holiday and workday cells start this strip 11dp lower, e.g. a workday's
                // chongText begins 11dp below the cell top.
                val top = if (day.isHoliday || day.isWorkday) cellRect.top + DensityUtils.dpToPxInt(11) else cellRect.top
                canvas.save()
                canvas.clipRect(cellRect.left + 3 * sec4Width, top, cellRect.right, cellRect.bottom)
                drawVerticalText(
                    canvas,
                    cellRect.left + 3 * sec4Width,
                    top,
                    cellRect.width() - 3 * sec4Width,
                    datePaint,
                    HuangLiTextHelper.removeHashes(day.chongText)!!
                )
                canvas.restore()
            }
            // The names are swapped: x is the top edge and y the right edge; the corner bitmap
            // sits 1dp inside the top-right corner.
            val pxInt = DensityUtils.dpToPxInt(1)
            val x = cellRect.top + pxInt.toFloat()
            val y = cellRect.right - pxInt.toFloat()
            if (day.isPublicHoliday) {
                // drawBitmap uses datePaint, so the corner badge takes on its alpha and fades with
                // other-month days; public holidays take precedence over workdays.
                canvas.drawBitmap(leftBitmap, y - leftBitmap.width, x, datePaint)
            } else if (day.isWorkday) {
                canvas.drawBitmap(rightBitmap, y - rightBitmap.width, x, datePaint)
            }
        }

        /**
         * 绘制普通单元格（日期居中，节日文本在底部）
         */
        private fun drawSmallCell(
            canvas: Canvas,
            day: CalendarDay,
            column: Int,
            row: Int,
            cellWidth: Float,
            cellHeight: Float,
            cellRect: RectF
        ) {
            // Centres come from plain multiples of the cell size, without the 0.5dp gaps used for
            // cellRect.
            val centerX = column * cellWidth + cellWidth / 2
            val centerY = row * cellHeight + cellHeight / 2

            drawCellBackground(canvas, day, cellRect)

            // 绘制日期数字
            val dateText = day.day.toString()
            applyDatePaint(day)
            datePaint.textSize = cellWidth * 0.38297874f
            val datePaintFm = datePaint.fontMetrics
            // Subtracting half of ascent plus descent moves the baseline so the glyphs sit
            // vertically centred on centerY.
            canvas.drawText(
                dateText, centerX, centerY - (datePaintFm.ascent + datePaintFm.descent) / 2, datePaint
            )

            // 绘制节日文本
            var festivalText = getFestivalText(day)
            // Only the first 4 characters are shown in this layout; longer text is cut rather than
            // wrapped.
            if (festivalText.length > 4) {
                festivalText = festivalText.substring(0, 4)
            }
            applyLunarPaint(day)
            // e.g. cellWidth 100 gives 23.4px festival text under a 38.3px date.
            lunarPaint.textSize = cellWidth * 0.23404256f
            lunarPaint.setTextAlign(Paint.Align.CENTER)
            val festivalTextFm = lunarPaint.fontMetrics
            canvas.drawText(
                festivalText,
                centerX,
                cellRect.bottom - (festivalTextFm.descent - festivalTextFm.ascent) / 2 + DensityUtils.dpToPxInt(3),
                lunarPaint
            )
        }

        /**
         * Picks custom text first, then the matching bean's festival when that preference is on,
         * then the first feast whose type is enabled, then lunar text; never returns null.
         */
        private fun getFestivalText(day: CalendarDay): String {
            var festivalStr: String? = null
            if (AlmanacPrefs.isWnlFestivalImgEnabled(context)) {
                val dateImageBean = findDateImage(day)
                if (dateImageBean != null && !TextUtils.isEmpty(dateImageBean.festival)) {
                    // Carriage returns and "..." are removed; a festival made only of these
                    // becomes "", which skips the feast lookup and then falls back to lunar text.
                    festivalStr = dateImageBean.festival?.replace("\r", "")?.replace("...", "") ?: ""
                }
            }

            // Custom text wins even if a bean festival was found above; a true hasCustomText with
            // null customText throws.
            if (day.hasCustomText) {
                return day.customText!!
            }
            if (festivalStr == null) {
                val showTrad = AlmanacPrefs.isWnlTraditionalEnabled(context)
                val showOpen = AlmanacPrefs.isWnlNativeEnabled(context)
                val showInter = AlmanacPrefs.isWnlInternationEnabled(context)
                val showFo = AlmanacPrefs.isWnlFoEnabled(context)
                val showDao = AlmanacPrefs.isWnlDaoEnabled(context)

                for (f in day.feasts) {
                    // festivalType 0–4 map to separate preference switches; any other type is
                    // never shown.
                    val show = when (f.festivalType) {
                        0 -> showInter
                        1 -> showOpen
                        2 -> showTrad
                        3 -> showDao
                        4 -> showFo
                        else -> false

                    }
                    if (show) {
                        festivalStr = f.name
                        break
                    }
                }
            }
            // Blank text from either source falls back to lunar text, using the leap variant when
            // lunarKind is 1.
            if (festivalStr.isNullOrBlank()) {
                festivalStr = if (day.lunarKind == 1) {
                    day.leapLunarText
                } else {
                    day.lunarText
                }
            }
            return festivalStr ?: ""
        }

        private fun applyLunarPaint(day: CalendarDay) {
            // Custom text colours like a holiday even when the day is not flagged as one.
            val isHoliday = day.isHoliday || day.isSpecialDay || day.hasCustomText
            val isSelected = day.selected
            val isInMonth = day.monthOffset == 0

            val isWorkday = day.isWorkday

            // Priority: selected white, then workday blue, then holiday red, otherwise dark;
            // applyDatePaint uses the same order.
            lunarPaint.color = if (isSelected) Color.WHITE else if (isWorkday) {
                colorBlue
            } else {
                if (isHoliday) lunarColorRed else textColorDark
            }
            lunarPaint.alpha = if (isInMonth) 0xff else 0x64
        }

        private fun applyDatePaint(day: CalendarDay) {
            val isHoliday = day.isHoliday || day.isSpecialDay || day.hasCustomText
            val isSelected = day.selected
            val isInMonth = day.monthOffset == 0
            val isWorkday = day.isWorkday

            // Bold is switched on for every date number; callers reset it after use.
            datePaint.setFakeBoldText(true)
            datePaint.setColor(
                if (isSelected) Color.WHITE else if (isWorkday) {
                    colorBlue
                } else {
                    if (isHoliday) lunarColorRed else textColorDark
                }
            )
            datePaint.setAlpha(if (isInMonth) 0xff else 0x64)
        }

        /**
         * y and m are stored as year and day number for the highlight outline; invalidate
         * schedules a repaint, so tapping redraws at once.
         */
        fun setDates(dates: List<CalendarDay>?, y: Int, m: Int) {
            this.highlightYear = y
            this.highlightDay = m
            this.dates = dates
            invalidate()
        }

        /**
         * Reads the outer cell size, so nothing sensible appears before onMeasure has run.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val cells = dates ?: return

            // 计算单元格尺寸
            val cellWidth = this@MonthPageView.cellWidth.toFloat()
            val cellHeight = this@MonthPageView.cellHeight.toFloat()
            val space = DensityUtils.dpToPx(0.5f)
            val lunarTextSize = cellWidth * 0.14893617f
            val sectorHeight = cellWidth * 0.21276596f

            datePaint.textSize = cellWidth * 0.38297874f
            lunarPaint.textSize = cellWidth * 0.23404256f

            val cellCount = cells.size
            for (i in 0 until cellCount) {
                val day = cells[i]
                val row = i / 7
                val column = i % 7
                // e.g. cellWidth and cellHeight 100, space 1px, i = 9: left 202, top 102, right
                // 301, bottom 200.
                cellRect.set(
                    column * (cellWidth + space),
                    row * (cellHeight + space) + space,
                    column * (cellWidth + space) + cellWidth - space,
                    row * (cellHeight + space) + cellHeight - space
                )
                // Cells with a secondaryTag match neither branch and get no background or text,
                // only the highlight outline below if it applies.
                if (!day.primaryTag.isNullOrEmpty() && day.secondaryTag.isNullOrEmpty()) {
                    // 左下角绘制节日文本，右下角绘制公历日期
                    drawLargeCell(canvas, day, column, cellWidth, cellRect, lunarTextSize)
                    drawCellBadges(canvas, day, sectorHeight, cellRect)
                } else if (day.primaryTag.isNullOrEmpty() && day.secondaryTag.isNullOrEmpty()) {
                    // 日期居中显示
                    drawSmallCell(canvas, day, column, row, cellWidth, cellHeight, cellRect)
                    drawCellBadges(canvas, day, sectorHeight, cellRect)
                }

                // 绘制选中高亮
                if (day.year == highlightYear && day.day == highlightDay && day.monthOffset == 0) {
                    // Drawn after the cell content so the outline is never covered by that cell's
                    // own drawing.
                    canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, highlightPaint)
                }
            }
        }

        /**
         * 绘制垂直文本：逐字向下绘制，以每个字的宽度作为行距
         */
        private fun drawVerticalText(canvas: Canvas, left: Float, top: Float, width: Float, paint: Paint, text: String) {
            // Centring on x depends on the paint being centre-aligned, which datePaint keeps from
            // its initializer.
            val x = left + width / 2

            var currentY = top
            for (i in 0 until text.length) {
                val character = text[i].toString()
                // Each character moves the baseline down by its own width, e.g. a 12px-wide glyph
                // puts the next one 12px lower.
                currentY += paint.measureText(text, i, i + 1)
                canvas.drawText(character, x, currentY, paint)
            }
        }
    }
}
