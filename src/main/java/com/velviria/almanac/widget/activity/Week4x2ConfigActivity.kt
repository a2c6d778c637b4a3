/*
 * Drives the settings screen for a 4x2 week calendar widget and renders a live preview of it. The
 * screen loads the widget's saved CalendarConfig, or a new one, and draws today's date, the lunar
 * day and one row of seven days from month almanac data. Color options arrive as rules through the
 * view model, and each becomes a preset list in one of four color adapters. The adapters, the
 * color picker and the alpha slider all write into the same currentConfig and repaint the preview.
 * Saving stores that config as JSON with a snapshot of the preview and schedules a widget refresh.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.almanac.display.ActionLabels
import app.almanac.display.DateUtils
import app.util3.ScreenUtils2
import analytics2.AnalyticsEvents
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
import com.velviria.almanac.widget.databinding.AlcActivityWeek4x2Binding
import de.greenrobot.event.EventBus
import locale.widget.LocaleHelper
import locale.widget.WidgetHelper
import service.ServiceLocator
import color.ColorValidator
import java.lang.reflect.Type
import com.velviria.almanac.util.res.AlmanacPrefs
import java.util.Calendar

/**
 * 4x2 周视图小组件配置
 */
class Week4x2ConfigActivity :
    BaseWidgetConfigActivity<AlcActivityWeek4x2Binding>() {

    /**
     * Supplies the three LiveData streams observed in onCreate: widget detail, per-rule widget
     * config and loading state.
     */
    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * When the adapter reports color 0, the value is stored as -2, the default marker, and
     * setTitleColor then paints white. The analytics suffix is the 1-based position, so position 0
     * is logged as 1.
     */
    private val titleTextColorAdapter: WidgetColorAdapter = WidgetColorAdapter(useable = true,
        addClick = { showColorPicker(0) }, colorSelect = { color, position ->
            if (color == 0) {
                currentConfig?.titleTextColor = -2
            } else {
                currentConfig?.titleTextColor = color
            }
            setTitleColor()
            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit",
                    "${currentType}_${"标题文字颜色"}_${position + 1}")
            } else {
                uploadEvent("V586_widgetDetails_desktop_edit",
                    currentType + "_" + "标题文字颜色" + "_" + (position + 1))
            }
        })
    /**
     * This list gets an empty entry at index 0 in setTitleBgColorAdapter. Color 0 stores -2 and
     * previews the fixed red. The logged index is position + 2, so position 0 is logged as 2.
     */
    private val titleBgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(useable = true,
        addClick = { showColorPicker(1) }, colorSelect = { color, position ->
            val color = if (color == 0) {
                currentConfig?.titleColor = -2
                Color.parseColor("#B0230F")
            } else {
                currentConfig?.titleColor = color
                color

            }

            titleBitmap?.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))?.let {
                viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
            }
            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit",
                    "${currentType}_${"标题背景颜色"}_${position + 2}")
            } else {
                uploadEvent("V586_widgetDetails_desktop_edit",
                    currentType + "_" + "标题背景颜色" + "_" + (position + 2))
            }
        })
    /**
     * Unlike the title color, -2 is passed through unchanged here; setupWeekDays and
     * setCalendarData map it to resource colors.
     */
    private val colorAdapter: WidgetColorAdapter = WidgetColorAdapter(useable = true, addClick = {
        showColorPicker(2)
    }, colorSelect = { color, position ->
        if (color == 0) {
            currentConfig?.textColor = -2
        } else {
            currentConfig?.textColor = color
        }
        setContentColor()
        if (from == 1) {
            uploadEvent("V586_widgetDetails_edit",
                "${currentType}_${"文字颜色"}_${position + 1}")
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit",
                currentType + "_" + "文字颜色" + "_" + (position + 1))
        }
    })
    /**
     * Same empty-first-entry scheme as the title background, but the default color previews as
     * white.
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(useable = true, addClick = {
        showColorPicker(3)
    }, colorSelect = { color, position ->
        val color = if (color == 0) {
            currentConfig?.bgColor = -2
            Color.WHITE
        } else {
            currentConfig?.bgColor = color
            color
        }
        bgBitmap?.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f))?.let {
            viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
        }
        if (from == 1) {
            uploadEvent("V586_widgetDetails_edit",
                "${currentType}_${"背景颜色"}_${position + 2}")
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit",
                currentType + "_" + "背景颜色" + "_" + (position + 2))
        }
    })


    /**
     * Sized to the measured rlContent area. It is created only inside the post block in
     * initConfig, so it is null before layout.
     */
    private var bgBitmap: RoundBitmapFactory? = null

    /**
     * The single mutable settings object shared by the adapters, the picker and the alpha slider;
     * saveWidget serializes it. For colors, -2 means default.
     */
    private var currentConfig: CalendarConfig? = null

    /**
     * Sized to the measured rlTop area; created in the same post block as bgBitmap.
     */
    private var titleBitmap: RoundBitmapFactory? = null

    /**
     * Resolves the widget provider class through the service locator instead of referencing it
     * directly.
     */
    override fun getWidgetComponent(): ComponentName =
        ComponentName(this, ServiceLocator.getInstance().getWidgetService().getWeek4x2WidgetProvider())

    override fun initBinding(binding: AlcActivityWeek4x2Binding) {

    }

    /**
     * Sets up the title bar, the save button and the name field; the config and preview are built
     * by initConfig.
     */
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_week_4x2))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {

            AnalyticsEvents.onEvent(this, "V586_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetService().showDialog(supportFragmentManager)
        }
        // The slider works in whole percent, matching the progress / 100f alpha mapping used
        // below.
        viewBinding.sbAlpha.max = 100
        initConfig()
        // from == 1 selects both the button label and the "edit" analytics names; any other value
        // uses the "desktop" variants.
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
            // Focus is cleared before reading, so the trimmed text becomes the name, and the
            // screen closes only when saveToMyWidget returns true.
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        // The Done action stores the untrimmed text, and returning false leaves the editor's
        // default Done handling in place.
        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }
    }

    /**
     * Picks the config and name, fills the date header, applies alpha and colors, and sizes the
     * background bitmaps once layout is done.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
        if (currentConfig == null) {
            // With no saved widget, or no config on it, a fresh CalendarConfig(100) is used, so
            // the ?: fallbacks below mostly apply only before this point.
            currentConfig = CalendarConfig(100)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_week_4x2)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        // 获取当前日期和农历数据
        val calendar = Calendar.getInstance()
        val month = calendar.get(Calendar.MONTH)
        // The year comes from the almanac data, while the month and day come from the Calendar;
        // the month is 0-based, so + 1 shows March as 3.
        val weth = AlmanacHelper.getCachedAlmanacData(this, calendar)
        val weekArray: Array<String> =
            ResourceHelper.getStringArray(R.array.almanac_week_cn)

        // 设置日期和农历信息
        setTextViewText(R.id.alc_widget_calendar_date,
            getString(R.string.alc_widget_calendar_date2,
                weth.solarYear,
                month + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                weekArray[calendar[Calendar.DAY_OF_WEEK] - 1]))

        // A lunar month longer than 29 days is labelled 大, otherwise 小; for example, 30 days gives
        // 大.
        val dayCount = LunarUtil.getLunarMonthDays(weth.lunarYear, weth.lunarMonth)
        setTextViewText(R.id.alc_widget_calendar_lunar,
            getString(R.string.alc_widget_weth_lunar,
                Lunar.getLunarMonthString(weth.lunarMonth),
                if (dayCount > 29) "大" else "小",
                weth.lunarDayStr))

        // 应用透明度设置
        viewBinding.rlPreview.ivTopBg.alpha = (currentConfig?.alpha ?: 100) / 100f
        viewBinding.rlPreview.ivBottomBg.alpha = (currentConfig?.alpha ?: 100) / 100f

        setTitleColor()

        // Runs after layout, so rlTop and rlContent report real widths and heights for the rounded
        // bitmaps; before layout they would be 0.
        viewBinding.rlPreview.root.post {
            titleBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.rlTop.width, viewBinding.rlPreview.rlTop.height)
            // When titleColor is -2, no bitmap is set, and ivTopBg keeps whatever the layout gives
            // it.
            if (currentConfig == null || currentConfig?.titleColor != -2) {
                titleBitmap?.createTopRoundBitmap(currentConfig!!.titleColor,
                    ScreenUtils2.dpToPx(22f)).let {
                    if (it != null) {
                        viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                    }
                }
            }
            bgBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.rlContent.width, viewBinding.rlPreview.rlContent.height)
            if (currentConfig == null || currentConfig?.bgColor != -2) {
                bgBitmap?.createBottomRoundBitmap(currentConfig!!.bgColor,
                    ScreenUtils2.dpToPx(22f)).let {
                    if (it != null) {
                        viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                    }
                }
            }
        }

        // Restores the saved percentage on both the slider and its label before the listener is
        // attached.
        viewBinding.sbAlpha.progress = currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = "${currentConfig?.alpha ?: 100}%"
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Every change, whether from the user or from code, updates both background alphas,
            // the config and the label at once.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewBinding.rlPreview.ivTopBg.alpha = progress / 100f
                viewBinding.rlPreview.ivBottomBg.alpha = progress / 100f
                currentConfig?.alpha = progress
                viewBinding.tvAlphaValue.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })

    }

    /**
     * The detail request starts right after super.onCreate; the observers below respond to its
     * results and to the per-rule loads it triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadWidgetDetail(currentType)

        // rule_config is parsed as a JSON array of strings, and each string starts a separate
        // widget config load.
        viewModel.widgetDetail.observe(this@Week4x2ConfigActivity) { widgetDetail ->
            val ruleConfig = widgetDetail?.rule_config
            val ruleList = if (ruleConfig != null) {
                Gson().fromJson<ArrayList<String>>(ruleConfig,
                    object : TypeToken<ArrayList<String>>() {}.rawType as Type)
            } else {
                null
            }

            // 加载各种配置
            ruleList?.forEach { config -> viewModel.loadWidgetConfig(config) }

            // 检查是否需要关闭加载对话框
            if (ruleList == null || ruleList.isEmpty()) {
                dismissLoadingDialog()
            }
        }

        // Each config's sign routes its rules to one color row. "tmd" only reveals the alpha
        // controls, and unknown signs are ignored.
        viewModel.widgetConfig.observe(this) { config ->
            when (config.sign) {
                "btys" -> {
                    setTitleTextColorAdapter(getColors(config.rules))
                }

                "btbjys" -> {
                    setTitleBgColorAdapter(getColors(config.rules))
                }

                "wzys" -> {
                    setTextColorAdapter(getColors(config.rules))
                }

                "bjys" -> {
                    setBgColorAdapter(getColors(config.rules))
                }

                "tmd" -> {
                    viewBinding.tvAlpha.visibility = View.VISIBLE
                    viewBinding.sbAlpha.visibility = View.VISIBLE
                }
            }
        }
        // Any state other than LOADING closes the dialog, including errors.
        viewModel.pullState.observe(this) { state ->
            val state = state.loadingState
            if (state === LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }


    /**
     * Before the config exists, the highlighted color falls back to white. The row hides when no
     * valid color rules are present.
     */
    private fun setTitleTextColorAdapter(rules: List<String>) {


        viewBinding.rvTitleTextColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        titleTextColorAdapter.currentColor =
            currentConfig?.titleTextColor ?: Color.WHITE
        titleTextColorAdapter.data = rules
        viewBinding.tvTitleTextColor.visibility =
            if (rules.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTitleTextColor.visibility =
            if (rules.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The empty entry inserted at index 0 is the first slot. Because of it the list is never
     * empty, so the row always shows; for example, [a, b] becomes ["", a, b].
     */
    private fun setTitleBgColorAdapter(rules: MutableList<String>) {
        rules.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.currentType = 1
        titleBgColorAdapter.currentColor =
            currentConfig?.titleColor ?: -2
        titleBgColorAdapter.data = rules

        viewBinding.tvTitleBgColor.isVisible = rules.isNotEmpty()
        viewBinding.rvTitleBgColor.isVisible = rules.isNotEmpty()
    }

    /**
     * A missing config or a -2 title text color paints the header white. The grid is repainted
     * too, because today's cell uses the title text color.
     */
    private fun setTitleColor() {
        val color: Int = if (currentConfig == null || currentConfig?.titleTextColor == -2)
            Color.WHITE
        else
            currentConfig?.titleTextColor ?: Color.WHITE
        setTextColor(R.id.alc_widget_calendar_date, color)
        setTextColor(R.id.alc_widget_calendar_lunar, color)
        setContentColor()
    }

    /**
     * With no config at all, the fallback is the dark gray #35373F.
     */
    internal fun setContentColor() {
        // -2 表示使用默认配色，原样传给下游
        val color: Int =
            currentConfig?.textColor ?: Color.parseColor("#35373F")
        setupWeekDays(color)
        setupItems(color)
    }

    /**
     * Same setup as the title text row, but bound to colorAdapter and textColor.
     */
    private fun setTextColorAdapter(rules: List<String>) {
        viewBinding.rvTextColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.currentColor =
            currentConfig?.textColor ?: Color.WHITE
        colorAdapter.data = rules
        viewBinding.tvTextColor.isVisible = !rules.isEmpty()
        viewBinding.rvTextColor.isVisible = !rules.isEmpty()
    }

    /**
     * Same leading-empty-entry setup as the title background row, applied to the body background.
     */
    private fun setBgColorAdapter(rules: MutableList<String>) {
        rules.add(0, "")
        viewBinding.rvBgColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.currentType = 1
        bgColorAdapter.currentColor =
            currentConfig?.bgColor ?: -2
        bgColorAdapter.data = rules
        viewBinding.tvBgColor.isVisible = rules.isNotEmpty()
        viewBinding.rvBgColor.isVisible = rules.isNotEmpty()
    }

    /**
     * Drops blank or invalid color strings and returns a mutable list so the background setters
     * can prepend their empty entry.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val colors = arrayListOf<String>()
        rules?.forEach { rule ->
            if (rule.content.isNullOrBlank() || !ColorValidator.isValidColor(rule.content!!)) {
                return@forEach
            }
            colors.add(rule.content!!)
        }
        return colors
    }

    /**
     * Only with the default color (-2) are positions 0 and 6 red and the others black. When
     * localeStyle is 1, position 6 stays black. A custom color paints all seven the same.
     */
    private fun setupWeekDays(colorRes: Int) {
        val daysEntries = ActionLabels.getWeekNames(this,
            LocaleHelper.resolveRegion(this))
        for (i in 0 until daysEntries.size) {
            val entry = daysEntries[i]
            val viewId = getWeekDayId(i)
            setTextViewText(viewId, entry!!)

            // 设置颜色
            if (i != 0 && (i != 6 || LocaleHelper.localeStyle == 1)) {
                setTextColor(viewId,
                    if(colorRes == -2) ResourceHelper.getColor(R.color.alc_base_black) else colorRes)
            } else {
                setTextColor(viewId,
                    if(colorRes == -2) ResourceHelper.getColor(R.color.alc_base_red_text) else colorRes)
            }
        }
    }

    /**
     * Index 0 maps to Sunday, to match the order of the week-name labels. Any index outside 0 to 6
     * returns 0.
     */
    private fun getWeekDayId(dayOfWeek: Int): Int {
        return when (dayOfWeek) {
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
     * With weekPages fixed at 1, week is always 0, so only row 1 of the grid is filled, with days
     * 1 to 7.
     */
    private fun setupItems(colorRes: Int) {
        val almanacDataList = AlmanacHelper.getMonthAlmanacData(this, Calendar.getInstance())
        // WEEK_OF_MONTH is 1-based; nowWeek is the 0-based row of the current week. Example: week
        // 3 reads indices 14 to 20 of the month list.
        // weeks counted from the week head setting's day, as the month list's rows run
        val nowWeek = Calendar.getInstance().apply { firstDayOfWeek = AlmanacPrefs.getWeekHead(this@Week4x2ConfigActivity) }.get(Calendar.WEEK_OF_MONTH) - 1
        val weekPages: Int = 1
        val daysPerWeek = 7

        for (week in 0 until weekPages) {
            for (day in 0 until daysPerWeek) {
                val index = week * 7 + day
                // The month list must hold at least nowWeek * 7 + 7 entries, and every entry read
                // must be non-null.
                val item = almanacDataList[index + nowWeek * daysPerWeek]
                setCalendarData(colorRes, week + 1, day + 1, item!!)
            }
        }
    }

    /**
     * Builds view ids by name from the 1-based row and column, so week 1 and day 3 gives
     * alc_grid_date_1_3 and its sibling ids.
     */
    private fun setCalendarData(
        colorRes: Int, week: Int, day: Int, data: AlmanacData,
    ) {
        val dateIdName = String.format("alc_grid_date_%d_%d", week, day)
        val dateId = ResourceHelper.getIdResId(this, dateIdName)
        val lunarIdName = String.format("alc_grid_jieri_%d_%d", week, day)
        val lunarId = ResourceHelper.getIdResId(this, lunarIdName)
        val idName = String.format("alc_widget_calendar_grid_item_%d_%d", week, day)
        val id = ResourceHelper.getIdResId(this, idName)
        val festivalIdName = String.format("alc_grid_fest_%d_%d", week, day)
        val festivalId = ResourceHelper.getIdResId(this, festivalIdName)

        // 判断是否为今天
        val isToday = DateUtils.isSameDay(data.solar, Calendar.getInstance())
        val isHoliday = data.isHoliday
        val isLunarDay = data.isLunarDay

        // 日期数字
        setViewVisibility(id, View.VISIBLE)
        setTextViewText(dateId, data.solarDay.toString())

        // 农历
        val lunarText: String = data.lunarDayStr
        setTextViewText(lunarId, lunarText)

        // 日期颜色设置
        val color2 =
            if (colorRes == -2) resources.getColor(R.color.alc_widget_calendar_weekend_text) else colorRes
        val color3 =
            if (colorRes == -2) resources.getColor(R.color.alc_widget_calendar_lunar_text) else colorRes
        val color4 =
            if (colorRes == -2) resources.getColor(R.color.alc_widget_calendar_day_text) else colorRes
        val color5 =
            if (colorRes == -2) resources.getColor(R.color.alc_widget_calendar_jieri_text) else colorRes


        // INVISIBLE, not GONE, keeps the festival marker's space, so the cells stay aligned.
        if (data.isPublicHoliday) {
            setViewVisibility(festivalId, View.VISIBLE)
        } else {
            setViewVisibility(festivalId, View.INVISIBLE)
        }
        // 设置TextView背景和颜色
        if (isToday) {

            if (colorRes == -2) {
                val textColor = Color.WHITE
                // 今天的日期
                setViewBackground(id, R.drawable.widget_bg_red_r4)
                setTextColor(dateId, textColor)
                setTextColor(lunarId, textColor)
            } else {
                setViewBackground(id, 0)
                setTextColor(dateId, currentConfig?.titleTextColor ?: Color.WHITE)
                setTextColor(lunarId, currentConfig?.titleTextColor ?: Color.WHITE)
            }
        } else {
            // 其他日期
            setViewBackground(id, 0)

            // 日期数字颜色
            val dateColor = if (isHoliday) {
                color2
            } else {
                color4
            }
            setTextColor(dateId, dateColor)

            // 农历/节日颜色
            val lunarColor = if (isLunarDay) {
                if (isHoliday) color2 else color3
            } else {
                color5
            }
            setTextColor(lunarId, lunarColor)
        }
    }

    /**
     * Reuses the loaded widget, or starts a new WidgetBean. The id is overwritten only when
     * appWidgetId is not -1.
     */
    override fun saveWidget(appWidgetId: Int) {
        var widget = currentWidget
        if (widget == null) {
            widget = WidgetBean()
        }
        if (appWidgetId != -1) {
            widget.id = appWidgetId
        }
        widget.size = 2
        // The stored icon is a snapshot of the preview as it looks at save time, including the
        // current alpha and colors.
        widget.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // The row id returned by the database becomes currentId and is linked to currentWidgetId
        // in both WidgetHelper calls.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // The refresh runs 1500 ms later on a Handler; the extra argument -1 is passed through as
        // given.
        Handler().postDelayed({
            ServiceLocator.getInstance().getWidgetService().updateWidget(this, appWidgetId, -1)
        }, 1500)
    }

    /**
     * Type 0 to 3 selects the title text, title background, text and background rows; any other
     * value falls into the background branch. The dialog opens on that adapter's current color.
     */
    private fun showColorPicker(type: Int) {
        val color = when (type) {
            0 -> titleTextColorAdapter.currentColor
            1 -> titleBgColorAdapter.currentColor
            2 -> colorAdapter.currentColor
            else -> bgColorAdapter.currentColor
        }
        // Each picked color goes into both the config and the adapter's currentColor. Its
        // analytics suffix is "_00", where preset picks log a list position instead.
        ColorPickerDialog.newInstance(color).apply {
            colorPickListener = object : ColorPickerDialog.ColorPickListener {
                override fun onColorPicked(color: Int, position: Int) {
                    when (type) {
                        0 -> {
                            currentConfig?.titleTextColor = color
                            titleTextColorAdapter.currentColor = color
                            setTitleColor()
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit",
                                    "${currentType}_${"标题文字颜色"}_00")
                            } else {
                                uploadEvent("V586_widgetDetails_desktop_edit",
                                    currentType + "_" + "标题文字颜色" + "_00")
                            }
                        }

                        1 -> {
                            currentConfig?.titleColor = color

                            titleBitmap?.createTopRoundBitmap(color,
                                ScreenUtils2.dpToPx(22f))?.let {
                                viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                            }

                            titleBgColorAdapter.currentColor = color
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit",
                                    "${currentType}_${"标题背景颜色"}_00")
                            } else {
                                uploadEvent("V586_widgetDetails_desktop_edit",
                                    currentType + "_" + "标题背景颜色" + "_00")
                            }
                        }

                        2 -> {
                            currentConfig?.textColor = color
                            colorAdapter.currentColor = color
                            setContentColor()
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit",
                                    "${currentType}_${"文字颜色"}_00")
                            } else {
                                uploadEvent("V586_widgetDetails_desktop_edit",
                                    currentType + "_" + "文字颜色" + "_00")
                            }
                        }

                        else -> {
                            currentConfig?.bgColor = color
                            bgBitmap?.createBottomRoundBitmap(color,
                                ScreenUtils2.dpToPx(22f))?.let {
                                viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                            }
                            bgColorAdapter.currentColor = color
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit",
                                    "${currentType}_${"背景颜色"}_00")
                            } else {
                                uploadEvent("V586_widgetDetails_desktop_edit",
                                    currentType + "_" + "背景颜色" + "_00")
                            }
                        }
                    }
                }

            }

        }.showNow(supportFragmentManager, "colorPicker")
    }
}
