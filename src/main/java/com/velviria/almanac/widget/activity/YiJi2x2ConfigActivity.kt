/*
 * Lets the user set up the 2x2 yi/ji almanac widget by editing a live preview and then storing the
 * result. initViews, through initConfig, fills the preview from today's cached almanac data and
 * from the CalendarConfig held in currentConfig. onCreate asks the view model for the widget's
 * rule list, and each config that comes back either builds one row of color choices or shows the
 * alpha slider. The rows, the color picker dialog and the slider all write into currentConfig and
 * repaint the preview, with -2 marking a default color. saveWidget stores a snapshot of the
 * preview plus currentConfig as JSON, links the launcher widget id to the stored id and schedules
 * a widget refresh.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL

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
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.AlcWidgetYiJi2x2
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityYiji2x2Binding

import analytics2.AnalyticsEvents
import color.ColorValidator
import de.greenrobot.event.EventBus
import app.util3.ScreenUtils2
import service.ServiceLocator
import locale.widget.WidgetHelper

import java.lang.reflect.Type
import java.util.Calendar

class YiJi2x2ConfigActivity : BaseWidgetConfigActivity<AlcActivityYiji2x2Binding>() {

    /**
     * Shared view model whose widgetDetail, widgetConfig and pullState streams are observed in
     * onCreate.
     */
    private val viewModel: BaseWidgetViewModel by viewModels()
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, AlcWidgetYiJi2x2::class.java)
    }

    override fun initBinding(binding: AlcActivityYiji2x2Binding) {
    }

    /**
     * Wires the title bar, the save button and the name field, then builds the preview through
     * initConfig; from == 1 selects both the button label and the analytics event names.
     */
    override fun initViews() {
        with(viewBinding) {
            titleBar.setBarTitle(getString(R.string.alc_wdt_yiji_2x2))
            titleBar.setLeftIconClick {
                finish()
            }
            titleBar.setRightIconClick {
                AnalyticsEvents.onEvent(this@YiJi2x2ConfigActivity, "V586_widgetDetails_rightBtn")
                ServiceLocator.getInstance().getWidgetProvider().showWidgetHelpDialog(supportFragmentManager)
            }
            // The max is set before initConfig assigns the stored alpha as progress, so the slider
            // always works on a 0..100 percent scale.
            sbAlpha.max = 100
            initConfig()
            if (from == 1) {
                btnSave.text = getString(R.string.alc_wdt_save1)
                uploadEvent("V586_widgetDetails_show", currentType)
            } else {
                btnSave.text = getString(R.string.alc_wdt_save)
                uploadEvent("V586_widgetDetails_desktop_show", currentType)
            }
            btnSave.setOnClickListener {
                if (from == 1) {
                    uploadEvent("V586_widgetDetails_save", currentType)
                } else {
                    uploadEvent("V586_widgetDetails_desktop_save", currentType)
                }
                // Clearing focus first ends any edit in progress, so the trimmed text read next is
                // the final name; the activity finishes only when saveToMyWidget reports success.
                tvName.clearFocus()
                currentWidgetName = tvName.text.toString().trim()

                if (saveToMyWidget(this@YiJi2x2ConfigActivity)) {
                    finish()
                }
            }
            // Returning false lets the default IME handling run as well; the name stored here is
            // untrimmed, but the save button trims it again before saving.
            tvName.setOnEditorActionListener { _, actionId, _ ->
                // 判断动作
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils2.hideKeyboard(this@YiJi2x2ConfigActivity, tvName)
                    tvName.clearFocus()
                    currentWidgetName = tvName.text.toString()
                }
                false
            }
        }
    }

    /**
     * The config being edited; initConfig guarantees it is non-null, and every color row, the
     * slider and the picker dialog change it in place.
     */
    var currentConfig: CalendarConfig? = null
    /**
     * Both factories are created only inside the post block in initConfig; until then they are
     * null, and the ?. calls in the adapters skip the preview repaint.
     */
    var titleBitmap: RoundBitmapFactory? = null
    var bgBitmap: RoundBitmapFactory? = null

    /**
     * Data flow: widgetDetail yields a JSON string list in rule_config, each entry triggers
     * loadWidgetConfig, and each resulting widgetConfig is routed by its sign.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadWidgetDetail(currentType)
        viewModel.widgetDetail.observe(this) {
            var rules: ArrayList<String>? = null
            it?.rule_config?.let {
                // rawType turns the token into the plain ArrayList class, so Gson reads the JSON
                // array into a raw list of its parsed values.
                rules = Gson().fromJson(it, object : TypeToken<ArrayList<String?>?>() {}.rawType as Type)
            }
            rules?.forEach { rule ->
                viewModel.loadWidgetConfig(rule)
            }
            // With no rules, no widgetConfig request is made, so the loading dialog is closed here
            // instead.
            if (rules == null || rules!!.isEmpty()) {
                dismissLoadingDialog()
            }
        }
        // Each sign maps to one preview setting; an unknown sign is ignored, and the alpha slider
        // stays hidden unless a "tmd" config arrives.
        viewModel.widgetConfig.observe(this) {
            when (it.sign) {
                "btys" -> setTitleTextColorAdapter(getColors(it.rules))
                "wzys" -> setTextColorAdapter(getColors(it.rules))
                "btbjys" -> setTitleBgColorAdapter(getColors(it.rules))
                "bjys" -> setBgColorAdapter(getColors(it.rules))
                "tmd" -> {
                    viewBinding.tvAlpha.visibility = View.VISIBLE
                    viewBinding.sbAlpha.visibility = View.VISIBLE
                }
            }
        }
        viewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Fills every preview field once, using a fresh CalendarConfig(100) when the widget has no
     * saved config.
     */
    private fun initConfig() {
        val calendarConfig = currentWidget?.calendarConfig
        this.currentConfig = calendarConfig

        if (this.currentConfig == null) {
            this.currentConfig = CalendarConfig(100)
        }

        // Without an existing widget name, the default title string becomes the starting name.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_yiji_2x2)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        val instance = Calendar.getInstance()
        val cachedAlmanacData = AlmanacHelper.getCachedAlmanacData(this, instance)
        val dateStr =
            "${(cachedAlmanacData.solarDay)}/${cachedAlmanacData.solarMonth + 1}月"
        val spannableString = SpannableString(dateStr)
        // The span covers just the day digits: 1 character for day 5, or 2 for day 17. Those
        // digits are drawn at 24dp.
        val spanSize = cachedAlmanacData.solarDay.toString().length
        // 放大日期中的日数字号
        spannableString.setSpan(
            AbsoluteSizeSpan(24, true),
            0,
            spanSize,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        viewBinding.rlPreview.alcWidgetDate.text = spannableString

        val week = ResourceHelper.getStringArray(R.array.almanac_week_cn)
        // DAY_OF_WEEK runs from 1 to 7, so the 1 is taken off to index the week name array; a
        // value of 1 reads entry 0.
        val weekStr = week[instance[Calendar.DAY_OF_WEEK] - 1]
        viewBinding.rlPreview.alcWidgetWeek.text = weekStr

        val lunarDays = LunarUtil.getLunarMonthDays(cachedAlmanacData.lunarYear, cachedAlmanacData.lunarMonth)

        viewBinding.rlPreview.alcWidgetLunarDate.text = getString(
            R.string.alc_widget_weth_lunar,
            Lunar.getLunarMonthString(cachedAlmanacData.lunarMonth),
            if (lunarDays > 29) "大" else "小",
            cachedAlmanacData.lunarDayStr
        )

        viewBinding.rlPreview.alcWidgetYiText.text =
            HuangLiTextHelper.replaceHashWithSpace(cachedAlmanacData.yidata.toString())
        viewBinding.rlPreview.alcWidgetJiText.text =
            HuangLiTextHelper.replaceHashWithSpace(cachedAlmanacData.jidata.toString())

        // Alpha is kept as a whole percent; for example, 60 becomes 0.6f on both background
        // images.
        viewBinding.rlPreview.ivTopBg.alpha = (this.currentConfig?.alpha ?: 100) / 100f
        viewBinding.rlPreview.ivBottomBg.alpha = (this.currentConfig?.alpha ?: 100) / 100f
        setTitleColor()
        setContentColor()
        // Posting defers this until the preview has been laid out; without it, llTitle and
        // llBottom would report a width and height of 0 for the bitmaps.
        viewBinding.rlPreview.root.post {
            titleBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.llTitle.width,
                viewBinding.rlPreview.llTitle.height
            )
            // A -2 (default) title color draws nothing here, so the preview keeps the image from
            // its layout; the !! holds because initConfig has already set currentConfig.
            if (this.currentConfig?.titleColor != -2) {
                titleBitmap?.createTopRoundBitmap(
                    this.currentConfig!!.titleColor,
                    ScreenUtils2.dpToPx(22f)
                )?.also {
                    viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                }
            }

            // The bottom bitmap is built the same way as the title bitmap, sized to llBottom and
            // rounded with the same 22dp radius.
            bgBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.llBottom.width,
                viewBinding.rlPreview.llBottom.height
            )
            if (this.currentConfig?.bgColor != -2) {
                bgBitmap?.createBottomRoundBitmap(
                    this.currentConfig!!.bgColor,
                    ScreenUtils2.dpToPx(22f)
                )?.also {
                    viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                }
            }
        }

        // The progress is set before the listener is attached, so putting in the stored value does
        // not fire onProgressChanged.
        viewBinding.sbAlpha.progress = this.currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = "${this.currentConfig?.alpha ?: 100}%"
        // Each move updates the preview alpha, the saved percent and the label together, so the
        // three always agree.
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                viewBinding.rlPreview.ivTopBg.alpha = progress / 100f
                viewBinding.rlPreview.ivBottomBg.alpha = progress / 100f
                this@YiJi2x2ConfigActivity.currentConfig?.alpha = progress

                viewBinding.tvAlphaValue.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    /**
     * A widgetId of -1 keeps whatever id the current or new bean already has. The icon is a byte
     * snapshot of the preview as it is now, and the config is currentConfig serialized by
     * GsonUtils.
     */
    override fun saveWidget(widgetId: Int) {
        val newWidget = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            newWidget.id = widgetId
        }
        newWidget.size = 1
        val viewToBitmap = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        newWidget.icon = (viewToBitmap)
        newWidget.name = currentWidgetName
        newWidget.type = currentType
        newWidget.config = GsonUtils.toJson(currentConfig)
        // The id returned by the database becomes currentId, which is then tied to currentWidgetId
        // so the launcher widget can find its saved settings.
        val id = WidgetDbUtil.getInstance(this).saveWidget(newWidget)
        currentId = id
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(
            currentId,
            currentWidgetId
        )
        EventBus.getDefault().post(WidgetSaveEvent(newWidget.size))
        // The refresh for the given widgetId runs 1500 ms after the save and the event.
        Handler().postDelayed({
            ServiceLocator.getInstance().getWidgetProvider().updateWidget(this, widgetId, -1)
        }, 1500)
    }

    /**
     * Keeps only rule contents that are non-blank and accepted by ColorValidator, in their
     * original order; null rules give an empty list.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val colors = mutableListOf<String>()
        rules?.forEach {
            val rule = it.content
            if (!rule.isNullOrBlank() && ColorValidator.isValidColor(rule)) {
                colors.add(rule)
            }
        }
        return colors
    }

    /**
     * Title text row: a color of 0 is stored as -2, the default, and setTitleColor then shows it
     * as -1. The event suffix is position + 1, so position 0 logs "_1".
     */
    private val titleTextColorAdapter: WidgetColorAdapter =
        WidgetColorAdapter(true, {
            showColorPicker(0)
        }, { color, position ->
            if (color == 0) {
                this@YiJi2x2ConfigActivity.currentConfig?.titleTextColor = -2
            } else {
                this@YiJi2x2ConfigActivity.currentConfig?.titleTextColor = color
            }
            setTitleColor()
            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit", currentType + "_标题文字颜色_${position + 1}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    currentType + "_标题文字颜色_${position + 1}"
                )
            }
        })

    /**
     * Title background row: a color of 0 stores -2 but repaints the preview with #B0230F. The
     * event suffix is position + 2, so position 0 logs "_2".
     */
    private val titleBgColorAdapter: WidgetColorAdapter =
        WidgetColorAdapter(true, {
            showColorPicker(1)
        }, { color, position ->
            var currentColor = color
            if (color == 0) {
                this@YiJi2x2ConfigActivity.currentConfig?.titleColor = -2
                currentColor = Color.parseColor("#B0230F")
            } else {
                this@YiJi2x2ConfigActivity.currentConfig?.titleColor = color
            }

            // titleBitmap is null until the preview has been laid out, and in that case the
            // preview is not repainted.
            titleBitmap?.createTopRoundBitmap(currentColor, ScreenUtils2.dpToPx(22f))?.also {
                viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
            }


            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit", currentType + "_标题背景颜色_${position + 2}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    currentType + "_标题背景颜色_${position + 2}"
                )
            }
        })

    /**
     * An empty entry is inserted at index 0 before the list reaches the adapter, so the list is
     * never empty and the label and row are always shown once this runs.
     */
    private fun setTitleBgColorAdapter(colors: MutableList<String>) {
        colors.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.setCurrentType(1)
        titleBgColorAdapter.currentColor =
            this@YiJi2x2ConfigActivity.currentConfig?.titleColor ?: -2
        titleBgColorAdapter.setData(colors)
        viewBinding.tvTitleBgColor.isVisible = colors.isNotEmpty()
        viewBinding.rvTitleBgColor.isVisible = colors.isNotEmpty()
    }

    /**
     * No empty entry is added here, so a null or empty color list hides both the label and the
     * row.
     */
    private fun setTitleTextColorAdapter(colors: List<String>?) {
        viewBinding.rvTitleTextColor.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        titleTextColorAdapter.currentColor = currentConfig?.titleTextColor
            ?: -1
        titleTextColorAdapter.setData(colors?.toMutableList())
        viewBinding.tvTitleTextColor.isVisible = colors.isNullOrEmpty().not()
        viewBinding.rvTitleTextColor.isVisible = colors.isNullOrEmpty().not()
    }

    /**
     * Body text row: a color of 0 is stored as -2, and setContentColor then uses the fixed default
     * colors. The event suffix is position + 1.
     */
    private val colorAdapter: WidgetColorAdapter =
        WidgetColorAdapter(true, {
            showColorPicker(2)
        }, { color, position ->
            if (color == 0) {
                this@YiJi2x2ConfigActivity.currentConfig?.textColor = -2
            } else {
                this@YiJi2x2ConfigActivity.currentConfig?.textColor = color
            }
            setContentColor()
            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit", currentType + "_文字颜色_${position + 1}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    currentType + "_文字颜色_${position + 1}"
                )
            }
        })

    /**
     * Background row: a color of 0 stores -2 but repaints the preview with -1 (Color.WHITE). The
     * event suffix is position + 2.
     */
    private val bgColorAdapter: WidgetColorAdapter =
        WidgetColorAdapter(true, {
            showColorPicker(3)
        }, { color, position ->
            var currentColor = color
            if (color == 0) {
                this@YiJi2x2ConfigActivity.currentConfig?.bgColor = -2
                currentColor = -1
            } else {
                this@YiJi2x2ConfigActivity.currentConfig?.bgColor = color
            }

            bgBitmap?.createBottomRoundBitmap(currentColor, ScreenUtils2.dpToPx(22f))?.also {
                viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
            }

            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit", currentType + "_背景颜色_${position + 2}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    currentType + "_背景颜色_${position + 2}"
                )
            }
        })

    /**
     * Like setTitleBgColorAdapter, an empty first entry is inserted, so the row is always visible.
     */
    private fun setBgColorAdapter(colors: MutableList<String>) {
        colors.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.currentColor =
            this@YiJi2x2ConfigActivity.currentConfig?.bgColor ?: -2
        bgColorAdapter.setData(colors)
        viewBinding.tvBgColor.isVisible = colors.isNotEmpty()
        viewBinding.rvBgColor.isVisible = colors.isNotEmpty()
    }

    private fun setTextColorAdapter(colors: List<String>?) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.currentColor = currentConfig?.textColor ?: -1
        colorAdapter.setData(colors?.toMutableList())
        viewBinding.tvTextColor.isVisible = colors.isNullOrEmpty().not()
        viewBinding.rvTextColor.isVisible = colors.isNullOrEmpty().not()
    }

    /**
     * type 0 is title text, 1 is title background, 2 is body text, and any other value is the
     * background; the dialog opens on that row's current color.
     */
    private fun showColorPicker(type: Int) {
        val currentColor = when (type) {
            0 -> titleTextColorAdapter.currentColor
            1 -> titleBgColorAdapter.currentColor
            2 -> colorAdapter.currentColor
            else -> bgColorAdapter.currentColor
        }
        // showNow adds the dialog at once, and its callback writes the picked color as it is, with
        // no -2 mapping.
        ColorPickerDialog.newInstance(currentColor).apply {
            setColorPickListener(object : ColorPickerDialog.ColorPickListener {
                override fun onColorPicked(color: Int, position: Int) {
                    when (type) {
                        0 -> {
                            // The picked color goes into both the config and the adapter, so the
                            // row's selection matches what will be saved. The event suffix "_00"
                            // marks a custom pick.
                            currentConfig?.titleTextColor = color
                            titleTextColorAdapter.currentColor = color
                            setTitleColor()
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit", currentType + "_标题文字颜色_00")
                            } else {
                                uploadEvent(
                                    "V586_widgetDetails_desktop_edit",
                                    currentType + "_标题文字颜色_00"
                                )
                            }
                        }

                        1 -> {
                            currentConfig?.titleColor = color

                            // The same factory as the row callback repaints the top background, so
                            // the preview shows the custom color right away.
                            titleBitmap?.createTopRoundBitmap(color, ScreenUtils2.dpToPx(22f))
                                ?.also {
                                    viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                                }
                            titleBgColorAdapter.currentColor = color
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit", currentType + "_标题背景颜色_00")
                            } else {
                                uploadEvent(
                                    "V586_widgetDetails_desktop_edit",
                                    currentType + "_标题背景颜色_00"
                                )
                            }
                        }

                        2 -> {
                            currentConfig?.textColor = color
                            colorAdapter.currentColor = color
                            setContentColor()
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit", currentType + "_文字颜色_00")
                            } else {
                                uploadEvent(
                                    "V586_widgetDetails_desktop_edit",
                                    currentType + "_文字颜色_00"
                                )
                            }
                        }

                        else -> {
                            // The background case is the else branch, so any type other than 0, 1
                            // or 2 edits bgColor.
                            currentConfig?.bgColor = color

                            bgBitmap?.createBottomRoundBitmap(color, ScreenUtils2.dpToPx(22f))
                                ?.also {
                                    viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                                }

                            bgColorAdapter.currentColor = color
                            if (from == 1) {
                                uploadEvent("V586_widgetDetails_edit", currentType + "_背景颜色_00")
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
        }.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * A title text color of -2, or a null config, falls back to -1 (Color.WHITE); the same color
     * goes to both the date and the week.
     */
    internal fun setTitleColor() {
        val color =
            if (currentConfig?.titleTextColor == -2 || currentConfig == null) -1
            else currentConfig!!.titleTextColor
        setTextColor(
            R.id.alc_widget_date,
            color
        )
        setTextColor(
            R.id.alc_widget_week,
            color
        )
    }

    /**
     * In default mode (-2) the lunar date gets its own fixed color and yi/ji share another;
     * otherwise one color is used for all three, with the yi/ji default when the config is null.
     */
    internal fun setContentColor() {
        if (currentConfig?.textColor == -2) {
            setTextColor(
                R.id.alc_widget_lunar_date,
                Color.parseColor("#B0230F")
            )
            setTextColor(
                R.id.alc_widget_yi_text,
                Color.parseColor("#35373F")
            )
            setTextColor(
                R.id.alc_widget_ji_text,
                Color.parseColor("#35373F")
            )
        } else {
            val color = currentConfig?.textColor ?: Color.parseColor("#35373F")
            setTextColor(R.id.alc_widget_lunar_date, color)
            setTextColor(R.id.alc_widget_yi_text, color)
            setTextColor(R.id.alc_widget_ji_text, color)
        }
    }
}
