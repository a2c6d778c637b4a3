/*
 * Runs the editor page for the 4x4 almanac widget: it fills a live preview with today's almanac
 * data, lets the user tune colours and background opacity, and saves the result as a widget
 * record. On create, the view model loads the widget's detail, whose rule_config lists config
 * keys. Each key is loaded in turn and, by its sign, fills one of four colour swatch lists or
 * reveals the opacity slider. All choices land in currentConfig, which the swatch handlers, the
 * slider and HuangLi4x4ColorPickListener share, and a colour of -2 in it means the built-in
 * default. Saving snapshots the preview view as the icon, stores currentConfig as JSON and links
 * the home-screen widget id to the saved record.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.AlcWidgetHuangLi4x4
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityHuangli4x4Binding
import java.util.Calendar
import locale.widget.LocaleHelper
import locale.widget.WidgetHelper
import de.greenrobot.event.EventBus
import service.ServiceLocator
import color.ColorValidator

/**
 * 黄历 4x4 配置页。
 */
class HuangLi4x4ConfigActivity : BaseWidgetConfigActivity<AlcActivityHuangli4x4Binding>() {

    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * This is null until initConfig runs, so every writer goes through ?. and silently does
     * nothing before then.
     */
    internal var currentConfig: CalendarConfig? = null
    /**
     * Both bitmap factories are created in initConfig's posted block once the preview has been
     * measured. Until then, every background redraw is skipped.
     */
    internal var bgBitmap: RoundBitmapFactory? = null
    internal var titleBitmap: RoundBitmapFactory? = null

    override fun getWidgetComponent(): ComponentName =
        ComponentName(this, AlcWidgetHuangLi4x4::class.java)

