/*
 * Shows the configuration screen for the 2x2 calendar home-screen widget, with a live preview of
 * today's solar and lunar date that can be recolored and faded before saving. The screen first
 * builds a working config from the widget being edited, or from fixed defaults, and draws the
 * preview from it. The view model then loads the widget's rule list and then one rule set per
 * entry; each rule set arrives tagged with a sign that decides which color row, or the alpha
 * slider, it enables. Every swatch tap, picker result or slider move writes into currentConfig and
 * redraws the preview at once. Saving serializes that config with a snapshot of the preview into
 * the widget database and refreshes the home-screen widget after a delay.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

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
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.AlcWidgetCalendar2x2
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityCalendar2x2Binding

import analytics2.AnalyticsEvents
import de.greenrobot.event.EventBus
import color.ColorValidator
import locale.widget.WidgetHelper
import app.loadingstate.LoadingViewState
import app.util3.ScreenUtils2
import service.ServiceLocator

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar

class Calendar2x2ConfigActivity : BaseWidgetConfigActivity<AlcActivityCalendar2x2Binding>() {

    /**
     * Supplies three LiveData streams: widget detail, per-sign widget config and loading state;
     * all are observed in onCreate.
     */
    private val viewModel by viewModels<BaseWidgetViewModel>()
    private var rlBottom: RelativeLayout? = null
    /**
     * The single mutable config that every control edits and saveWidget serializes; for the color
     * fields, -2 marks "use the built-in default".
     */
    private var currentConfig: com.velviria.almanac.base.bean.CalendarConfig? = null
    private var ivBottomBg: ImageView? = null
    /**
     * Created only once the preview has been laid out, so both factories stay null until then and
     * every use goes through a safe call.
     */
    private var titleBitmap: RoundBitmapFactory? = null
    private var bgBitmap: RoundBitmapFactory? = null
    override fun initBinding(binding: AlcActivityCalendar2x2Binding) {
    }

    /**
     * The save button label and the show/save analytics event names both depend on whether from
     * equals 1.
     */
    override fun initViews() {
        ivBottomBg = findViewById(R.id.ivBottomBg)
        rlBottom = findViewById(R.id.rlBottom)
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_calendar_2x2))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V586_widgetDetails_rightBtn")
            ServiceLocator.get().calendarWidgetUpdater.showWidgetHelpDialog(
                supportFragmentManager
            )
        }
        // Slider progress maps straight onto alpha percent, so the range 0..100 covers fully
        // transparent to opaque.
        viewBinding.sbAlpha.max = 100
        initConfig()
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
            viewBinding.tvName.clearFocus()
            // The name is trimmed only here; the keyboard-done path stores it untrimmed, and
            // saving re-reads it anyway.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // Closes the screen only when saveToMyWidget reports success, so a failed save leaves
            // the user on the page.
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        // Returning false lets the default IME action run after the name is captured.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }
    }

    /**
     * A widgetId of -1 keeps whatever id the loaded bean already had, so editing an existing entry
     * updates it rather than creating a new one.
     */
    override fun saveWidget(widgetId: Int) {
        val bean = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            bean.id = widgetId
        }
        bean.size = 1
        // The stored icon is a bitmap snapshot of the preview as currently drawn, so it reflects
        // the last colors and alpha.
        bean.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        bean.name = currentWidgetName
        bean.type = currentType
        bean.config = GsonUtils.toJson(currentConfig)
        // The database returns the row id, which then links the home-screen widget id to this
        // saved entry in both helper maps.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(bean)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(bean.size))
        // The no-argument Handler posts to the calling thread's looper; the widget refresh runs
        // 1.5 seconds after the save.
        Handler().postDelayed({
            ServiceLocator.get().calendarWidgetUpdater.updateWidget(
                this,
                widgetId,
                -1
            )
        }, 1500)
    }

    override fun getWidgetComponent(): ComponentName =
        ComponentName(this, AlcWidgetCalendar2x2::class.java)

    /**
     * Always leaves currentConfig non-null: the edited widget's config, or a fallback built from
     * fixed values. The later non-null assertions rely on this.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
            ?: com.velviria.almanac.base.bean.CalendarConfig(100, -2, -2, -2, -2, 30, null)
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_calendar_2x2)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        val almanac =
            AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
        // solarMonth is shown plus one, so a stored 0 renders as month 1.
        val monthText =
            "${almanac.solarYear}年${almanac.solarMonth + 1}月"
        // The length of the current lunar month picks the marker: a 30-day month gets the first
        // character, a 29-day month the second.
        val sum = LunarUtil.getMonthDays(almanac.lunarYear, almanac.lunarMonth)
        viewBinding.rlPreview.alcWdtDateText.text = monthText
        viewBinding.rlPreview.alcWdtDayText.text = almanac.solarDay.toString()
        viewBinding.rlPreview.alcWdtLunarText.text = getString(
            R.string.alc_widget_weth_lunar,
            Lunar.getLunarMonthString(almanac.lunarMonth),
            if (sum > 29) "大" else "小",
            almanac.lunarDayStr
        )
        // Stored alpha is a percent, so 30 becomes 0.3f; both halves of the preview fade together.
        viewBinding.rlPreview.ivTopBg.alpha = (currentConfig?.alpha ?: 100) / 100f
        ivBottomBg?.alpha = (currentConfig?.alpha ?: 100) / 100f
        setTitleColor()
        setContentColor()
        // Bitmaps need the measured view sizes, so they are built after layout
        viewBinding.rlPreview.root.post {
            titleBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.alcWdtDateText.width,
                viewBinding.rlPreview.alcWdtDateText.height
            )
            // A title color of -2 draws no bitmap, leaving the preview's own default background in
            // place.
            if (currentConfig?.titleColor != -2) {
                titleBitmap?.createTopRoundBitmap(
                    currentConfig!!.titleColor,
                    ScreenUtils2.dpToPx(22f)
                )
                    ?.let { viewBinding.rlPreview.ivTopBg.setImageBitmap(it) }
            }
            // The bottom bitmap is sized from rlBottom, which must have been found in initViews
            // before this posted block runs.
            bgBitmap = RoundBitmapFactory(rlBottom!!.width, rlBottom!!.height)
            if (currentConfig?.bgColor != -2) {
                bgBitmap?.createBottomRoundBitmap(
                    currentConfig!!.bgColor,
                    ScreenUtils2.dpToPx(22f)
                )
                    ?.let { ivBottomBg?.setImageBitmap(it) }
            }
        }
        // The slider is set before its listener is attached, so restoring the saved value does not
        // fire onProgressChanged.
        viewBinding.sbAlpha.progress = currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = "${currentConfig?.alpha ?: 100}%"
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewBinding.rlPreview.ivTopBg.alpha = progress / 100f
                ivBottomBg?.alpha = progress / 100f
                // Slider moves write alpha into the config immediately; no separate confirm step
                // exists.
                currentConfig?.alpha = progress
                viewBinding.tvAlphaValue.text = "${progress}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the two-stage load: the detail gives a JSON list of rule keys, and each key
        // triggers one loadWidgetConfig call.
        viewModel.loadWidgetDetail(currentType)
        val widgetDetail = viewModel.widgetDetail
        widgetDetail.observe(this) { bean: WidgetItemBean? ->
            var list: ArrayList<String>? = null
            // rule_config is parsed as a JSON array of strings; a null field skips parsing and
            // leaves list null.
            if (bean?.rule_config != null) {
                list = Gson().fromJson(
                    bean.rule_config,
                    object : TypeToken<ArrayList<String>>() {}.rawType as Type
                )
            }
            if (list != null) {
                for (s in list) {
                    viewModel.loadWidgetConfig(s)
                }
            }
            // With no keys to fetch, no further loading will end the dialog, so it is dismissed
            // here.
            if (list == null || list.isEmpty()) {
                dismissLoadingDialog()
            }
        }
        val widgetConfig = viewModel.widgetConfig
        // Each config is routed by its sign to one color row; the alpha controls stay hidden
        // unless a config with the matching sign arrives.
        widgetConfig.observe(
            this
        ) { config: WidgetConfig ->
            when (config.sign) {
                "btys" -> setTitleTextColorAdapter(getColors(config.rules))
                "btbjys" -> setTitleBgColorAdapter(getColors(config.rules))
                "wzys" -> setTextColorAdapter(getColors(config.rules))
                "bjys" -> setBgColorAdapter(getColors(config.rules))
                "tmd" -> {
                    viewBinding.tvAlpha.visibility = View.VISIBLE
                    viewBinding.sbAlpha.visibility = View.VISIBLE
                }
            }
        }
        val pullState = viewModel.pullState
        pullState.observe(
            this
        ) { loadingState: LoadingViewState ->
            if (loadingState.loadingState === LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Keeps only non-blank entries that ColorValidator accepts, preserving order; a null or
     * all-invalid rule list yields an empty list, which hides that row.
     */
    private fun getColors(datas: List<WidgetRule>?): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        if (datas != null) {
            for (ruleBean in datas) {
                if (ruleBean.content != null && !ruleBean.content!!.isBlank() && ColorValidator.isValidColor(
                        ruleBean.content!!
                    )
                ) {
                    list.add(ruleBean.content!!)
                }
            }
        }
        return list
    }

    /**
     * Each setter can run again if the same sign arrives twice; it reattaches the same adapter
     * instance and replaces its data.
     */
    private fun setTitleTextColorAdapter(list: MutableList<String>) {
        viewBinding.rvTitleTextColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        // -1 is passed when the config is null, which the preview treats as white in
        // setTitleColor.
        titleTextColorAdapter.setCurrentColor(currentConfig?.titleTextColor ?: -1)
        titleTextColorAdapter.setData(list)
        viewBinding.tvTitleTextColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTitleTextColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setTitleBgColorAdapter(list: MutableList<String>) {
        // A leading empty entry is inserted before the valid colors, shifting every real color one
        // place right; because of it the row is shown even when no valid colors came back.
        list.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.setCurrentType(1)
        titleBgColorAdapter.setCurrentColor(currentConfig?.titleColor ?: -2)
        titleBgColorAdapter.setData(list)
        viewBinding.tvTitleBgColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTitleBgColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setTextColorAdapter(list: MutableList<String>) {
        viewBinding.rvTextColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.setCurrentColor(currentConfig?.textColor ?: Color.WHITE)
        colorAdapter.setData(list)
        viewBinding.tvTextColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTextColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun setBgColorAdapter(list: MutableList<String>) {
        // Same leading empty entry as the title background row, with the same shift and
        // always-visible effect.
        list.add(0, "")
        viewBinding.rvBgColor.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)
        bgColorAdapter.setData(list)
        viewBinding.tvBgColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A title text color of -2 or a null config both fall back to white.
     */
    private fun setTitleColor() {
        setTextColor(
            R.id.alc_wdt_date_text,
            if (currentConfig != null && currentConfig!!.titleTextColor == -2) {
                Color.WHITE
            } else {
                currentConfig?.titleTextColor ?: Color.WHITE
            }
        )
    }

    /**
     * A text color of -2 or a null config fall back to the dark gray, applied to both the day
     * number and the lunar line.
     */
    private fun setContentColor() {
        val color =
            if (currentConfig != null && currentConfig!!.textColor == -2) {
                Color.parseColor("#35373F")
            } else {
                currentConfig?.textColor ?: Color.parseColor("#35373F")
            }
        setTextColor(R.id.alc_wdt_day_text, color)
        setTextColor(R.id.alc_wdt_lunar_text, color)
    }

    /**
     * Adapters are built at construction; their lambdas reach currentConfig and views only when a
     * swatch is tapped, after initViews has run.
     */
    private val titleTextColorAdapter = WidgetColorAdapter(
        true,
        { showColorPicker(0) }
    ) { value, index ->
        val colorValue = value.toInt()
        val indexValue = index.toInt()
        // A swatch value of 0 is stored as -2, so the config returns to the default white title
        // text.
        if (colorValue == 0) {
            currentConfig?.titleTextColor = -2
        } else {
            currentConfig?.titleTextColor = colorValue
        }
        setTitleColor()
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_标题文字颜色_" + (indexValue + 1)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_标题文字颜色_" + (indexValue + 1)
            )
        }
    }

    private val titleBgColorAdapter = WidgetColorAdapter(
        true,
        { showColorPicker(1) }
    ) { value, index ->
        val colorValue = value.toInt()
        val indexValue = index.toInt()
        var color = colorValue
        // Value 0 resets the config to -2 but the preview still paints the fixed red, matching the
        // look shown when no title color is set.
        if (colorValue == 0) {
            currentConfig?.titleColor = -2
            color = Color.parseColor("#B0230F")
        } else {
            currentConfig?.titleColor = colorValue
        }
        // Skipped silently if the swatch is tapped before the preview's post block has built
        // titleBitmap.
        titleBitmap?.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))
            ?.let { viewBinding.rlPreview.ivTopBg.setImageBitmap(it) }
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_标题背景颜色_" + (indexValue + 2)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_标题背景颜色_" + (indexValue + 2)
            )
        }
    }

    private val colorAdapter = WidgetColorAdapter(
        true,
        { showColorPicker(2) }
    ) { value, index ->
        val colorValue = value.toInt()
        val indexValue = index.toInt()
        // Value 0 stores -2, which setContentColor turns back into the default dark gray.
        if (colorValue == 0) {
            currentConfig?.textColor = -2
        } else {
            currentConfig?.textColor = colorValue
        }
        setContentColor()
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_文字颜色_" + (indexValue + 1)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_文字颜色_" + (indexValue + 1)
            )
        }
    }

    private val bgColorAdapter = WidgetColorAdapter(
        true,
        { showColorPicker(3) }
    ) { value, index ->
        val colorValue = value.toInt()
        val indexValue = index.toInt()
        var color = colorValue
        // Value 0 stores -2 and repaints the bottom area white.
        if (colorValue == 0) {
            currentConfig?.bgColor = -2
            color = Color.WHITE
        } else {
            currentConfig?.bgColor = colorValue
        }
        bgBitmap?.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f))
            ?.let { ivBottomBg?.setImageBitmap(it) }
        if (from == 1) {
            uploadEvent(
                "V586_widgetDetails_edit",
                currentType + "_背景颜色_" + (indexValue + 2)
            )
        } else {
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                currentType + "_背景颜色_" + (indexValue + 2)
            )
        }
    }

    /**
     * type selects the target: 0 title text, 1 title background, 2 body text, and any other value
     * the bottom background.
     */
    private fun showColorPicker(type: Int) {
        val color = when (type) {
            0 -> titleTextColorAdapter.currentColor
            1 -> titleBgColorAdapter.currentColor
            2 -> colorAdapter.currentColor
            else -> bgColorAdapter.currentColor
        }
        // The dialog opens on the adapter's current color, so it starts from the last swatch or
        // picked value.
        val colorPickerDialog = ColorPickerDialog.newInstance(
            color
        )
        colorPickerDialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            // Picked colors are stored as given, never mapped to -2, and the matching adapter is
            // told the new color so its selection follows.
            override fun onColorPicked(color: Int, position: Int) {
                when (type) {
                    0 -> {
                        currentConfig?.titleTextColor = color
                        titleTextColorAdapter.setCurrentColor(color)
                        setTitleColor()
                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_标题文字颜色_" + "00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_标题文字颜色_" + "00"
                            )
                        }
                    }

                    1 -> {
                        currentConfig?.titleColor = color
                        // As with swatch taps, nothing is drawn if titleBitmap has not been
                        // created yet.
                        titleBitmap?.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))
                            ?.let { viewBinding.rlPreview.ivTopBg.setImageBitmap(it) }
                        titleBgColorAdapter.setCurrentColor(color)
                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_标题背景颜色_" + "00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_标题背景颜色_" + "00"
                            )
                        }
                    }

                    2 -> {
                        currentConfig?.textColor = color
                        colorAdapter.setCurrentColor(color)
                        setContentColor()
                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_文字颜色_" + "00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_文字颜色_" + "00"
                            )
                        }
                    }

                    else -> {
                        currentConfig?.bgColor = color
                        // The bottom preview is redrawn with the same 22dp rounding used in
                        // initConfig.
                        bgBitmap?.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f))
                            ?.let { ivBottomBg?.setImageBitmap(it) }
                        bgColorAdapter.setCurrentColor(color)
                        if (from == 1) {
                            uploadEvent(
                                "V586_widgetDetails_edit",
                                currentType + "_背景颜色_" + "00"
                            )
                        } else {
                            uploadEvent(
                                "V586_widgetDetails_desktop_edit",
                                currentType + "_背景颜色_" + "00"
                            )
                        }
                    }
                }
            }
        })
        // showNow commits the dialog transaction synchronously instead of queueing it.
        colorPickerDialog.showNow(supportFragmentManager, "colorPicker")
    }
}
