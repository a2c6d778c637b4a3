/*
 * Runs the configuration screen for the 4x4 calendar widget. It shows a live preview of the
 * current month and lets the user pick the title text, title background, body text and background
 * colors and the opacity, then saves the result. The color lists arrive from the view model as
 * rule groups keyed by a sign string, and each group fills one WidgetColorAdapter. Both the
 * adapter callbacks and the color picker dialog write into the shared currentConfig and redraw the
 * preview. A color of -2 means "use the layout's default styling", and every drawing path checks
 * for it. Saving serializes currentConfig to JSON, stores the widget, and schedules an update of
 * the home-screen widget.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.CalendarConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityCalendar4x4Binding
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast

import analytics2.AnalyticsEvents

import app.almanac.display.ActionLabels
import app.almanac.display.DateUtils

import colors.ColorUtils
import color.ColorValidator

import de.greenrobot.event.EventBus

import locale.widget.LocaleHelper
import locale.widget.WidgetHelper

import app.util3.ScreenUtils2

import service.ServiceLocator

import java.util.Calendar

/*
 * 日历小组件-4x4组件
 */
class Calendar4x4ConfigActivity :
    BaseWidgetConfigActivity<AlcActivityCalendar4x4Binding>() {
    /**
     * Holds the color and alpha settings being edited. It is set in initConfig, changed by every
     * color control and the alpha slider, and serialized in saveWidget.
     */
    private var currentConfig: CalendarConfig? = null

    /**
     * Stays null until the post block in initConfig has measured the title row. Until then, color
     * changes update currentConfig but cannot redraw the rounded title background.
     */
    private var titleBitmap: RoundBitmapFactory? = null
    /**
     * Built after layout from the size of llBottom. Like titleBitmap, it is null before that
     * point, so early color changes skip the background redraw.
     */
    private var bgBitmap: RoundBitmapFactory? = null
    /**
     * Looked up with findViewById in initViews, which must run before initConfig because
     * initConfig reads these views.
     */
    private var ivBottomBg: ImageView? = null
    /**
     * Dereferenced with !! inside initConfig's post block. initViews must therefore assign it
     * first.
     */
    private var llBottom: LinearLayout? = null

    /**
     * Provides the widget detail, the per-group color rules and the loading state that onCreate
     * observes.
     */
    private val viewModel by viewModels<BaseWidgetViewModel>()
    override fun initBinding(binding: AlcActivityCalendar4x4Binding) {
    }

    /**
     * 文字颜色选择适配器
     */
    private val colorAdapter = WidgetColorAdapter(true, { showColorPicker(2) }, { color, pos ->
        if (color == 0) {
            // A reported color of 0 is stored as the -2 default marker. With -2, setupItems and
            // setupWeekDays fall back to their resource colors instead of painting the text with
            // 0.
            currentConfig?.textColor = -2
            setupItems(-2)
            setupWeekDays(-2)
        } else {
            currentConfig?.textColor = color
            setupItems(color)
            setupWeekDays(color)
        }
        // from == 1 only chooses which of two analytics event names is sent. The label is the
        // widget type plus a 1-based position, so pos 0 is sent as "_文字颜色_1".
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_文字颜色_" + (pos + 1)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_文字颜色_" + (pos + 1)
            )
        }
    })
    /**
     * Title text color changes also re-run setupItems, because today's cell takes its text color
     * from titleTextColor whenever a custom body color is set.
     */
    private val titleTextColorAdapter = WidgetColorAdapter(true, { showColorPicker(0) }, { it, pos ->
        if (it == 0) {
            currentConfig?.titleTextColor = -2
        } else {
            currentConfig?.titleTextColor = it
        }
        setTitleColor()
        // 重新设置日历数据
        setupItems(currentConfig?.textColor ?: -2)
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_标题文字颜色_" + (pos + 1)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_标题文字颜色_" + (pos + 1)
            )
        }
    })
    private val titleBgColorAdapter = WidgetColorAdapter(true, { showColorPicker(1) }, { it, pos ->
        if (it == 0) {
            currentConfig?.titleColor = -2
        } else {
            currentConfig?.titleColor = it
        }
        // The default marker is kept as -2 in the config, but the preview needs a real color to
        // draw. A fixed red is drawn for it here.
        val bgColor = if (it == 0) Color.parseColor("#B0230F") else it
        val drawable = titleBitmap?.createTopRoundBitmap(
            bgColor, ScreenUtils2.dpToPx(22f))
        drawable?.let {
            viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
        }

        // The label uses pos + 2, unlike the text color adapters. For example, pos 0 is reported
        // as "_标题背景颜色_2". This list has a blank entry prepended in setTitleBgColorAdapter.
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_标题背景颜色_" + (pos + 2)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_标题背景颜色_" + (pos + 2)
            )
        }
    })
    private val bgColorAdapter = WidgetColorAdapter(true, { showColorPicker(3) }, { it, pos ->
        if (it == 0) {
            currentConfig?.bgColor = -2
        } else {
            currentConfig?.bgColor = it
        }
        // When the default is picked, the bottom background is drawn white, while the config
        // stores -2.
        val bgColor = if (it == 0) Color.WHITE else it
        val bitmap = bgBitmap?.createBottomRoundBitmap(
            bgColor, ScreenUtils2.dpToPx(22f))
        bitmap?.let {
            ivBottomBg?.setImageBitmap(it)
        }

        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_背景颜色_" + (pos + 2)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_背景颜色_" + (pos + 2)
            )
        }
    })

    /**
     * Loads the stored config or builds a new one, fills the header date and lunar text, applies
     * alpha and colors, and defers drawing the rounded backgrounds until the preview has been laid
     * out.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
        // A widget with no stored calendarConfig gets a fresh CalendarConfig. From here on the
        // activity treats currentConfig as present.
        if (currentConfig == null) {
            currentConfig = CalendarConfig(100, -2, -2, -2, -2, 30, null)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_calendar_4x4)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        val calendar = Calendar.getInstance()
        val month = calendar.get(Calendar.MONTH) // 0-11
        setTitleColor()
        setupWeekDays(currentConfig?.textColor ?: -2)

        val cacheAlmanacData = AlmanacHelper.getCachedAlmanacData(this, calendar)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an array index. For
        // example, Sunday maps to 1, which becomes index 0.
        val week = ResourceHelper.getStringArray(R.array.almanac_week_cn)[calendar.get(
            Calendar.DAY_OF_WEEK) - 1]
        viewBinding.rlPreview.alcWidgetCalendarDate.text = getString(R.string.alc_widget_calendar_date1,
            cacheAlmanacData.solarYear, month + 1, calendar.get(Calendar.DATE), week)
        // The number of days in the lunar month decides the suffix. More than 29 days (that is,
        // 30) shows "大", and otherwise "小" is shown.
        val days = LunarUtil.getLunarMonthDays(cacheAlmanacData.lunarYear,
            cacheAlmanacData.lunarMonth)
        viewBinding.rlPreview.alcWidgetCalendarLunar.text = getString(R.string.alc_widget_weth_lunar,
            Lunar.getLunarMonthString(cacheAlmanacData.lunarMonth), if (days > 29) "大" else "小",
            cacheAlmanacData.lunarDayStr)

        val topDrawable = viewBinding.rlPreview.ivTopBg
        // Alpha is stored as a percentage from 0 to 100, while View.alpha takes 0f to 1f. A stored
        // 30 becomes 0.3f, and a missing value becomes 1f.
        topDrawable.alpha = (currentConfig?.alpha ?: 100) / 100f
        ivBottomBg?.alpha = (currentConfig?.alpha ?: 100) / 100f
        // 加载当前页面的日历数据
        setupItems(currentConfig?.textColor ?: -2)
            //布局显示完毕之后执行
        viewBinding.rlPreview.root.post {
            // The widths and heights are only non-zero after layout, which is why the bitmaps are
            // created inside post instead of directly in initConfig.
            val titleW = viewBinding.rlPreview.llTitle.width
            val titleH = viewBinding.rlPreview.llTitle.height
            titleBitmap = RoundBitmapFactory(titleW, titleH)
            // When titleColor is -2, nothing is drawn, so the layout's own title background stays
            // visible.
            if (null == currentConfig || currentConfig?.titleColor != -2) {
                val drawable = titleBitmap?.createTopRoundBitmap(
                        currentConfig!!.titleColor, ScreenUtils2.dpToPx(22f))
                drawable?.let {
                    viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                }
            }
            // The bottom background bitmap is sized to llBottom and follows the same -2 rule: no
            // bitmap is drawn for the default color.
            val w = llBottom!!.width
            val h = llBottom!!.height
            bgBitmap = RoundBitmapFactory(w, h)
            // 设置圆角背景图片
            if (null == currentConfig || currentConfig?.bgColor != -2) {
                val bitmap = bgBitmap?.createBottomRoundBitmap(
                    currentConfig!!.bgColor, ScreenUtils2.dpToPx(22f))
                bitmap?.let {
                    ivBottomBg?.setImageBitmap(it)
                }
            }
        }
        // The slider and its label start from the stored alpha, or 100 when the config has none.
        viewBinding.sbAlpha.progress = currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = "${currentConfig?.alpha ?: 100}%"
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Every change, including programmatic ones such as setting progress, updates both
            // preview layers, the config and the percentage label right away. The fromUser flag is
            // ignored.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewBinding.rlPreview.ivTopBg.alpha = progress / 100f
                ivBottomBg?.alpha = progress / 100f
                currentConfig?.alpha = progress
                viewBinding.tvAlphaValue.text = "${progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    /**
     * 设置背景颜色选择适配器
     */
    private fun setBgColorAdapter(colors: MutableList<String>){
        // Puts a blank entry at the front of the caller's list before handing it to the adapter.
        // Because of this, the isEmpty checks below never see an empty list, and the section is
        // always shown.
        colors.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        // currentColor preselects the stored bgColor. A missing value falls back to -2, the
        // default marker.
        bgColorAdapter.currentType = 1
        bgColorAdapter.currentColor = currentConfig?.bgColor ?: -2
        bgColorAdapter.setData(colors)
        viewBinding.tvBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 设置标题背景颜色选择适配器
     */
    private fun setTitleBgColorAdapter(colors: MutableList<String>){
        // Works the same way as setBgColorAdapter: a blank first entry is added, so the title
        // background section is always visible.
        colors.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.currentType = 1
        titleBgColorAdapter.currentColor = currentConfig?.titleColor ?: -2
        titleBgColorAdapter.setData(colors)
        viewBinding.tvTitleBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTitleBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 设置标题文字颜色选择适配器
     */
    private fun setTitleTextColorAdapter(colors: MutableList<String>){
        // No blank entry is added to this list. The section is hidden when the rule group yields
        // no valid colors.
        viewBinding.rvTitleTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        // This falls back to -1 rather than -2 when there is no title text color.
        titleTextColorAdapter.currentColor = currentConfig?.titleTextColor?: -1
        titleTextColorAdapter.setData(colors)
        viewBinding.tvTitleTextColor.visibility = if (colors.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTitleTextColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 设置文字颜色选择适配器
     */
    private fun setTextColorAdapter(colors: MutableList<String>){
        // Has no prepended blank entry and uses the same -1 fallback as the title text list. An
        // empty list hides both the label and the row.
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.currentColor = currentConfig?.textColor ?: -1
        colorAdapter.setData(colors)
        viewBinding.tvTextColor.visibility = if (colors.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTextColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 获取当前颜色主题集合中的颜色
     */
    private fun getColors(rule: List<WidgetRule>?): MutableList<String>{
        // Keeps only entries whose content is non-blank and passes ColorValidator, in their
        // original order. A null or empty rule list gives an empty list.
        val colors = mutableListOf<String>()
        rule?.forEach {
            if (!it.content.isNullOrBlank() && ColorValidator.isValidColor(it.content!!)){
                colors.add(it.content!!)
            }
        }
        return colors
    }

    /**
     * Applies the title text color to the date and lunar lines of the header. The -2 marker, or a
     * missing config, both produce white.
     */
    private fun setTitleColor() {
        val titleTextColor =
            if ((currentConfig?.titleTextColor ?: -2) == -2) {
                Color.WHITE
            } else {
                currentConfig?.titleTextColor ?: Color.WHITE
            }
        setTextColor(R.id.alc_widget_calendar_date, titleTextColor)
        setTextColor(R.id.alc_widget_calendar_lunar, titleTextColor)
    }

    /**
     * 更新日历数据
     */
    private fun setupItems(textColor: Int) {
        // Rebuilds the month grid for the current month. It asks getVerticalCount how many rows to
        // fill, then writes 7 cells per row.
        val mCalendar = Calendar.getInstance()
        val mData = AlmanacHelper.getMonthAlmanacData(this, mCalendar)
        val mShowLines = getVerticalCount(mData)
        var k: Int
        for (i in 0 until mShowLines) {
            k = 0
            var j: Int
            while (k < 7) {
                // Cells are read row by row: row i, column k uses index i * 7 + k. The month data
                // must have at least rows × 7 entries.
                val day = mData[i * 7 + k]
                j = k + 1
                // Rows and columns are passed 1-based because the view ids are named that way. For
                // example, i = 0 and k = 2 target the ids ending in "_1_3".
                setCalendarData(textColor, i + 1, j, day)
                k = j
            }
        }
    }

    /**
     * 获取一个月显示的行数
     */
    private fun getVerticalCount(data: List<AlmanacData>): Int {

        // Counts cells that belong to the previous month or the current month. Trailing days of
        // the next month are ignored. The total is then rounded up to whole weeks.
        val mCalendar = Calendar.getInstance()
        val month = mCalendar[Calendar.MONTH]
        var count = 0
        var premsCount = 0
        for (item in data) {
            val mMonth = item.solar[Calendar.MONTH]
            // In January (month 0), the previous month wraps to 11 (December) instead of -1.
            val beforeMonth = if (month == 0) 11 else month - 1
            if (beforeMonth == mMonth) {
                premsCount++
            } else if (month == mMonth) {
                count++
            }
        }
        val total = premsCount + count
        // Worked example: 3 leading days plus 31 days gives 34 cells. 34 / 7 is 4 with a
        // remainder, so 5 rows are shown. 28 cells with no leading days give exactly 4 rows.
        return if (total % 7 == 0) {
            total / 7
        } else {
            total / 7 + 1
        }
    }

    /**
     * Fills one grid cell. It resolves the cell's views by building id names at run time, picks a
     * label, and chooses colors based on whether the day is today, in the current month, a holiday
     * or a lunar day.
     */
    private fun setCalendarData(
        textColor: Int,
        row: Int,
        field: Int,
        almanacData: AlmanacData
    ) {
        // The ids are looked up by name, for example "alc_grid_date_2_3" for row 2, column 3. The
        // layout must define ids in this naming pattern for every row and column filled.
        val dateId = ResourceHelper.getIdResId(this, String.format("alc_grid_date_%d_%d", row, field))
        val jieriId = ResourceHelper.getIdResId(this, String.format("alc_grid_jieri_%d_%d", row, field))
        val itemId = ResourceHelper.getIdResId(this, String.format("alc_widget_calendar_grid_item_%d_%d", row, field))
        val festId = ResourceHelper.getIdResId(this, String.format("alc_grid_fest_%d_%d", row, field))
        val cSame = DateUtils.isSameMonth(almanacData.solar, Calendar.getInstance())
        val tSame = DateUtils.isSameDay(almanacData.solar, Calendar.getInstance())
        val isHoliday = almanacData.isHoliday
        val isHuangli = almanacData.isLunarDay
        // Each color comes in a full version and a faded version. The -2 marker selects resource
        // colors and fixed translucent colors. A custom textColor is used as is for the full
        // version and passed through ColorUtils.withAlpha with 125 for the faded version.
        val mWeekendTextColor = if (textColor == -2) {
            resources.getColor(R.color.alc_widget_calendar_weekend_text)
        } else {
            textColor
        }
        val mWeekendColor70 = if (textColor == -2) {
            Color.parseColor("#66B0230F")
        } else {
            Color.parseColor(ColorUtils.withAlpha(textColor, 125, true))
        }
        val mLunarTextColor = if (textColor == -2) {
            resources.getColor(R.color.alc_widget_calendar_lunar_text)
        } else {
            textColor
        }
        val mLunarTextColor70 = if (textColor == -2) {
            Color.parseColor("#665A5859")
        } else {
            Color.parseColor(ColorUtils.withAlpha(textColor, 125, true))
        }
        val mDayTextColor = if (textColor == -2) {
            resources.getColor(R.color.alc_widget_calendar_day_text)
        } else {
            textColor
        }
        val mDayTextColor70 = if (textColor == -2) {
            Color.parseColor("#66232323")
        } else {
            Color.parseColor(ColorUtils.withAlpha(textColor, 125, true))
        }
        val mJieRiTextColor = if (textColor == -2) {
            resources.getColor(R.color.alc_widget_calendar_jieri_text)
        } else {
            textColor
        }
        val mJieRiTextColor70 = if (textColor == -2) {
            Color.parseColor("#66B0230F")
        } else {
            Color.parseColor(ColorUtils.withAlpha(textColor, 125, true))
        }
        setViewVisibility(itemId, View.VISIBLE)
        setTextViewText(dateId, almanacData.solarDay.toString() + "")
        // The label prefers the solar term name. If there is none, it uses the first festival.
        // Otherwise it keeps the lunar day text.
        var jieri = almanacData.lunarDayStr
        if (!TextUtils.isEmpty(almanacData.jieQiStr)) {
            jieri = almanacData.jieQiStr
        } else {
            val feasts = ArrayList<Feast>()
            feasts.addAll(almanacData.festivalList)
            if (feasts.size > 0) {
                jieri = feasts[0].name
            }
        }

        // Labels are cut to their first 4 characters. A 6-character festival name, for example,
        // shows only its first four.
        if (jieri.length > 4) {
            val substring = jieri.substring(0, 4)
            jieri = substring
        }

        setTextViewText(jieriId, jieri)

        // INVISIBLE keeps the holiday badge's space in the cell, so the layout does not shift
        // between days with and without the badge.
        if (almanacData.isPublicHoliday) {
            setViewVisibility(festId, View.VISIBLE)
        } else {
            setViewVisibility(festId, View.INVISIBLE)
        }

        // With default colors, today gets a red rounded background and white text. With a custom
        // text color, there is no background, and the text uses titleTextColor (white when the
        // config is missing).
        if (tSame) {
            if (textColor == -2) {
                setViewBackground(itemId, R.drawable.widget_bg_red_r4)
                setTextColor(dateId, Color.WHITE)
                setTextColor(jieriId, Color.WHITE)
            } else {
                setViewBackground(itemId, 0)
                setTextColor(dateId, currentConfig?.titleTextColor ?: Color.WHITE)
                setTextColor(jieriId, currentConfig?.titleTextColor ?: Color.WHITE)
            }
        } else {
            setViewBackground(itemId, 0)
            // Days in the current month use the full colors, and days spilling in from other
            // months use the faded versions. In both cases holidays take the weekend color. When
            // isLunarDay is false, the label uses the festival color.
            if (cSame) {
                setTextColor(
                    dateId,
                    if (isHoliday) mWeekendTextColor else mDayTextColor
                )
                setTextColor(
                    jieriId,
                    if (!isHuangli) {
                        mJieRiTextColor
                    } else {
                        if (isHoliday) mWeekendTextColor else mLunarTextColor
                    }
                )
            } else {
                setTextColor(
                    dateId,
                    if (isHoliday) mWeekendColor70 else mDayTextColor70
                )
                setTextColor(
                    jieriId,
                    if (!isHuangli) {
                        mJieRiTextColor70
                    } else {
                        if (isHoliday) mWeekendColor70 else mLunarTextColor70
                    }
                )
            }
        }
    }

    /**
     * 设置周显示
     */
    fun setupWeekDays(textColor: Int) {
        // Week names come from ActionLabels for the resolved region and are written in order into
        // the seven header views.
        val mWeeks = ActionLabels.getWeekNames(this, LocaleHelper.resolveRegion(this))
        for (i in mWeeks.indices) {
            val id = getWeekDayId(i)
            setTextViewText(id, mWeeks[i])
            // Index 0 is always colored as a weekend. Index 6 is colored as a weekend only when
            // LocaleHelper.localeStyle is not 1.
            if (i == 0 || (i == 6 && LocaleHelper.localeStyle !=1)) {
                setTextColor(
                    id,
                    if (textColor == -2) {
                        ResourceHelper.getColor(R.color.alc_base_red_text)
                    } else {
                        textColor
                    }
                )
            } else {
                setTextColor(
                    id,
                    if (textColor == -2) {
                        ResourceHelper.getColor(R.color.alc_base_black)
                    } else {
                        textColor
                    }
                )
            }
        }
    }

    /**
     * 获取星期id
     */
    private fun getWeekDayId(weekIndex: Int): Int {
        // Maps index 0 to Sunday through index 6 to Saturday, matching the order setupWeekDays
        // uses. Any other index gives 0.
        return when (weekIndex) {
            0 -> R.id.alc_week_sun
            1 -> R.id.alc_week_mon
            2 -> R.id.alc_week_tue
            3 -> R.id.alc_week_wed
            4 -> R.id.alc_week_thu
            5 -> R.id.alc_week_fri
            6 -> R.id.alc_week_sat
            else -> 0
        }
    }

    /**
     * 显示颜色选择器
     * @param colorType 颜色类型: 背景色/文字色
     */
    private fun showColorPicker(colorType: Int) {
        // colorType selects the target: 0 is title text, 1 is title background, 2 is body text,
        // and any other value is the background. The dialog opens preselected with that adapter's
        // current color.
        val selectColor = when (colorType) {
            0 -> {
                titleTextColorAdapter.currentColor
            }

            1 -> {
                titleBgColorAdapter.currentColor
            }

            2 -> {
                colorAdapter.currentColor
            }

            else -> {
                bgColorAdapter.currentColor
            }
        }

        val dialog = ColorPickerDialog.newInstance(selectColor)
        // 设置颜色选择监听器
        dialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(
                selectedColor: Int,
                colorPosition: Int
            ) {
                // Unlike the adapter callbacks, the picked color is stored exactly as returned,
                // with no 0 to -2 mapping. The analytics label always ends in "_00".
                when (colorType) {
                    0 -> {
                        currentConfig?.titleTextColor = selectedColor
                        // The header views are colored directly here rather than through
                        // setTitleColor.
                        viewBinding.rlPreview.alcWidgetCalendarDate.setTextColor(selectedColor)
                        viewBinding.rlPreview.alcWidgetCalendarLunar.setTextColor(selectedColor)
                        // 更新适配器
                        titleTextColorAdapter.currentColor = selectedColor
                        // 重新设置日历数据
                        setupItems(currentConfig?.textColor ?: -2)
                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_标题文字颜色_00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_标题文字颜色_00"
                            )
                        }
                    }

                    1 -> {
                        currentConfig?.titleColor = selectedColor
                        // The rounded title background is only redrawn once titleBitmap exists,
                        // which happens after initConfig's post block. Before that, only the
                        // config and the adapter change.
                        titleBitmap?.let {
                            val drawable = it.createTopRoundBitmap(
                                selectedColor, ScreenUtils2.dpToPx(22f))
                            drawable?.let { bg ->
                                viewBinding.rlPreview.ivTopBg.setImageBitmap(bg)
                            }
                        }
                        // 更新适配器
                        titleBgColorAdapter.currentColor = selectedColor

                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_标题背景颜色_00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_标题背景颜色_00"
                            )
                        }
                    }

                    // Both the week header and the grid are redrawn with the new color, the same
                    // way the text adapter callback does it.
                    2 -> {
                        currentConfig?.textColor = selectedColor
                        // 重新设置周显示和日历数据
                        setupWeekDays(selectedColor)
                        setupItems(selectedColor)
                        // 更新适配器
                        colorAdapter.currentColor = selectedColor
                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_文字颜色_00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_文字颜色_00"
                            )
                        }
                    }

                    else -> {
                        // The rounded background is only redrawn if bgBitmap has been created, and
                        // the config always takes the new color.
                        currentConfig?.bgColor = selectedColor
                        // 设置圆角背景图片
                        bgBitmap?.let {
                            val bitmap = it.createBottomRoundBitmap(
                                selectedColor, ScreenUtils2.dpToPx(22f))
                            bitmap?.let { bg ->
                                ivBottomBg?.setImageBitmap(bg)
                            }
                        }

                        // 更新适配器
                        bgColorAdapter.currentColor = selectedColor

                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_背景颜色_00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_背景颜色_00"
                            )
                        }
                    }
                }
            }
        })
        // 显示颜色选择弹窗
        dialog.showNow(
            supportFragmentManager,
            "colorPicker"
        )
    }

    /**
     * Binds the views and the title bar, then calls initConfig. findViewById must come first
     * because initConfig's post block dereferences llBottom.
     */
    override fun initViews() {
        ivBottomBg = findViewById<ImageView>(R.id.ivBottomBg)
        llBottom = findViewById(R.id.llBottom)
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_calendar_4x4))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V586_widgetDetails_rightBtn")
            ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
        }
        viewBinding.sbAlpha.max = 100

        initConfig()

        // from == 1 switches the save button text and the family of analytics events used
        // throughout the screen.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V586_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V586_widgetDetails_desktop_show", currentType)
        }
        viewBinding.btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V586_widgetDetails_save", currentType)
            } else {
                uploadEvent("V586_widgetDetails_desktop_save", currentType)
            }
            // Clearing focus before reading commits the edited name, which is trimmed. The
            // activity closes only if saveToMyWidget reports success.
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }

        viewBinding.tvName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // On the Done action, the keyboard is hidden and the name is stored untrimmed.
                // Returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils2.hideKeyboard(this@Calendar4x4ConfigActivity, viewBinding.tvName)
                    viewBinding.tvName.clearFocus()
                    currentWidgetName = viewBinding.tvName.text.toString()
                }
                return false
            }
        })
    }

    /**
     * Starts the loading chain. The widget detail gives a list of config keys, each key loads one
     * rule group, and each group is routed by its sign to a color adapter or the alpha controls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadWidgetDetail(currentType)
        viewModel.widgetDetail.observe(this) { data ->
            val json = data?.rule_config
            // rule_config is parsed as a JSON array of strings. A null config leaves list null.
            val list = if (json!=null){Gson().fromJson<ArrayList<String>>(json, object :
                TypeToken<ArrayList<String>>() {}.rawType)}else{
                null
            }
            list?.forEach {
                viewModel.loadWidgetConfig(it)
            }
            // If there is nothing to load, the loading dialog is dismissed here, because no config
            // request will follow to end it through pullState.
            if (list == null || list.isEmpty()) {
                dismissLoadingDialog()
            }
        }

        viewModel.widgetConfig.observe(this){
            // Each sign fills one section: "bjys" the background, "btys" the title text, "btbjys"
            // the title background and "wzys" the body text. "tmd" only reveals the alpha label
            // and slider. Any other sign is ignored.
            when(it.sign){
                "bjys" ->{
                    val colors = getColors(it.rules)
                    setBgColorAdapter(colors)
                }
                "btys" ->{
                    val colors = getColors(it.rules)
                    setTitleTextColorAdapter(colors)
                }
                "btbjys" ->{
                    val colors = getColors(it.rules)
                    setTitleBgColorAdapter(colors)
                }
                "wzys" ->{
                    val colors = getColors(it.rules)
                    setTextColorAdapter(colors)
                }
                "tmd" ->{
                    viewBinding.tvAlpha.visibility = View.VISIBLE
                    viewBinding.sbAlpha.visibility = View.VISIBLE
                }
                else ->{}
            }}

        // Only the LOADING state shows the dialog. Every other state dismisses it.
        viewModel.pullState.observe(this){
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            }else{
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Reuses the widget being edited or creates a new bean. A widgetId of -1 keeps the bean's
     * existing id.
     */
    override fun saveWidget(widgetId: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            widget.id = widgetId
        }
        widget.size = 4
        // The icon is a snapshot of the preview as it looks at save time, so it reflects the
        // chosen colors and alpha.
        widget.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)

        // The id returned by the database is stored, together with currentWidgetId, in
        // WidgetHelper's saved id mapping and installed-widget list. The size is then posted on
        // the EventBus.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        // 保存组件ID到本地
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        // 延迟更新组件UI
        android.os.Handler().postDelayed({
            ServiceLocator.getInstance().calendarWidgetUpdater.updateWidget(this, widgetId, -1)
        }, 1500)
    }

    /**
     * 获取组件的ComponentName
     */
    override fun getWidgetComponent(): ComponentName =
        ComponentName(
            this,
            ServiceLocator.getInstance().calendarWidgetUpdater.getHolder4x4Class()
        )
}