    /**
     * ivBottomBg and llBottom are looked up by id before initConfig runs, because its posted block
     * reads llBottom's size and draws into ivBottomBg.
     */
    override fun initViews() {
        ivBottomBg = findViewById(R.id.ivBottomBg)
        llBottom = findViewById(R.id.llBottom)
        viewBinding.titleBar.barTitle = getString(R.string.alc_wdt_calendar_4x4)
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this@HuangLi4x4ConfigActivity, "V586_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetProvider().showWidgetHelpDialog(supportFragmentManager)
        }
        // The slider range matches the opacity percentage stored in currentConfig.alpha, from 0 to
        // 100.
        viewBinding.sbAlpha.max = 100
        initConfig()
        // A getFrom() of 1 means the page was opened inside the app. That value picks both the
        // save button text and every event name in this class.
        if (getFrom() == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V586_widgetDetails_show", getCurrentType())
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V586_widgetDetails_desktop_show", getCurrentType())
        }
        viewBinding.btnSave.setOnClickListener {
            if (getFrom() == 1) {
                uploadEvent("V586_widgetDetails_save", getCurrentType())
            } else {
                uploadEvent("V586_widgetDetails_desktop_save", getCurrentType())
            }
            // Clearing focus ends any edit in progress. The name is trimmed here, while the Done
            // key stores it untrimmed.
            viewBinding.tvName.clearFocus()
            setCurrentWidgetName(viewBinding.tvName.text.toString().trim())
            // The page closes only when saveToMyWidget reports success; otherwise the user stays
            // on it.
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                setCurrentWidgetName(viewBinding.tvName.text.toString())
            }
            // Returning false leaves the action unconsumed, so the keyboard still gets its default
            // Done handling.
            false
        }
    }

    /**
     * It reads the stored config or starts a fresh one, then shows the name and lunar date and
     * applies opacity and text colours. It then waits for layout before drawing the rounded
     * backgrounds.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
        if (currentConfig == null) {
            currentConfig = CalendarConfig(100)
        }
        setCurrentWidgetName(currentWidget?.name ?: getString(R.string.alc_wdt_huangli_4x4))
        viewBinding.tvName.setText(getCurrentWidgetName())
        viewBinding.tvName.clearFocus()
        val almanacData = AlmanacHelper.getCachedAlmanacData(this@HuangLi4x4ConfigActivity, Calendar.getInstance())
        // A lunar month of more than 29 days is labelled 大, and any other month is labelled 小.
        val daysInMonth = LunarUtil.getMonthDays(almanacData.lunarYear, almanacData.lunarMonth)
        viewBinding.rlPreview.alcWidgetCalendarLunar.text =
            getString(
                R.string.alc_widget_weth_lunar,
                Lunar.getLunarMonthString(almanacData.lunarMonth),
                if (daysInMonth > 29) "大" else "小",
                almanacData.lunarDayStr
            )
        // The stored opacity is a percentage, so 60 becomes an alpha of 0.6. A missing config
        // counts as 100, which is fully opaque.
        viewBinding.rlPreview.ivTopBg.alpha = (currentConfig?.alpha ?: 100) / 100F
        ivBottomBg?.alpha = (currentConfig?.alpha ?: 100) / 100F
        setHuangLiData()
        setTitleColor()
        setContentColor()
        // This is posted so it runs after layout, because the title row and bottom area have zero
        // width and height before then and the bitmaps are sized to them.
        viewBinding.rlPreview.root.post {
            val titleSize = viewBinding.rlPreview.llTitle.width
            val titleHeight = viewBinding.rlPreview.llTitle.height
            titleBitmap = RoundBitmapFactory(titleSize, titleHeight)
            // A stored colour of -2 draws nothing here, so ivTopBg keeps its current image.
            if (currentConfig?.titleColor != -2) {
                val bitmap = titleBitmap?.createTopRoundBitmap(currentConfig!!.titleColor, ScreenUtils2.dpToPx(22f))
                if (bitmap != null) {
                    viewBinding.rlPreview.ivTopBg.setImageBitmap(bitmap)
                }
            }
            // llBottom is non-null by this point because initViews finds it before it calls
            // initConfig.
            val bottomWidth = llBottom!!.width
            val bottomHeight = llBottom!!.height
            bgBitmap = RoundBitmapFactory(bottomWidth, bottomHeight)
            if (currentConfig?.bgColor != -2) {
                // The bottom bitmap gets 22 dp rounded bottom corners to match the top bitmap's
                // rounded top corners.
                val bitmap = bgBitmap?.createBottomRoundBitmap(currentConfig!!.bgColor, ScreenUtils2.dpToPx(22f))
                if (bitmap != null) {
                    ivBottomBg?.setImageBitmap(bitmap)
                }
            }
        }
        // The progress is set before the listener is attached, so this initial value does not run
        // onProgressChanged.
        viewBinding.sbAlpha.progress = currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = "${currentConfig?.alpha ?: 100}%"
        viewBinding.sbAlpha.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // This runs for both user drags and programmatic changes. Both preview backgrounds
                // and currentConfig.alpha follow the slider.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    viewBinding.rlPreview.ivTopBg.alpha = progress / 100F
                    ivBottomBg?.alpha = progress / 100F
                    currentConfig?.alpha = progress
                    viewBinding.tvAlphaValue.text = "$progress%"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
    }

    /**
     * It keeps each rule's content that is non-blank and accepted by ColorValidator, in rule order
     * and with duplicates kept. A null rule list gives an empty list.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val result = mutableListOf<String>()
        rules?.forEach {
            if (it.content != null && it.content!!.isNotBlank()) {
                if (ColorValidator.isValidColor(it.content!!)) {
                    result.add(it.content!!)
                }
            }
        }
        return result
    }

    /**
     * This is found by id in initViews rather than through the binding, and it is null until then.
     */
    internal var ivBottomBg: ImageView? = null
    private var llBottom: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading dialog is driven by pullState below. The detail observer also closes it when
        // there are no config keys to fetch.
        viewModel.loadWidgetDetail(getCurrentType())
        viewModel.widgetDetail.observe(
            this,
            Observer { widget ->
                // 找到配置条件，开始请求
                val ruleConfigKeyJson = widget?.rule_config
                var configList: ArrayList<String>? = null

                if (ruleConfigKeyJson != null) {
                    val gson = Gson()
                    // rule_config is a JSON array of config keys. For example, ["btys","tmd"]
                    // leads to two loadWidgetConfig calls.
                    configList = gson.fromJson(ruleConfigKeyJson, object : TypeToken<ArrayList<String>>() {}.type)
                }
                configList?.forEach {
                    viewModel.loadWidgetConfig(it)
                }
                // With no keys, nothing else is requested, so the dialog is closed here.
                if (configList == null || configList.isEmpty()) {
                    dismissLoadingDialog()
                }
            }
        )
        viewModel.widgetConfig.observe(
            this,
            Observer { config ->
                config.sign?.let {
                    // Each sign fills one editor section, and unknown signs are ignored. The
                    // opacity slider and its label stay as the layout sets them unless a tmd
                    // config arrives.
                    when (it) {
                        "btys" -> {
                            setTitleTextColorAdapter(getColors(config.rules))
                        }

                        "bjys" -> {
                            setBgColorAdapter(getColors(config.rules))
                        }

                        "wzys" -> {
                            setTextColorAdapter(getColors(config.rules))
                        }

                        "btbjys" -> {
                            setTitleBgColorAdapter(getColors(config.rules))
                        }

                        "tmd" -> {
                            viewBinding.tvAlpha.visibility = View.VISIBLE
                            viewBinding.sbAlpha.visibility = View.VISIBLE
                        }
                    }
                }
            }
        )
        viewModel.pullState.observe(
            this,
            Observer {
                // Any state other than LOADING closes the dialog.
                when (it.loadingState) {
                    LoadingState.LOADING -> {
                        showLoadingDialog()
                    }
                    else -> {
                        dismissLoadingDialog()
                    }
                }
            }
        )
    }

    override fun initBinding(binding: AlcActivityHuangli4x4Binding) {
    }

    /**
     * This is the swatch adapter for body text. The first lambda opens the custom picker with type
     * 2. The second handles a swatch tap, where colour 0 is stored as -2 so setContentColor falls
     * back to its default.
     */
    internal val colorAdapter = WidgetColorAdapter(true, { showColorPicker(2) }, { color, position ->
        if (color == 0) {
            currentConfig?.textColor = -2
        } else {
            currentConfig?.textColor = color
        }
        setContentColor()
        // The event suffix is the 1-based swatch position, so the first swatch logs _1.
        if (getFrom() == 1) {
            uploadEvent("V586_widgetDetails_edit", "${getCurrentType()}_文字颜色_${position + 1}")
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", "${getCurrentType()}_文字颜色_${position + 1}")
        }
    })

    /**
     * This is called when the wzys config arrives, and the section is hidden when no valid colours
     * came back. The current colour is set before the data and defaults to white when there is no
     * config.
     */
    private fun setTextColorAdapter(datas: MutableList<String>?) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.setCurrentColor(currentConfig?.textColor ?: Color.WHITE)
        colorAdapter.setData(datas)
        viewBinding.tvTextColor.visibility = if (datas != null && datas.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTextColor.visibility = if (datas != null && datas.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * This is the title text swatch adapter, and it follows the same rules as colorAdapter. Colour
     * 0 becomes -2, and the picker opens with type 0.
     */
    internal val titleTextColorAdapter = WidgetColorAdapter(true, { showColorPicker(0) }, { color, position ->
        if (color == 0) {
            currentConfig?.titleTextColor = -2
        } else {
            currentConfig?.titleTextColor = color
        }
        setTitleColor()
        if (getFrom() == 1) {
            uploadEvent("V586_widgetDetails_edit", "${getCurrentType()}_标题文字颜色_${position + 1}")
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", "${getCurrentType()}_标题文字颜色_${position + 1}")
        }
    })

    private fun setTitleTextColorAdapter(datas: MutableList<String>?) {
        viewBinding.rvTitleTextColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        titleTextColorAdapter.setCurrentColor(currentConfig?.titleTextColor ?: Color.WHITE)
        titleTextColorAdapter.setData(datas)
        viewBinding.tvTitleTextColor.visibility = if (datas != null && datas.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTitleTextColor.visibility = if (datas != null && datas.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * This is the page background swatch adapter. A tap on colour 0 stores -2 and previews white,
     * while any other colour is stored and drawn as is. Either way the colour is drawn onto a
     * bitmap with 22 dp rounded bottom corners.
     */
    internal val bgColorAdapter = WidgetColorAdapter(true, { showColorPicker(3) }, { color, position ->
        val setColor = if (color == 0) {
            currentConfig?.bgColor = -2
            Color.WHITE
        } else {
            currentConfig?.bgColor = color
            color
        }
        val bitmap = bgBitmap?.createBottomRoundBitmap(setColor, ScreenUtils2.dpToPx(22f))
        if (bitmap != null) {
            ivBottomBg?.setImageBitmap(bitmap)
        }
        if (getFrom() == 1) {
            // Positions are offset by 2 here, so the swatch at position 0 logs _2.
            uploadEvent("V586_widgetDetails_edit", "${getCurrentType()}_背景颜色_${position + 2}")
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", "${getCurrentType()}_背景颜色_${position + 2}")
        }
    })

    /**
     * An empty string is inserted at the front of the caller's list before binding. As a result
     * the list is never empty after this, and the section always shows even when no valid colours
     * came back. setCurrentType(1) is used for this list and the title background list only.
     */
    private fun setBgColorAdapter(datas: MutableList<String>) {
        datas.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)
        bgColorAdapter.setData(datas)
        viewBinding.tvBgColor.visibility = if (datas.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvBgColor.visibility = if (datas.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The title background swatches work like the page background ones, except that colour 0
     * stores -2 and previews a fixed default colour on the top rounded bitmap.
     */
    internal val titleBgColorAdapter = WidgetColorAdapter(true, { showColorPicker(1) }, { color, position ->
        val setColor = if (color == 0) {
            currentConfig?.titleColor = -2
            Color.parseColor("#B0230F")
        } else {
            currentConfig?.titleColor = color
            color
        }
        val bitmap = titleBitmap?.createTopRoundBitmap(setColor, ScreenUtils2.dpToPx(22f))
        if (bitmap != null) {
            viewBinding.rlPreview.ivTopBg.setImageBitmap(bitmap)
        }
        if (getFrom() == 1) {
            uploadEvent("V586_widgetDetails_edit", "${getCurrentType()}_标题背景颜色_${position + 2}")
        } else {
            uploadEvent("V586_widgetDetails_desktop_edit", "${getCurrentType()}_标题背景颜色_${position + 2}")
        }
    })

    /**
     * This mirrors setBgColorAdapter, including the empty leading entry that keeps the section
     * visible.
     */
    private fun setTitleBgColorAdapter(datas: MutableList<String>) {
        datas.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.setCurrentType(1)
        titleBgColorAdapter.setCurrentColor(currentConfig?.titleColor ?: -2)
        titleBgColorAdapter.setData(datas)
        viewBinding.tvTitleBgColor.visibility = if (datas.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rvTitleBgColor.visibility = if (datas.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * @param type 0 标题文字颜色 1:标题背景色 2:文字颜色 3:背景颜色
     */
    private fun showColorPicker(type: Int) {
        // The dialog opens on the colour the matching adapter currently marks, so reopening the
        // picker starts from the last choice.
        val setColor: Int = when (type) {
            0 -> { // 标题文字颜色
                titleTextColorAdapter.currentColor
            }

            1 -> {
                titleBgColorAdapter.currentColor
            }

            2 -> { // 文字颜色
                colorAdapter.currentColor
            }

            else -> {
                bgColorAdapter.currentColor
            }
        }
        val colorPickerDialog = ColorPickerDialog.newInstance(setColor)
        // The listener gets the same type, so the chosen colour goes back to the setting that
        // opened the picker.
        colorPickerDialog.setColorPickListener(HuangLi4x4ColorPickListener(type, this@HuangLi4x4ConfigActivity))
        // showNow adds the dialog synchronously under the tag colorPicker.
        colorPickerDialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Both -2 and a missing config fall back to white for the four title-row text views.
     */
    internal fun setTitleColor() {
        val setColor: Int = if (currentConfig?.titleTextColor == -2) {
            Color.WHITE
        } else {
            currentConfig?.titleTextColor ?: Color.WHITE
        }
        setTextColor(R.id.tv_lunar_year, setColor)
        setTextColor(R.id.alc_widget_calendar_lunar, setColor)
        setTextColor(R.id.tv_huangli_jiexi, setColor)
        setTextColor(R.id.tv_huangli_zeji, setColor)
    }

    /**
     * Body text follows the same rule: -2 or a missing config gives one fixed dark colour for
     * every content view below.
     */
    internal fun setContentColor() {
        val setColor: Int = if (currentConfig?.textColor == -2) {
            Color.parseColor("#1B1E27")
        } else {
            currentConfig?.textColor ?: Color.parseColor("#1B1E27")
        }
        setTextColor(R.id.tv_huangdao, setColor)
        // 今日财神方位
        setTextColor(R.id.alc_normal_huangli_jishen_cai_tv, setColor)
        // 今日喜神方位
        setTextColor(R.id.alc_normal_huangli_jishen_xi_tv, setColor)
        // 今日贵神方位
        setTextColor(R.id.alc_normal_huangli_jishen_gui_tv, setColor)
        // 今日生门方位
        setTextColor(R.id.alc_normal_huangli_jishen_sheng_tv, setColor)
        // 今日冲煞
        setTextColor(R.id.alc_normal_huangli_zhengchong_view, setColor)
        // 宜、忌
        setTextColor(R.id.tv_yi, setColor)
        setTextColor(R.id.tv_ji, setColor)
        // 彭祖百忌
        setTextColor(R.id.tv_pengzu, setColor)
        // 天干地支
        setTextColor(R.id.tv_tiangan, setColor)
        setTextColor(R.id.tv_dizhi, setColor)
        setTextColor(R.id.tv_nayin, setColor)
        setTextColor(R.id.tv_rilu, setColor)
        setTextColor(R.id.tv_lucky_shengxiao, setColor)
        setTextColor(R.id.tv_taishen, setColor)
        setTextColor(R.id.tv_sizhu, setColor)
        setTextColor(R.id.tv_wuhou, setColor)
        setTextColor(R.id.tv_lucky_jixing, setColor)
        setTextColor(R.id.tv_shier_shen, setColor)
    }

    /**
     * 把宜忌条目排成最多两行的文字。
     */
    private fun getYiji(s: Array<String>): String {
        // xIndex counts rows used, yIndex counts short entries on the current row, and hasShort is
        // set after a long entry so the next item adds no further break. Short entries of at most
        // two characters go three to a row, each followed by a space, and at most two rows are
        // filled. For example, eight entries aa through hh give "aa bb cc \ndd ee ff ", and gg and
        // hh are dropped.
        var xIndex = 0
        var yIndex = 0
        var hasShort = false
        val builder = StringBuilder()
        val length = s.size
        for (i in 0 until length) {
            val value = s[i]
            if (s[i].length <= 2) { // 如果是短文字
                if (hasShort) {
                    xIndex++
                }
                // Once a row holds three short entries, a new row starts if fewer than two rows
                // are used. Past two rows, the entry is skipped and yIndex still grows, so every
                // later short entry is skipped too.
                if (yIndex >= 3 || xIndex > 2) {
                    if (yIndex < 3 || ++xIndex > 2) {
                    } else {
                        builder.append("\n").append(value).append(" ")
                        yIndex = 0
                    }
                } else {
                    builder.append(value).append(" ")
                    if (yIndex == 0) {
                        xIndex++
                    }
                }
                yIndex++
                hasShort = false
            } else if (s[i].length > 2) { // 如果是长文字
                // A long entry takes a row to itself. For example, ["ab","cdef","gh"] gives "ab
                // \ncdef" with gh dropped, while ["abcd","ef","gh"] gives "abcd\nef " because the
                // row after a leading long entry holds just one short entry.
                xIndex++
                if (xIndex > 2) { // 超过2行，不再显示
                    // The loop ends at the first long entry that would need a third row.
                    break
                }
                if (xIndex != 1 && !hasShort) { // 如果是第一个，则不需要换行
                    builder.append("\n")
                }
                builder.append(value)
                // Only a long entry on the first row gets a trailing newline, and only when it
                // is not the last item.
                if (xIndex + 1 <= 2 && i + 1 < length) { // 是第一个或最后一个不需要换行
                    builder.append("\n")
                }
                hasShort = true
                yIndex = 0
            }
        }
        return builder.toString()
    }

    /**
     * This fills every preview text view from today's cached almanac. Many almanac string fields
     * use # between their parts, and each block below strips or splits on it.
     */
    private fun setHuangLiData() {
        val calendar = Calendar.getInstance()
        val almanacData: AlmanacData = AlmanacHelper.getCachedAlmanacData(this@HuangLi4x4ConfigActivity, calendar)
        val daysInMonth = LunarUtil.getMonthDays(almanacData.lunarYear, almanacData.lunarMonth)
        val dayGz = HuangLiTextHelper.removeHashes(almanacData.cyclicalDayStr)
        setTextViewText(R.id.tv_lunar_year, getString(R.string.alc_yueli_gz, almanacData.cyclicalYearStr, almanacData.cyclicalMonthStr, dayGz))
        setTextViewText(R.id.alc_widget_calendar_lunar, getString(R.string.alc_widget_weth_lunar, Lunar.getLunarMonthString(almanacData.lunarMonth), if (daysInMonth > 29) "大" else "小", almanacData.lunarDayStr))
        setTextViewText(R.id.tv_huangdao_label, almanacData.huangdaoStr)
        setTextViewText(R.id.tv_huangdao, almanacData.xingshenStr)
        setTextViewText(R.id.alc_normal_huangli_jishen_xi_tv, almanacData.xishenfwStr)
        setTextViewText(R.id.alc_normal_huangli_jishen_cai_tv, almanacData.caishenfwStr)
        setTextViewText(R.id.alc_normal_huangli_jishen_gui_tv, almanacData.guishenfwStr)
        setTextViewText(R.id.alc_normal_huangli_jishen_sheng_tv, almanacData.shengmenfwStr)
        setTextViewText(R.id.alc_normal_huangli_zhengchong_view, almanacData.animalzcStr)
        val yiDate = almanacData.yidata.toString()
        val jiData = almanacData.jidata.toString()
        // localeMode 4 shows all entries on one line separated by spaces, while every other mode
        // lays them out with getYiji.
        val yiText =
            if (4 == LocaleHelper.localeMode) {
                yiDate.replace("#", " ")
            } else {
                getYiji(yiDate.split("#").toTypedArray())
            }
        setTextViewText(R.id.tv_yi, yiText)
        val jiText =
            if (4 == LocaleHelper.localeMode) {
                jiData.replace("#", " ")
            } else {
                getYiji(jiData.split("#").toTypedArray())
            }
        setTextViewText(R.id.tv_ji, jiText)

        val curTheme = LocaleHelper.resolveRegion(this)
        val tgWuxing = almanacData.tianGanWuXingStr.toString()
        val dzWuxing = almanacData.diZhiWuXingStr.toString()
        // In region 3, the text from the first space onward is kept, space included. Otherwise
        // only the last character (the element) is taken.
        val tg = if (3 == curTheme) tgWuxing.substring(tgWuxing.indexOf(" "), tgWuxing.length) else tgWuxing.last()
        val dz = if (3 == curTheme) dzWuxing.subSequence(dzWuxing.indexOf(" "), dzWuxing.length) else dzWuxing.last()
        // cyclicalDayStr holds stem#branch. The stem gets tg appended and the branch gets dz, so
        // each line shows its element.
        val dayGan = almanacData.cyclicalDayStr!!.substring(0, almanacData.cyclicalDayStr!!.indexOf("#")) + tg
        val dayZhi = almanacData.cyclicalDayStr!!.substring(almanacData.cyclicalDayStr!!.indexOf("#") + 1, almanacData.cyclicalDayStr!!.length) + dz
        var nayin = almanacData.nayinwuxingStr!!
        if (nayin.contains("#")) {
            nayin = nayin.substring(0, nayin.indexOf("#"))
        }
        if (nayin.length >= 2) {
            nayin = nayin.substring(2, nayin.length)
        }
        nayin = "　$nayin"

        setTextViewText(R.id.tv_tiangan, dayGan)
        setTextViewText(R.id.tv_dizhi, dayZhi)
        setTextViewText(R.id.tv_nayin, nayin)
        val shengxiao = resources.getStringArray(R.array.oms_mmc_animals)
        val luckyzodiacs = almanacData.luckyzodiac
        // luckyzodiac holds indices into the animal names. The first name goes on line one, and
        // the next two share line two separated by two spaces.
        val shengxiaoText = shengxiao[luckyzodiacs[0]] + "\n" + shengxiao[luckyzodiacs[1]] + "  " + shengxiao[luckyzodiacs[2]]
        setTextViewText(R.id.tv_lucky_shengxiao, shengxiaoText)
        // After removing #, the first character of each year, month and day pair forms the stem
        // row together with the hour stem. The second characters form the branch row below it with
        // the hour branch.
        val rgz = almanacData.cyclicalYearStr.replace("#", "").substring(0, 1) +
            " " + almanacData.cyclicalMonthStr.replace("#", "").substring(0, 1) +
            " " + almanacData.cyclicalDayStr.replace("#", "").substring(0, 1) +
            " " + (almanacData.shichenGan)

        val rzz = almanacData.cyclicalYearStr.replace("#", "").substring(1, 2) +
            " " + almanacData.cyclicalMonthStr.replace("#", "").substring(1, 2) +
            " " + almanacData.cyclicalDayStr.replace("#", "").substring(1, 2) +
            " " + (almanacData.shichenZhi)
        setTextViewText(R.id.tv_sizhu, rgz + "\n" + rzz)

        // 彭祖
        setTextViewText(R.id.tv_pengzu, almanacData.pzGanLabel + "\n" + almanacData.pzZhiLabel)
        val taishenText = HuangLiTextHelper.replaceHashWithSeparator(this, almanacData.taishen)
        // Outside localeMode 4, the last two characters move to a second line. If anything in the
        // try block throws, tv_taishen keeps its previous text.
        if (4 != LocaleHelper.localeMode) {
            val taishenTextArray = arrayOfNulls<String>(2)
            try {
                taishenTextArray[0] = taishenText!!.substring(0, taishenText.length - 2)
                taishenTextArray[1] = taishenText.substring(taishenText.length - 2)
                setTextViewText(R.id.tv_taishen, taishenTextArray[0] + "\n" + taishenTextArray[1])
            } catch (e: Exception) {
            }
        } else {
            setTextViewText(R.id.tv_taishen, taishenText!!)
        }
        val wuhouArray = ResourceHelper.getStringArray(R.array.alc_data_wuhou)
        // almanacData.wuhou is used directly as an index into the wuhou name array.
        val wuhou = wuhouArray[almanacData.wuhou]
        setTextViewText(R.id.tv_wuhou, wuhou!!)
        try {
            val jiShen = almanacData.jishen
            // Entries split on # are grouped in fours and then joined with single spaces, and
            // substring(1) drops the leading space. With a null jishen, finalText stays empty,
            // substring(1) throws, and the view keeps its old text.
            val list = ArrayList<ArrayList<String>>()
            if (jiShen != null) {
                var item: ArrayList<String> = ArrayList()
                for (shen in jiShen.split("#")) {
                    item.add(shen)
                    if (item.size == 4) {
                        list.add(item)
                        item = ArrayList()
                    }
                }
                if (item.size > 0) {
                    list.add(item)
                }
            }
            var finalText = ""
            for (strings in list) {
                for (s in strings) {
                    finalText = "$finalText $s"
                }
            }
            finalText = finalText.substring(1)
            setTextViewText(R.id.tv_lucky_jixing, finalText)
        } catch (ignore: Exception) {
        }
        val luckyAnimalDay = ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi)
        // luHu indexes the earthly-branch names, and the chosen name is inserted into the
        // formatted string.
        val luckyAnimalDayStr = luckyAnimalDay[almanacData.luHu]
        val rluText = ResourceHelper.getFormattedString(R.string.alc_card_feixing_hulu, luckyAnimalDayStr)
        setTextViewText(R.id.tv_rilu, rluText!!)
        // The jianchu name gets 日 appended.
        setTextViewText(R.id.tv_shier_shen, almanacData.jianChuStr + "日")
    }

    /**
     * The base class calls this with the record id. 0xFFFFFFFF.toInt() is -1, and that value
     * leaves the bean's id as it was.
     */
    override fun saveWidget(id: Int) {
        var widgetBean = currentWidget
        if (widgetBean == null) {
            widgetBean = WidgetBean()
        }
        if (id != 0xFFFFFFFF.toInt()) {
            widgetBean.id = id
        }
        // A size of 4 marks this record as the 4x4 widget, and the same size is carried in the
        // WidgetSaveEvent.
        widgetBean.size = 4
        // The icon is a byte snapshot of the preview as currently rendered, so the colours and
        // opacity chosen here appear in it.
        val bitmap = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        widgetBean.icon = bitmap
        widgetBean.name = getCurrentWidgetName()
        widgetBean.type = getCurrentType()
        // The whole currentConfig is stored as JSON, including any -2 entries for default colours.
        widgetBean.config = GsonUtils.toJson(currentConfig)
        // The id returned by the database becomes the current id used by the two WidgetHelper
        // calls below.
        setCurrentId(WidgetDbUtil.getInstance(this@HuangLi4x4ConfigActivity).saveWidget(widgetBean))
        // save appWidgetId and widget bean
        WidgetHelper.saveWidgetId(getCurrentWidgetId(), getCurrentId())
        WidgetHelper.addInstalledWidget(getCurrentId(), getCurrentWidgetId())
        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))
        // The refresh runs 1.5 s later on a Handler bound to the current thread's looper, and it
        // passes the id this method received rather than the database id.
        Handler().postDelayed(
            {
                ServiceLocator.getInstance().getWidgetProvider().updateWidget(this, id, -1)
            },
            1500
        )
    }
}
