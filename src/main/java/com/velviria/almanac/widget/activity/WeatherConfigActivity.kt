/*
 * Configuration screen for a 4x2 weather calendar widget: it builds a live preview from today's
 * date, cached almanac data and the first stored city's current weather, and lets the user change
 * title text, title background, body text and background colours plus background alpha. In
 * onCreate the view model loads the widget detail, whose JSON rule list starts one config load per
 * entry, and each loaded config's sign picks which colour row getColors fills and shows. Taps on a
 * row or picks from ColorPickerDialog write into currentConfig and repaint the preview at once,
 * with -2 marking a field reset to its default. saveWidget turns currentConfig into JSON, stores a
 * snapshot of the preview as the icon, saves the bean and schedules a widget refresh 1.5 seconds
 * later.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.isVisible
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
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.AlcWidgetWeather4x2
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityWeatherConfigBinding
import app.util3.ScreenUtils2
import app.weather.listener.NowWeatherListener
import de.greenrobot.event.EventBus
import error.ErrorInfo
import weather.WeatherRepository
import service.ServiceLocator
import color.ColorValidator
import analytics2.AnalyticsEvents
import locale.widget.WidgetHelper
import java.util.Calendar

/**
 * 天气日历
 */
class WeatherConfigActivity : BaseWidgetConfigActivity<AlcActivityWeatherConfigBinding>() {

    /**
     * Settings being edited; every picker handler writes into it, the preview reads it, and
     * saveWidget serializes it. It stays null until initConfig runs, and the null-safe calls then
     * do nothing.
     */
    private var currentConfig: CalendarConfig? = null

