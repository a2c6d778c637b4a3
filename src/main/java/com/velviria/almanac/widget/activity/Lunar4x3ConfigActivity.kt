/*
 * Configuration screen for a 4x3 lunar calendar widget: it fills a live preview with today's
 * almanac data and lets the user set the title text, title background, content text and content
 * background colours and an opacity. The colour lists come from server rules: onCreate loads the
 * widget detail, each rule sign it names loads one config, and the config observer fills the
 * matching adapter. Item clicks, the free picker (through ColorPickCallback) and the seek bar all
 * write into currentConfig and repaint the preview. On save, saveWidget stores that config as
 * JSON, takes a snapshot of the preview as the icon and refreshes the home-screen widget after a
 * delay.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Observer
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
import com.velviria.almanac.base.helper.FestivalHelper
import app.device.KeyboardUtils2 as KeyboardUtils
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.HuangLiTextHelper
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityLunar4x3Binding
import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import app.util3.ScreenUtils2 as ScreenUtils
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import service.ServiceLocator
import color.ColorValidator
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

/**
 * Shares the Lunar4x3ConfigActivity fields and adapters with ColorPickCallback, which is why
 * several members are internal or public var.
 */
class Lunar4x3ConfigActivity : BaseWidgetConfigActivity<AlcActivityLunar4x3Binding>() {

    private val viewModel by viewModels<BaseWidgetViewModel>()

    /**
     * Both factories stay null until the post callback in initConfig sizes them from the laid-out
     * preview; until then every redraw through them is skipped.
     */
    var bgBitmap: RoundBitmapFactory? = null
    var titleBitmap: RoundBitmapFactory? = null
    /**
     * Holds the edited settings; -2 in any colour field is read back as "use the built-in default"
     * by setTitleColor, setContentColor and the initial bitmap drawing.
     */
    var currentConfig: CalendarConfig? = null

