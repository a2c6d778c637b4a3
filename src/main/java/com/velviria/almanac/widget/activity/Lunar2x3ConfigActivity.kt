/*
 * Lets the user set up a 2x3 lunar calendar widget, showing a live preview of today's almanac data
 * and saving the chosen look. The colour choices feed four WidgetColorAdapter rows and a custom
 * ColorPickerDialog. Each choice writes into the shared currentConfig and redraws the preview at
 * once; -2 stands for "use the default colour". The view model first loads a widget detail, then
 * one config per sign listed in its rule_config, and each sign decides which control row is filled
 * or shown. saveWidget serialises currentConfig with a snapshot of the preview into a WidgetBean,
 * stores it, then asks the widget service to refresh after a delay.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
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
import com.velviria.almanac.widget.AlcWidgetLunar2x3
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityLunar2x3Binding
import com.velviria.alg.huangli.core.HuangLi.Festival as Feast
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import service.ServiceLocator
import color.ColorValidator
import java.util.Calendar

class Lunar2x3ConfigActivity : BaseWidgetConfigActivity<AlcActivityLunar2x3Binding>() {

    /**
     * Shared view model that supplies widgetDetail, widgetConfig and pullState, all observed in
     * onCreate.
     */
    private val viewModel by viewModels<BaseWidgetViewModel>()
    /**
     * Rounded background painters sized to the preview's top and bottom areas. They stay null
     * until the first layout pass in initConfig, so colour taps before then update currentConfig
     * but skip the preview redraw.
     */
    private var titleBitmap: RoundBitmapFactory? = null
    private var bgBitmap: RoundBitmapFactory? = null
    /**
     * Working copy of the widget's settings that every control mutates. saveWidget serialises it
     * to JSON.
     */
    private var currentConfig: CalendarConfig? = null
    /**
     * The second lambda opens the custom picker for target 0; the third receives the tapped colour
     * and its list index.
     */
    private val titleTextColorAdapter = WidgetColorAdapter(
        true, { showColorPicker(0) },
        { color, index ->
            // the empty first item (0) selects the default color, stored as -2
            currentConfig?.titleTextColor = if (color == 0) -2 else color
            setTitleColor()
            if (from == 1) {
                // The analytics label ends in index + 1, so the first swatch is reported as 1.
                uploadEvent("V586_widgetDetails_edit", "${currentType}_标题文字颜色_${index + 1}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    "${currentType}_标题文字颜色_${index + 1}"
                )
            }
        })
    /**
     * Title background row, picker target 1. Choosing the default item paints the preview with a
     * fixed red but stores -2, so the saved config keeps meaning "default" rather than that exact
     * colour.
     */
    private val titleBgColorAdapter = WidgetColorAdapter(
        true, { showColorPicker(1) },
        { color, index ->
            val color1: Int
            if (color == 0) {
                color1 = Color.parseColor("#B0230F")
                currentConfig?.titleColor = -2
            } else {
                currentConfig?.titleColor = color
                color1 = color
            }
            titleBitmap?.createTopRoundBitmap(color1, ScreenUtils2.dpToPx(22f))
                ?.let {
                    viewBinding.rlPreview.ivTopBg.setImageBitmap(it)
                }
            if (from == 1) {
                // Here the suffix is index + 2, so tapping index 0 reports 2.
                uploadEvent("V586_widgetDetails_edit", "${currentType}_标题背景颜色_${index + 2}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    "${currentType}_标题背景颜色_${index + 2}"
                )
            }
        })
    /**
     * Body text colour row, picker target 2. It uses the same -2 default mapping as the title text
     * row.
     */
    private val colorAdapter = WidgetColorAdapter(
        true, { showColorPicker(2) },
        { color, pos ->
            currentConfig?.textColor = if (color == 0) -2 else color
            setContentColor()
            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit", "${currentType}_文字颜色_${pos + 1}")
            } else {
                uploadEvent("V586_widgetDetails_desktop_edit", "${currentType}_文字颜色_${pos + 1}")
            }
        })
    /**
     * Lower background row, picker target 3. Its default item previews as white while storing -2.
     */
    private val bgColorAdapter = WidgetColorAdapter(
        true, { showColorPicker(3) },
        { color, pos ->
            val color1: Int
            if (color == 0) {
                color1 = Color.WHITE
                currentConfig?.bgColor = -2
            } else {
                currentConfig?.bgColor = color
                color1 = color
            }
            bgBitmap?.createBottomRoundBitmap(color1, ScreenUtils2.dpToPx(22f))
                ?.let {
                    viewBinding.rlPreview.ivBottomBg.setImageBitmap(it)
                }
            if (from == 1) {
                uploadEvent("V586_widgetDetails_edit", "${currentType}_背景颜色_${pos + 2}")
            } else {
                uploadEvent(
                    "V586_widgetDetails_desktop_edit",
                    "${currentType}_背景颜色_${pos + 2}"
                )
            }
        })

    /**
     * Keeps only rules whose content is a non-blank string that ColorValidator accepts, in their
     * original order. A null list gives an empty result, so the caller's row may end up with no
     * swatches.
     */
    private fun getColors(list: List<WidgetRule>?): List<String> {
        val colors = ArrayList<String>()
        list?.forEach {
            if (!it.content.isNullOrBlank() && ColorValidator.isValidColor(it.content!!)) {
                colors.add(it.content!!)
            }
        }
        return colors
    }

    /**
     * Fills the preview with today's cached almanac data and applies the saved (or fresh) config.
     * It is called from initViews, which sets the seek bar max first.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
        if (currentConfig == null) {
            // No saved config exists for a new widget, so a fresh CalendarConfig(100) is used.
            currentConfig = CalendarConfig(100)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_lunar_2x3)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        val calendar = Calendar.getInstance()
        val cacheAlmanacData = AlmanacHelper.getCachedAlmanacData(this, calendar)
        // solarMonth is shifted by one for display, so a stored 0 shows as month 1.
        val dateStr =
            "${cacheAlmanacData.solarYear}年${cacheAlmanacData.solarMonth + 1}月"
        viewBinding.rlPreview.alcWdtDateText.text = dateStr
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 indexes a seven-entry array; Sunday
        // maps to index 0.
        val week = ResourceHelper.getStringArray(R.array.almanac_week_cn)[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        viewBinding.rlPreview.alcWdtWeekText.text = week
        val month = Lunar.getLunarMonthString(cacheAlmanacData.lunarMonth)
        val day = cacheAlmanacData.lunarDayStr
        val lunar = "$month$day"
        viewBinding.rlPreview.alcWdtLunarText.text = lunar
        // A solar term takes priority. Otherwise the first festival's name is used, and an empty
        // string is shown when neither exists.
        val fes = if (!android.text.TextUtils.isEmpty(
                cacheAlmanacData.jieQiStr
            )
        ) cacheAlmanacData.jieQiStr else {
            val feastList = ArrayList<Feast>()
            feastList.addAll(cacheAlmanacData.festivalList)
            if (feastList.size > 0) feastList[0].name else ""
        }
        viewBinding.rlPreview.alcWdtFesText.text = fes
        // Yi and ji lists are turned into strings and passed through replaceHashWithSpace before
        // display.
        val huangli = HuangLiTextHelper.replaceHashWithSpace(
            cacheAlmanacData.yidata.toString()
        )
        viewBinding.rlPreview.alcWdtYiContentText.text = huangli
        val huangli1 = HuangLiTextHelper.replaceHashWithSpace(
            cacheAlmanacData.jidata.toString()
        )
        viewBinding.rlPreview.alcWdtJiContentText.text = huangli1
        // Stored alpha is a percentage, so 60 becomes 0.6f view alpha; a missing value gives full
        // opacity.
        viewBinding.rlPreview.ivTopBg.alpha = (currentConfig?.alpha ?: 100) / 100f
        viewBinding.rlPreview.ivBottomBg.alpha = (currentConfig?.alpha ?: 100) / 100f
        setTitleColor()
        setContentColor()

        // The view's width and height are only known after layout, so the bitmap painters are
        // built in a posted task. Before layout both sizes would read as 0.
        viewBinding.rlPreview.root.post {
            titleBitmap =
                RoundBitmapFactory(
                    viewBinding.rlPreview.rlTop.width,
                    viewBinding.rlPreview.rlTop.height
                )
            // With the -2 default, no bitmap is set here and the image view keeps whatever the
            // layout gives it. Otherwise the saved colour is painted with a 22dp top corner
            // radius.
            if (currentConfig?.titleColor != -2) {
                titleBitmap?.createTopRoundBitmap(
                    currentConfig!!.titleColor,
                    ScreenUtils2.dpToPx(22f)
                )?.let {
                    viewBinding.rlPreview.ivTopBg.setImageBitmap(
                        it
                    )
                }
            }

            bgBitmap =
                RoundBitmapFactory(
                    viewBinding.rlPreview.rlBottom.width,
                    viewBinding.rlPreview.rlBottom.height
                )
            if (currentConfig?.bgColor != -2) {
                bgBitmap?.createBottomRoundBitmap(
                    currentConfig!!.bgColor,
                    ScreenUtils2.dpToPx(22f)
                )?.let {
                    viewBinding.rlPreview.ivBottomBg.setImageBitmap(
                        it
                    )
                }
            }
        }
        // Progress mirrors the saved alpha. Each change then updates both preview backgrounds,
        // currentConfig and the percent label together.
        viewBinding.sbAlpha.progress = currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = "${currentConfig?.alpha ?: 100}%"
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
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
     * Applies the body text colour to the day, lunar, festival, yi and ji text views. Under the -2
     * default the day number gets a red accent and the rest a dark grey; a custom colour is
     * applied to all five alike.
     */
    private fun setContentColor() {
        if (currentConfig?.textColor != -2) {
            // The elvis fallback only applies when currentConfig itself is null.
            val color = currentConfig?.textColor ?: Color.parseColor("#35373F")
            setTextColor(R.id.alc_wdt_day_text, color)
            setTextColor(R.id.alc_wdt_lunar_text, color)
            setTextColor(R.id.alc_wdt_fes_text, color)
            setTextColor(R.id.alc_wdt_yi_content_text, color)
            setTextColor(R.id.alc_wdt_ji_content_text, color)
        } else {
            setTextColor(R.id.alc_wdt_day_text, Color.parseColor("#B0230F"))
            setTextColor(R.id.alc_wdt_lunar_text, Color.parseColor("#35373F"))
            setTextColor(R.id.alc_wdt_fes_text, Color.parseColor("#35373F"))
            setTextColor(R.id.alc_wdt_yi_content_text, Color.parseColor("#35373F"))
            setTextColor(R.id.alc_wdt_ji_content_text, Color.parseColor("#35373F"))
        }
    }

    /**
     * Date and week titles are white unless a custom title text colour other than -2 is stored.
     */
    private fun setTitleColor() {
        val color = if (currentConfig?.titleTextColor != -2) {
            currentConfig?.titleTextColor ?: Color.WHITE
        } else {
            Color.WHITE
        }
        setTextColor(R.id.alc_wdt_date_text, color)
        setTextColor(R.id.alc_wdt_week_text, color)
    }

    /**
     * Prepends an empty entry as the default swatch and marks the stored background colour (or -2)
     * as selected. The list is never empty after the insert, so both the label and the row end up
     * visible.
     */
    private fun setBgColorAdapter(backgroundColorList: MutableList<String>) {
        backgroundColorList.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)
        bgColorAdapter.setData(backgroundColorList)
        viewBinding.tvBgColor.visibility = if (backgroundColorList.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvBgColor.visibility = if (backgroundColorList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Unlike the background rows, no empty entry is inserted here. The row and its label are
     * hidden when the list is null or empty, and the selection falls back to -1 when there is no
     * config.
     */
    private fun setTextColorAdapter(wordColorList: MutableList<String>?) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.setCurrentColor(currentConfig?.textColor ?: -1)
        colorAdapter.setData(wordColorList)
        viewBinding.tvTextColor.visibility =
            if (wordColorList != null && wordColorList.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTextColor.visibility =
            if (wordColorList != null && wordColorList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Same steps as setBgColorAdapter, but for the title background adapter and titleColor.
     */
    private fun setTitleBgColorAdapter(backgroundColorList: MutableList<String>) {
        backgroundColorList.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.setCurrentType(1)
        titleBgColorAdapter.setCurrentColor(currentConfig?.titleColor ?: -2)
        titleBgColorAdapter.setData(backgroundColorList)
        viewBinding.tvTitleBgColor.visibility =
            if (backgroundColorList.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTitleBgColor.visibility =
            if (backgroundColorList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Same steps as setTextColorAdapter, but for the title text adapter and titleTextColor.
     */
    private fun setTitleTextColorAdapter(wordColorList: MutableList<String>?) {
        viewBinding.rvTitleTextColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        titleTextColorAdapter.setCurrentColor(
            currentConfig?.titleTextColor ?: -1
        )
        titleTextColorAdapter.setData(wordColorList)
        viewBinding.tvTitleTextColor.visibility =
            if (wordColorList != null && wordColorList.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTitleTextColor.visibility =
            if (wordColorList != null && wordColorList.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Targets are 0 for title text, 1 for title background, 2 for body text, and anything else for
     * the lower background. The dialog opens on that adapter's current colour.
     */
    private fun showColorPicker(target: Int) {
        val color = when (target) {
            0 -> {
                titleTextColorAdapter.currentColor
            }
            2 -> {
                colorAdapter.currentColor
            }
            1 -> {
                titleBgColorAdapter.currentColor
            }
            else -> {
                bgColorAdapter.currentColor
            }
        }
        val dialog = ColorPickerDialog.newInstance(color)
        dialog.setColorPickListener(object : ColorPickerDialog.OnColorPickListener {
            // A picked colour is stored as is, with no -2 mapping. It is also pushed back into the
            // adapter as its current colour and reported with the fixed suffix _00.
            override fun onColorPicked(color1: Int, pos: Int) {
                when (target) {
                    0 -> {
                        currentConfig?.titleTextColor = color1
                        titleTextColorAdapter.setCurrentColor(color1)
                        setTitleColor()
                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", "${currentType}_标题文字颜色_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", "${currentType}_标题文字颜色_00")
                        }
                    }
                    2 -> {
                        currentConfig?.textColor = color1
                        colorAdapter.setCurrentColor(color1)
                        setContentColor()
                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", "${currentType}_文字颜色_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", "${currentType}_文字颜色_00")
                        }
                    }
                    1 -> {
                        currentConfig?.titleColor = color1
                        // Background picks repaint the preview bitmap directly, because their row
                        // has no setter like setTitleColor.
                        titleBitmap?.createTopRoundBitmap(color1, ScreenUtils2.dpToPx(22f))
                            ?.let { viewBinding.rlPreview.ivTopBg.setImageBitmap(it) }
                        titleBgColorAdapter.setCurrentColor(color1)
                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", "${currentType}_标题背景颜色_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", "${currentType}_标题背景颜色_00")
                        }
                    }
                    else -> {
                        currentConfig?.bgColor = color1
                        bgBitmap?.createBottomRoundBitmap(color1, ScreenUtils2.dpToPx(22f))
                            ?.let { viewBinding.rlPreview.ivBottomBg.setImageBitmap(it) }
                        bgColorAdapter.setCurrentColor(color1)
                        if (from == 1) {
                            uploadEvent("V586_widgetDetails_edit", "${currentType}_背景颜色_00")
                        } else {
                            uploadEvent("V586_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                        }
                    }
                }
            }
        })
        // showNow shows the dialog immediately instead of queuing the fragment transaction.
        dialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Returned as the provider component for AlcWidgetLunar2x3.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, AlcWidgetLunar2x3::class.java)
    }

    override fun initBinding(binding: AlcActivityLunar2x3Binding) {
    }

    /**
     * Sets up the title bar and preview, then wires the save button and name field. The save label
     * and every analytics event name depend on whether from is 1.
     */
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_lunar_2x3))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V586_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetService().showWidgetHelpDialog(supportFragmentManager)
        }
        // The max is set before initConfig assigns the stored alpha as progress.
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
            // Clearing focus before reading commits any pending edit. The name is trimmed here,
            // while the IME path below keeps it untrimmed.
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // The activity closes only when saveToMyWidget reports success.
            if (saveToMyWidget(this@Lunar2x3ConfigActivity)) finish()
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the default IME action handling still run.
            return@setOnEditorActionListener false
        }
    }

    /**
     * Starts the load chain: the detail for currentType lists which config signs apply, and each
     * sign is fetched separately.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadWidgetDetail(currentType)
        viewModel.widgetDetail.observe(this) {
            var list: List<String>? = null
            if (it?.rule_config != null) {
                // rule_config is parsed as a JSON array of strings. A null config skips parsing
                // and leaves the list null.
                list = Gson().fromJson(it.rule_config, object : TypeToken<ArrayList<String>>() {}.type)
            }
            list?.forEach { item ->
                viewModel.loadWidgetConfig(item)
            }
            // When no signs are listed, no config loads follow, so the loading dialog is closed
            // here.
            if (list.isNullOrEmpty()) {
                dismissLoadingDialog()
            }
        }
        viewModel.widgetConfig.observe(this) {
            // Each sign fills one control row from its rules filtered through getColors. The sign
            // tmd only reveals the alpha controls, and unknown signs are ignored.
            when (it.sign) {
                "bjys" -> {
                    setBgColorAdapter(getColors(it.rules).toMutableList())
                }
                "btbjys" -> {
                    setTitleBgColorAdapter(getColors(it.rules).toMutableList())
                }
                "btys" -> {
                    setTitleTextColorAdapter(getColors(it.rules).toMutableList())
                }
                "wzys" -> {
                    setTextColorAdapter(getColors(it.rules).toMutableList())
                }
                "tmd" -> {
                    viewBinding.tvAlpha.visibility = View.VISIBLE
                    viewBinding.sbAlpha.visibility = View.VISIBLE
                }
            }
        }
        // Shows the loading dialog while in the LOADING state and hides it for every other state.
        viewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.LOADING) showLoadingDialog()
            else dismissLoadingDialog()
        }
    }

    /**
     * Reuses the widget being edited or starts a new bean. The id is overwritten only when
     * appWidgetId is not -1, so -1 keeps the existing id.
     */
    override fun saveWidget(appWidgetId: Int) {
        val widgetBean = currentWidget ?: WidgetBean()
        if (appWidgetId != -1) widgetBean.id = appWidgetId
        widgetBean.size = 3
        // The current preview layout is snapshotted to bytes and stored as the widget's icon.
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        widgetBean.config = GsonUtils.toJson(currentConfig)
        // The id returned by the database becomes currentId and is linked to currentWidgetId in
        // WidgetHelper. This must happen after the save, because it needs that returned id.
        currentId = WidgetDbUtil.getInstance(this@Lunar2x3ConfigActivity).saveWidget(widgetBean)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        // Listeners receive the saved widget's size, which is 3 here.
        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))
        // The widget service is asked to redraw 1500 ms later on the thread's looper, with -1 as
        // its third argument.
        Handler().postDelayed({
            ServiceLocator.getInstance().getWidgetService().updateWidget(
                this@Lunar2x3ConfigActivity,
                appWidgetId,
                -1
            )
        }, 1500)
    }
}