    /**
     * 获取规则值中包含颜色的进行构造list
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        // Keeps only rule contents that are non-blank and accepted by ColorValidator, in rule
        // order; a null rule list gives an empty list. For example, contents ["#FFFFFF", "",
        // "abc"] give ["#FFFFFF"] if "abc" fails validation.
        val list: MutableList<String> = ArrayList()
        rules?.forEach {
            if (!it.content.isNullOrBlank()) {
                if (ColorValidator.isValidColor(it.content!!)) {
                    list.add(it.content!!)
                }
            }
        }
        return list
    }

    override fun initBinding(binding: AlcActivityWeatherConfigBinding) {
    }

    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, AlcWidgetWeather4x2::class.java)
    }

    /**
     * Takes the stored widget's config or a new CalendarConfig(100), then fills every static part
     * of the preview, starts the weather request and wires the alpha bar. initViews calls it
     * before the save and name listeners are set.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
        if (currentConfig == null) {
            currentConfig = CalendarConfig(100)
        }

        // Uses the stored widget's name, or the default 4x2 weather name for a new widget.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_weth_name4x2)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()


        val calendar = Calendar.getInstance()
        val data = AlmanacHelper.getCachedAlmanacData(this, calendar)


        // Hours and minutes are zero-padded by optTimeString, so 9:05 shows as "09" and "05".
        viewBinding.rlPreview.alcWidgetWethTimeText.text = getString(R.string.alc_widget_weth_time, optTimeString(calendar[Calendar.HOUR_OF_DAY]), optTimeString(calendar[Calendar.MINUTE]))
        // Calendar.MONTH counts from 0, so one is added; March is passed as 3.
        val date = ResourceHelper.getFormattedString(
            R.string.alc_widget_weth_date,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1
        )
        val day = calendar[Calendar.DAY_OF_MONTH].toString()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index of 0 to 6. The
        // resource array must list its seven days starting from Sunday.
        val week = ResourceHelper.getStringArray(R.array.almanac_week_cn)[calendar[Calendar.DAY_OF_WEEK] - 1]
        viewBinding.rlPreview.alcWidgetWethDateText.text = date
        viewBinding.rlPreview.alcWidgetWethWeekText.text = week
        viewBinding.rlPreview.alcWidgetWethDateDay.text = day
        val days = LunarUtil.getMonthDays(data.lunarYear, data.lunarMonth)
        // A lunar month of more than 29 days gets the first label, so a 30-day month shows "大" and
        // a 29-day month shows "小".
        val daysStr = if (days > 29) "大" else "小"
        viewBinding.rlPreview.alcWidgetWethLunarText.text =
            ResourceHelper.getFormattedString(R.string.alc_widget_weth_lunar, Lunar.getLunarMonthString(data.lunarMonth), daysStr, data.lunarDayStr)


        viewBinding.rlPreview.alcWidgetWethYiText.text = HuangLiTextHelper.replaceHashWithSpace(data.yidata.toString())
        viewBinding.rlPreview.alcWidgetWethJiText.text = HuangLiTextHelper.replaceHashWithSpace(data.jidata.toString())
        // Applies the saved text colours now, before weather arrives, so texts set later by the
        // callback already have their colour.
        setTitleColor()
        setContentColor()

        // Only the first stored city is used. With no cities, the city, weather, temperature and
        // icon views keep their layout content.
        val cities = WeatherRepository.getCityList(this)
        var builder: SpannableStringBuilder?
        if (!cities.isNullOrEmpty()) {
            val city = cities[0]
            builder = SpannableStringBuilder()
            builder.append(city.city)
            // The request is asynchronous. onError does nothing, so a failed request leaves the
            // weather views unchanged.
            WeatherRepository.requestNowWeather(city.city, "widget", object : NowWeatherListener {
                override fun onError(error: ErrorInfo) {
                }

                override fun onNowLoaded(bean: WeatherNowData.Results) {
                    // Stops without touching the views when the result has no current data or no
                    // weather text.
                    val now = bean.now ?: return
                    now.text ?: return
                    viewBinding.rlPreview.alcWidgetWethWethnameText.text = now.text
                    viewBinding.rlPreview.alcWidgetWethTempText.text = "${now.temperature}°"
                    val icon = ServiceLocator.getInstance().getWeatherProvider().getWeatherIcon(this@WeatherConfigActivity, now.code.toInt())
                    viewBinding.rlPreview.alcWidgetWethIconImage.setImageResource(icon)
                }
            })
            // The city name is shown right away and does not wait for the weather response.
            viewBinding.rlPreview.alcWidgetWethCityText.text = builder
        }

        // Posted so the title and bottom layouts have been measured; the factories need their real
        // width and height to size the rounded bitmaps.
        viewBinding.rlPreview.root.post {
           titleBitmap =  RoundBitmapFactory(viewBinding.rlPreview.llTitle.width,viewBinding.rlPreview.llTitle.height)
            // A title colour of -2 leaves the top background as laid out; any other value paints a
            // bitmap with rounded top corners of 22dp in that colour.
            if(currentConfig==null || currentConfig?.titleColor!=-2) {
                titleBitmap?.let {
                    var bitmap = it.createTopRoundBitmap(currentConfig!!.titleColor, ScreenUtils2.dpToPx(22f))
                    bitmap?.let {
                        viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                    }
                }
            }
            // Same rule for the bottom area: -2 keeps the layout background, other values get a
            // bitmap with rounded bottom corners.
            bgBitmap =  RoundBitmapFactory(viewBinding.rlPreview.llBottom.width,viewBinding.rlPreview.llBottom.height)
            if(currentConfig==null || currentConfig?.bgColor!=-2) {
                bgBitmap?.let {
                    val bitmap = it.createBottomRoundBitmap(currentConfig!!.bgColor, ScreenUtils2.dpToPx(22f))
                    bitmap?.let {
                        viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                    }
                }
            }
        }


        // Alpha is a percentage from 0 to 100 and defaults to 100. Both background images share it
        // as a fraction, so 40 gives an alpha of 0.4.
        viewBinding.sbAlpha.progress=currentConfig?.alpha ?:100
        viewBinding.tvAlphaValue.text=""+(currentConfig?.alpha ?:100) +"%"
        viewBinding.rlPreview.ivTopBg.alpha = (currentConfig?.alpha ?:100)/100f
        viewBinding.rlPreview.ivBottomBg.alpha = (currentConfig?.alpha ?:100)/100f
        // Runs on every progress change, from the user or from code, and keeps the config, both
        // backgrounds and the percent label in step.
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewBinding.rlPreview.ivTopBg.alpha = progress/100f
                viewBinding.rlPreview.ivBottomBg.alpha = progress/100f
                currentConfig?.alpha=progress
                viewBinding.tvAlphaValue.text=""+progress +"%"
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

    }

    /**
     * Both factories stay null until the posted preview setup runs. A pick made before then
     * updates the config but repaints no background.
     */
    private var bgBitmap: RoundBitmapFactory?=null
    private var titleBitmap: RoundBitmapFactory?=null