    /**
     * The add button opens the picker with type 0. A clicked colour of 0 is stored as -2, which
     * setTitleColor turns into white. Position 0 logs suffix 1.
     */
    internal val titleTextColorAdapter = WidgetColorAdapter(isWidget = true, addClickListener = {
        showColorPicker(0)
    }, itemClickListener = { color, position ->
        if (color == 0) {
            currentConfig?.titleTextColor = -2
        } else {
            currentConfig?.titleTextColor = color
        }
        setTitleColor()

        if (from == 1)
            uploadEvent(
                "V586_widgetDetails_edit",
                "${currentType}_标题文字颜色_${position + 1}"
            )
        else
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                "${currentType}_标题文字颜色_${position + 1}"
            )

    })
    /**
     * Unlike the text adapters, this list gets a placeholder at index 0 in setTitleBgColorAdapter,
     * and the logged suffix is position + 2, so position 0 logs 2.
     */
    internal val titleBgColorAdapter = WidgetColorAdapter(isWidget = true, addClickListener = {
        showColorPicker(1)
    }, itemClickListener = { color, position ->
        var titleClolor = color
        if (color == 0) {
            currentConfig?.titleColor = -2
            // -2 cannot be drawn, so the preview uses a fixed fallback colour while the config
            // keeps the -2 default marker.
            titleClolor = Color.parseColor("#B0230F")
        } else
            currentConfig?.titleColor = color

        titleBitmap?.createTopRoundBitmap(titleClolor, ScreenUtils.dpToPx(22f))
            ?.let { viewBinding.rlPreview.ivTopBg.setImageBitmap(it) }


        if (from == 1)
            uploadEvent(
                "V586_widgetDetails_edit",
                "${currentType}_标题背景颜色_${position + 2}"
            )
        else
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                "${currentType}_标题背景颜色_${position + 2}"
            )

    })
    /**
     * Same as the title text adapter but for the content text. Picker type 2, and a 0 colour is
     * stored as -2, which setContentColor resolves into its two fixed default colours.
     */
    internal val colorAdapter = WidgetColorAdapter(isWidget = true, addClickListener = {
        showColorPicker(2)
    }, itemClickListener = { color, position ->
        if (color == 0) {
            currentConfig?.textColor = -2
        } else {
            currentConfig?.textColor = color
        }
        setContentColor()
        if (from == 1)
            uploadEvent(
                "V586_widgetDetails_edit",
                "${currentType}_文字颜色_${position + 1}"
            )
        else
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                "${currentType}_文字颜色_${position + 1}"
            )

    })
    /**
     * Bottom background counterpart of titleBgColorAdapter: picker type 3, a leading placeholder,
     * a fixed fallback for the preview and a position + 2 suffix.
     */
    internal val bgColorAdapter = WidgetColorAdapter(isWidget = true, addClickListener = {
        showColorPicker(3)
    }, itemClickListener = { color, position ->
        var bgColor = color
        if (color == 0) {
            currentConfig?.bgColor = -2
            bgColor = Color.parseColor("#FFFFFF")
        } else
            currentConfig?.bgColor = color
        bgBitmap?.createBottomRoundBitmap(bgColor, ScreenUtils.dpToPx(22f))
            ?.let { viewBinding.rlPreview.ivBottomBg.setImageBitmap(it) }

        if (from == 1)
            uploadEvent(
                "V586_widgetDetails_edit",
                "${currentType}_背景颜色_${position + 2}"
            )
        else
            uploadEvent(
                "V586_widgetDetails_desktop_edit",
                "${currentType}_背景颜色_${position + 2}"
            )

    })

    override fun initBinding(binding: AlcActivityLunar4x3Binding) {
    }

    /**
     * Wires the title bar, save button and name field, and fills the preview through initConfig
     * before any adapter is populated.
     */
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_lunar_4x3))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V586_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetService().showWidgetDialog(supportFragmentManager)
        }

        // The seek bar works in percent; progress / 100f gives the view alpha, so 100 is fully
        // opaque and 0 is invisible.
        viewBinding.sbAlpha.max = 100
        initConfig()

        // from == 1 picks the save-button text and the event name family; every other value uses
        // the desktop variants.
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
            // Clearing focus and reading the field here picks up a name that was typed without
            // pressing Done.
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // saveToMyWidget comes from the base class; the screen closes only when it returns
            // true.
            if (saveToMyWidget(this)) finish()
        }

        // On Done the typed name is stored untrimmed, while the save button stores it trimmed.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            return@setOnEditorActionListener false
        }
    }

    /**
     * The widget class comes from the widget service rather than a direct reference.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().getWidgetService().getLunar4x3WidgetClass())
    }

    /**
     * Loads or creates the config, fills every preview text from today's almanac data, applies the
     * stored colours and opacity, and hooks the opacity seek bar.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.calendarConfig
        // A new widget gets a fresh CalendarConfig(100); an existing one reuses its stored
        // calendarConfig.
        if (currentConfig == null) {
            currentConfig = CalendarConfig(100)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_lunar_4x3)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        // 顶部
        val now: Calendar = Calendar.getInstance()
        // Every preview text is built from this single AlmanacData for the current moment.
        val almanacData = AlmanacHelper.getCachedAlmanacData(this, now)
        // solarMonth is shifted by one before display, so a stored 0 shows as 1.
        val date = "${almanacData.solarYear}年${almanacData.solarMonth + 1}月"
        viewBinding.rlPreview.alcWdtDateText.text = date
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so the index runs 0 to 6 and the array needs seven
        // entries starting with Sunday.
        val week =
            ResourceHelper.getStringArray(R.array.almanac_week_cn)[now.get(Calendar.DAY_OF_WEEK) - 1]
        viewBinding.rlPreview.alcWdtWeekText.text = week
        // 日期
        val lunarDate = Lunar.getLunarMonthString(almanacData.lunarMonth) + almanacData.lunarDayStr
        viewBinding.rlPreview.alcWdtLunarText.text = lunarDate
        // 节气
        // 前面是否有节、气
        if (almanacData.jieqi != -1) {
            val dateTimeStr = almanacData.jieQiTimeStr
            setTextViewText(R.id.alc_wdt_fes_text, dateTimeStr)
        } else {
            // 获得下一个节气
            val nextAlm = getNextSolarTerms(this, almanacData, true)
            val name = FestivalHelper.getSolarTermName(nextAlm.jieqi)
            // 与下一个节、气相差天数
            val diffDays: Int = DateUtils.daysBetween(almanacData.solar, nextAlm.solar)
            val next: Calendar = almanacData.solar.clone() as Calendar
            next.add(Calendar.DAY_OF_MONTH, diffDays)
            setTextViewText(
                R.id.alc_wdt_fes_text,
                String.format("距%s%s天", name, abs(diffDays))
            )
        }
        // 喜神
        setTextViewText(R.id.alc_normal_huangli_jishen_xi_tv, almanacData.xishenfwStr)
        // 财神
        setTextViewText(R.id.alc_normal_huangli_jishen_cai_tv, almanacData.caishenfwStr)
        // 贵神
        setTextViewText(R.id.alc_normal_huangli_jishen_gui_tv, almanacData.guishenfwStr)
        // 生门
        setTextViewText(R.id.alc_normal_huangli_jishen_sheng_tv, almanacData.shengmenfwStr)
        viewBinding.rlPreview.alcWdtYiContentText.text =
            HuangLiTextHelper.replaceHashWithSpace(almanacData.yidata.toString())
        viewBinding.rlPreview.alcWdtJiContentText.text =
            HuangLiTextHelper.replaceHashWithSpace(almanacData.jidata.toString())
//初始化透明度
        viewBinding.rlPreview.ivTopBg.alpha = (currentConfig?.alpha ?: 100) / 100f
        // Both background images share one opacity; with no config both fall back to 100, i.e.
        // 1.0.
        viewBinding.rlPreview.ivBottomBg.alpha = (currentConfig?.alpha ?: 100) / 100f
//初始化内容颜色
        setTitleColor()
        setContentColor()
//初始化bitmap
        viewBinding.rlPreview.root.post {
            // Runs in the post callback so rlTop and rlBottom report their laid-out sizes instead
            // of zero.
            titleBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.rlTop.width,
                viewBinding.rlPreview.rlTop.height
            )
            // With -2 no bitmap is drawn here, so the top image keeps whatever the layout
            // provides.
            if (currentConfig?.titleColor != -2) {
                titleBitmap?.createTopRoundBitmap(
                    currentConfig!!.titleColor,
                    ScreenUtils.dpToPx(22f)
                )?.let { viewBinding.rlPreview.ivTopBg.setImageBitmap(it) }
            }

            bgBitmap = RoundBitmapFactory(
                viewBinding.rlPreview.rlBottom.width,
                viewBinding.rlPreview.rlBottom.height
            )
            if (currentConfig?.bgColor != -2) {
                bgBitmap?.createBottomRoundBitmap(
                    currentConfig!!.bgColor,
                    ScreenUtils.dpToPx(22f)
                )?.let { viewBinding.rlPreview.ivBottomBg.setImageBitmap(it) }

            }
        }
        // Seeds the seek bar and label from the stored opacity before the listener is attached.
        viewBinding.sbAlpha.progress = currentConfig?.alpha ?: 100
        viewBinding.tvAlphaValue.text = (currentConfig?.alpha ?: 100).toString() + "%"
        // Each change is applied to both images and to currentConfig at once, so a save captures
        // the last slider value.
        viewBinding.sbAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewBinding.rlPreview.ivTopBg.alpha = progress / 100f
                viewBinding.rlPreview.ivBottomBg.alpha = progress / 100f
                currentConfig?.alpha = progress
                viewBinding.tvAlphaValue.text = progress.toString() + "%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Returns the almanac data of the next solar term: today if it is one and hasCurrent is true,
     * else the earlier unpassed term of this month, else the first term of next month.
     */
    private fun getNextSolarTerms(context: Context, almanacData: AlmanacData, hasCurrent: Boolean): AlmanacData {
        if (hasCurrent && almanacData.jieqi != -1) {
            return almanacData
        }
        val clone = Calendar.getInstance()
        clone.time = almanacData.solar.time
        // compareDays < 0 means the day lies before that term, so the jie of the month is tried
        // first and then the qi.
        return if (DateUtils.compareDays(clone, almanacData.jieInMonth) < 0) {
            AlmanacHelper.getCachedAlmanacData(context, almanacData.jieInMonth)!!
        } else if (DateUtils.compareDays(clone, almanacData.qiInMonth) < 0) {
            AlmanacHelper.getCachedAlmanacData(context, almanacData.qiInMonth)!!
        } else {
            // Calendar rolls the year, so December plus one month becomes January of the next year
            // with MONTH 0 and index 0; May (MONTH 4) becomes June and index 10.
            clone.add(Calendar.MONTH, 1)
            val month = clone[Calendar.MONTH] * 2
            AlmanacHelper.getCachedAlmanacData(context, Lunar.getSolarTermCalendar(clone[Calendar.YEAR], month))!!
        }
    }


    /**
     * Reuses the loaded widget bean when editing, or starts a new one; the database id it returns
     * becomes currentId.
     */
    override fun saveWidget(widgetId: Int) {
        val widgetBean = currentWidget ?: WidgetBean()
        // -1 means no widget id was supplied, so the bean keeps its existing id.
        if (widgetId != -1) {
            widgetBean.id = widgetId
        }
        widgetBean.size = 5
        // The icon is a snapshot of the preview as it looks at save time, including the chosen
        // colours and opacity.
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview.root)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        widgetBean.config = GsonUtils.toJson(currentConfig)
        currentId = WidgetDbUtil.getInstance(this)
            .saveWidget(widgetBean)
        // Links the home-screen widget id to the saved record in both directions before the
        // refresh is posted.
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault()
            .post(WidgetSaveEvent(widgetBean.size))
        // 延迟刷新桌面插件
        Handler().postDelayed({
            // The refresh runs 1500 ms later and passes the widgetId parameter, not the currentId
            // just saved.
            ServiceLocator.getInstance().getWidgetService().refreshWidget(this, widgetId, -1)
        }, 1500L)
    }


    /**
     * Keeps only the non-blank rule contents that ColorValidator accepts; a null list or one with
     * no valid colours gives an empty list.
     */
    private fun getColors(configs: List<WidgetRule>?): MutableList<String> {
        val newColors = arrayListOf<String>()
        configs?.forEach {
            val value = it.content
            if (!value.isNullOrBlank()) {
                if (ColorValidator.isValidColor(value))
                    newColors.add(value)
            }

        }
        return newColors
    }

    //背景颜色
    private fun setBgColorAdapter(newColors: MutableList<String>) {
        // The placeholder goes in before the visibility check, so this list is never empty and its
        // label and list always show.
        newColors.add(0, "")
        viewBinding.rvBgColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        // Both background adapters set currentType to 1; the text adapters leave it unchanged.
        bgColorAdapter.currentType = 1
        bgColorAdapter.currentColor = currentConfig?.bgColor ?: -2
        bgColorAdapter.data = newColors
        viewBinding.tvBgColor.visibility = if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Text lists get no placeholder, so an empty rule result hides both the label and the list.
     */
    private fun setTextColorAdapter(newColors: MutableList<String>?) {
        viewBinding.rvTextColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        // The fallback here is -1, while the background adapters fall back to -2.
        colorAdapter.currentColor = currentConfig?.textColor ?: -1
        colorAdapter.data = newColors
        viewBinding.tvTextColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTextColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    //标题背景颜色
    private fun setTitleBgColorAdapter(newColors: MutableList<String>) {
        // Same layout as setBgColorAdapter but for the title background; the placeholder shifts
        // the colours by one, which the position + 2 event suffix follows.
        newColors.add(0, "")
        viewBinding.rvTitleBgColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleBgColor.adapter = titleBgColorAdapter
        titleBgColorAdapter.currentType = 1
        titleBgColorAdapter.currentColor = currentConfig?.titleColor ?: -2
        titleBgColorAdapter.data = newColors
        viewBinding.tvTitleBgColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTitleBgColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Title text counterpart of setTextColorAdapter.
     */
    private fun setTitleTextColorAdapter(newColors: MutableList<String>?) {
        viewBinding.rvTitleTextColor.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTitleTextColor.adapter = titleTextColorAdapter
        titleTextColorAdapter.currentColor = currentConfig?.titleTextColor ?: -1
        titleTextColorAdapter.data = newColors
        viewBinding.tvTitleTextColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTitleTextColor.visibility =
            if (newColors.isNullOrEmpty()) View.GONE else View.VISIBLE
    }


    /**
     * Seeds the dialog with the adapter's current colour and passes type on unchanged, so the
     * codes here must match ColorPickCallback.
     */
    private fun showColorPicker(type: Int) {
        var color: Int = 0
        when (type) {
            0 -> color = titleTextColorAdapter.currentColor
            1 -> color = titleBgColorAdapter.currentColor
            2 -> color = colorAdapter.currentColor
            else -> color = bgColorAdapter.currentColor
        }
        // showNow adds the dialog synchronously under the tag "colorPicker".
        ColorPickerDialog.newInstance(color).apply {
            setColorPickListener(ColorPickCallback(type, this@Lunar4x3ConfigActivity))
            showNow(this@Lunar4x3ConfigActivity.supportFragmentManager, "colorPicker")
        }
    }

    /**
     * Paints only the date and week texts.
     */
    internal fun setTitleColor() {
        // Both -2 and a null config give white.
        val titleColor = if (currentConfig?.titleTextColor != -2) {
            currentConfig?.titleTextColor ?: Color.WHITE
        } else {
            Color.WHITE
        }
        setTextColor(R.id.alc_wdt_date_text, titleColor)
        setTextColor(R.id.alc_wdt_week_text, titleColor)
    }


    /**
     * With -2 the day text gets its own fixed colour and every other text a second fixed colour. A
     * real colour goes to all texts, day included. A null config counts as not -2, so the fallback
     * colour goes to all of them.
     */
    internal fun setContentColor() {
        var color = if (currentConfig?.textColor == -2) {
            setTextColor(R.id.alc_wdt_day_text, Color.parseColor("#B0230F"))
            Color.parseColor("#1B1E27")
        } else {
            currentConfig?.textColor ?: Color.parseColor("#1B1E27")
        }
        // Without this check the -2 branch's separate day colour would be overwritten.
        if (currentConfig?.textColor != -2) {
            setTextColor(R.id.alc_wdt_day_text, color)
        }
        setTextColor(R.id.alc_wdt_lunar_text, color)
        setTextColor(R.id.alc_wdt_fes_text, color)
        setTextColor(R.id.alc_wdt_yi_content_text, color)
        setTextColor(R.id.alc_wdt_ji_content_text, color)

        setTextColor(R.id.alc_normal_huangli_jishen_xi_tv, color)
        setTextColor(R.id.alc_normal_huangli_jishen_cai_tv, color)
        setTextColor(R.id.alc_normal_huangli_jishen_gui_tv, color)
        setTextColor(R.id.alc_normal_huangli_jishen_sheng_tv, color)
    }


    /**
     * Sets up three observers: the detail leads to config loads, each config fills one control,
     * and the pull state drives the loading dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is made before the observers are attached; LiveData still delivers the
        // latest value once they are.
        viewModel.loadWidgetDetail(currentType)
        viewModel.widgetDetail.observe(this, Observer { widgetDetail ->
            val ruleConfig = widgetDetail?.rule_config
            // rule_config is a JSON array of rule signs; each one gets its own loadWidgetConfig
            // call.
            val list = ruleConfig?.let {
                Gson().fromJson<ArrayList<String>>(
                    it,
                    object : TypeToken<ArrayList<String>?>() {}.rawType
                )
            }
            list?.forEach {
                viewModel.loadWidgetConfig(it)
            }
            // With no signs no config load follows, so the loading dialog is closed here.
            if (list.isNullOrEmpty()) {
                dismissLoadingDialog()
            }
        })

        viewModel.widgetConfig.observe(this, Observer {
            // Each sign maps to one control; "tmd" only reveals the opacity controls, and unknown
            // signs are ignored.
            when (it.sign) {
                "btbjys" -> setTitleBgColorAdapter(getColors(it.rules))
                "tmd" -> {
                    viewBinding.tvAlpha.visibility = View.VISIBLE
                    viewBinding.sbAlpha.visibility = View.VISIBLE
                }
                "bjys" -> setBgColorAdapter(getColors(it.rules))
                "btys" -> setTitleTextColorAdapter(getColors(it.rules))
                "wzys" -> setTextColorAdapter(getColors(it.rules))
            }
        })
        // Any state other than LOADING closes the dialog, errors included.
        viewModel.pullState.observe(this, Observer {
            if (it.loadingState == LoadingState.LOADING) {
                showDefaultLoadingDialog()
            } else {
                dismissLoadingDialog()
            }

        })
    }
}