    /**
     * Pads values from 0 to 9 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private fun optTimeString(value: Int): String {
        return if (value <= 9) {
            "0$value"
        } else {
            value.toString()
        }
    }

    /**
     * Puts an empty entry at index 0 in front of the rule colours, and the click handler treats a
     * value of 0 as a reset to -2. Because of this entry the list is never empty here, so the
     * label and row are always shown.
     */
    private fun setTitleBgColorAdapter(list: MutableList<String>) {
        list.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.currentType = 1
        // With no config, -2 is given as the selected colour.
        titleBgColorAdapter.currentColor = currentConfig?.titleColor ?: -2
        titleBgColorAdapter.setData(list)
        viewBinding.tvTitleBgColor.isVisible = list.isNotEmpty()
        viewBinding.rvTitleBgColor.isVisible = list.isNotEmpty()
    }

    /**
     * Colours the body texts and the day number. A textColor of -2, or no config, uses the fixed
     * default colour.
     */
    private fun setContentColor() {
        val color =  if(currentConfig?.textColor == -2){
                        Color.parseColor("#1B1E27")                                          // TODO:widget 此处为初始颜色
                    } else{
                        currentConfig?.textColor ?: Color.parseColor("#1B1E27")
                    }
        viewBinding.rlPreview.alcWidgetWethDateText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethWeekText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethYiText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethJiText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethDateDay.setTextColor(color)
    }

    /**
     * Unlike the background rows, no empty entry is inserted first, so the label and row are
     * hidden when the rules give no valid colours.
     */
    private fun setTextColorAdapter(list: MutableList<String>?) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter

        // Falls back to white as the selected colour when there is no config.
        colorAdapter.currentColor = currentConfig?.textColor ?: Color.WHITE
        colorAdapter.setData(list)
        viewBinding.tvTextColor.isVisible = list.isNullOrEmpty().not()
        viewBinding.rvTextColor.isVisible = list.isNullOrEmpty().not()
    }

    private fun setBgColorAdapter(list: MutableList<String>) {
        list.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.currentType = 1
        bgColorAdapter.currentColor = currentConfig?.bgColor ?: -2
        bgColorAdapter.setData(list)
        viewBinding.tvBgColor.isVisible = list.isNotEmpty()
        viewBinding.rvBgColor.isVisible = list.isNotEmpty()
    }

    /**
     * Colours the time, lunar, temperature, city and weather texts. It uses white when there is no
     * config or titleTextColor is -2.
     */
    private fun setTitleColor() {
        val color = if(currentConfig == null || currentConfig?.titleTextColor == -2){
                        Color.WHITE
                    }else{
                        currentConfig?.titleTextColor?:Color.WHITE
                    }
        viewBinding.rlPreview.alcWidgetWethTimeText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethLunarText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethTempText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethCityText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethWethnameText.setTextColor(color)
    }

    /**
     * As with the body text row, there is no leading entry, and an empty or null list hides the
     * label and row.
     */
    private fun setTitleTextColorAdapter(list: MutableList<String>?) {
        viewBinding.rvTitleTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter

        titleTextColorAdapter.currentColor = currentConfig?.titleTextColor ?: Color.WHITE
        titleTextColorAdapter.setData(list)
        viewBinding.tvTitleTextColor.isVisible = list.isNullOrEmpty().not()
        viewBinding.rvTitleTextColor.isVisible = list.isNullOrEmpty().not()
    }

    /**
     * from == 1 chooses the first save label and the plain event names; any other value uses the
     * desktop variants.
     */
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_weth_name4x2))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V586_widgetDetails_rightBtn")
            ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
        }
        viewBinding.sbAlpha.max=100
        initConfig()
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V586_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V586_widgetDetails_desktop_show", currentType)
        }

        // Logs the save event and trims the typed name. The screen closes only when saveToMyWidget
        // reports success.
        viewBinding.btnSave.setOnClickListener {

            if (from == 1) {
                uploadEvent("V586_widgetDetails_save", currentType)
            } else {
                uploadEvent("V586_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }

        // Returning false lets the default editor action still run after the keyboard is hidden.
        // The name is trimmed only on save.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            return@setOnEditorActionListener false
        }
    }

    private val viewModel: BaseWidgetViewModel by viewModels()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Each entry of the detail's rule_config is passed to loadWidgetConfig, and each result
        // arrives in the widgetConfig observer below.
        viewModel.loadWidgetDetail(currentType)
        viewModel.widgetDetail.observe(this) {
            //恢复原有的规则
            val rule = if (it?.rule_config != null) {
                val ruleConfig = it?.rule_config
                // Parses rule_config as a JSON array of strings through the raw ArrayList type.
                Gson().fromJson<java.util.ArrayList<String>>(
                    ruleConfig,
                    object : TypeToken<java.util.ArrayList<String?>?>() {}.rawType
                )
            } else {
                null
            }

            rule?.forEach {
                viewModel.loadWidgetConfig(it)
            }

            // With no rules no config loads start, so the loading dialog is closed here.
            if (rule.isNullOrEmpty()) {
                dismissLoadingDialog()
            }
        }
        viewModel.widgetConfig.observe(this) {
            // Signs not listed here are ignored. "tmd" only shows the alpha label and bar, and the
            // other signs fill one colour row each.
            when (it.sign) {
                "wzys" -> {
                    setTextColorAdapter(getColors(it.rules))
                }
                "btys" -> {
                    setTitleTextColorAdapter(getColors(it.rules))
                }
                "bjys" -> {
                    setBgColorAdapter(getColors(it.rules))
                }
                "tmd" -> {
                    viewBinding.tvAlpha.setVisibility(View.VISIBLE)
                    viewBinding.sbAlpha.setVisibility(View.VISIBLE)
                }
                "btbjys" -> {
                    setTitleBgColorAdapter(getColors(it.rules))
                }
            }
        }
        // The loading dialog follows pullState: shown while loading and dismissed in any other
        // state.
        viewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * An id of -1 keeps the bean's own id. The icon is a byte snapshot of the preview as the user
     * sees it, and the config is stored as JSON.
     */
    override fun saveWidget(id: Int) {
        val widgetBean = currentWidget ?: WidgetBean()
        if (id != -1) widgetBean.id = id
        widgetBean.size = 2
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        widgetBean.config = GsonUtils.toJson(currentConfig)
        // The id returned by the database is then linked to the system widget id in WidgetHelper.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widgetBean)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))
        // The widget refresh runs 1500 ms after saving instead of at once.
        Handler().postDelayed({
            ServiceLocator.getInstance().calendarWidgetUpdater.updateWidget(this, id, -1)
        }, 1500)

    }

    /**
     * Selects a row by index: 0 for title text, 1 for title background, 2 for body text, and any
     * other value for the background. The dialog opens with that row's current colour.
     */
    private fun showColorPicker(i: Int) {
        val currentColor = when (i) {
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
        val dialog = ColorPickerDialog.newInstance(currentColor)
        dialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            // The position argument is not used. Each branch stores the chosen colour, repaints
            // its part of the preview, marks the colour in its adapter and logs an event ending in
            // "_00".
            override fun onColorPicked(value: Int, position: Int) {
                when (i) {
                    0 -> {
                        //选择标题文字颜色
                        currentConfig?.titleTextColor = value
                        setTitleColor()
                        titleTextColorAdapter.currentColor = value

                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", currentType + "_标题文字颜色" + "_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_标题文字颜色" + "_00")
                        }
                    }
                    1 -> {
                        //选择标题背景颜色
                        currentConfig?.titleColor = value
                        titleBitmap?.let {
                            val bitmap = it.createTopRoundBitmap(value, ScreenUtils2.dpToPx(22f))
                            bitmap?.let {
                                viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                            }
                        }
                        titleBgColorAdapter.currentColor = value

                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", currentType + "_标题背景颜色" + "_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_标题背景颜色" + "_00")
                        }
                    }
                    2 -> {
                        //选择文字颜色
                        currentConfig?.textColor = value
                        colorAdapter.currentColor = value
                        setContentColor()
                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", currentType + "_文字颜色" + "_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_文字颜色" + "_00")
                        }
                    }
                    else -> {
                        //选择背景颜色
                        currentConfig?.bgColor = value
                        bgBitmap?.let {
                            val bitmap = it.createBottomRoundBitmap(value, ScreenUtils2.dpToPx(22f))
                            bitmap?.let {
                                viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                            }
                        }
                        bgColorAdapter.currentColor = value

                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", currentType + "_背景颜色" + "_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_背景颜色" + "_00")
                        }
                    }
                }
            }
        })
        dialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Title text row: a value of 0 stores -2, and setTitleColor then paints the preview white. Any
     * other value is stored and painted as it is.
     */
    private val titleTextColorAdapter: WidgetColorAdapter = WidgetColorAdapter(true, { showColorPicker(0) }, { v, index ->
        if (v == 0) {
            currentConfig?.titleTextColor = -2
        } else {
            currentConfig?.titleTextColor= v
        }
        setTitleColor()

        if (from == 1) {
            uploadEvent("V586_widgetDetails_edit", currentType + "_标题文字颜色" + "_" + (index + 1))
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_标题文字颜色" + "_" + (index + 1))
        }
    })
    /**
     * A value of 0 stores -2 in the config but paints the top bitmap in a fixed default colour.
     * The repaint is skipped while titleBitmap is still null.
     */
    private val titleBgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(true, { showColorPicker(1) }, { v, index ->
        var color = v
        if (v == 0) {
            currentConfig?.titleColor = -2
            color = Color.parseColor("#B0230F")
        } else {
            currentConfig?.titleColor = v
        }

        titleBitmap?.let {
            val bitmap = it.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))
            bitmap?.let {
                viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
            }
        }


        if (from == 1) {
            // The logged position is index + 2, while the text rows log index + 1.
            uploadEvent("V586_widgetDetails_edit", currentType + "_标题背景颜色" + "_" + (index + 2))
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_标题背景颜色" + "_" + (index + 2))
        }
    })
    /**
     * On reset, the day number gets its own fixed colour and the other body texts get the default
     * body colour. A chosen colour applies to all five texts.
     */
    private val colorAdapter: WidgetColorAdapter = WidgetColorAdapter(true, { showColorPicker(2) }, { v, index ->
        var color = v
        if (v == 0) {
            currentConfig?.textColor = -2
            viewBinding.rlPreview.alcWidgetWethDateDay.setTextColor(Color.parseColor("#B0230F"))    // TODO:widget 此处为初始颜色
            color = Color.parseColor("#1B1E27")
        } else {
            currentConfig?.textColor = v
            viewBinding.rlPreview.alcWidgetWethDateDay.setTextColor(v)

        }
        viewBinding.rlPreview.alcWidgetWethYiText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethDateText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethWeekText.setTextColor(color)
        viewBinding.rlPreview.alcWidgetWethJiText.setTextColor(color)


        if (from == 1) {
            uploadEvent("V586_widgetDetails_edit", currentType + "_文字颜色" + "_" + (index + 1))
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_文字颜色" + "_" + (index + 1))
        }
    })
    /**
     * A value of 0 stores -2 and paints the bottom bitmap white. Other values are stored and
     * painted as they are.
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(true, { showColorPicker(3) }, { v, index ->
        var color = v
        if (v == 0) {
            currentConfig?.bgColor = -2
            color = Color.WHITE
        } else {
            currentConfig?.bgColor = v
        }
        bgBitmap?.let {
            val bitmap = it.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f))
            bitmap?.let {
                viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
            }
        }

        if (from == 1) {
            uploadEvent("V586_widgetDetails_edit", currentType + "_背景颜色" + "_" + (index + 2))
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", currentType + "_背景颜色" + "_" + (index + 2))
        }
    })
}
