/*
 * Lets the user configure a fortune-slip home-screen widget by choosing a style thumbnail, a
 * content type, text and background colors and a name, while a live preview updates. onCreate asks
 * the view model for the widget's detail. Its rule_config JSON lists config signs, and each sign
 * is loaded separately. The widgetConfig observer then routes each result by sign to the color
 * adapters, the style thumbnails or the content-type chips. Every choice is written into the
 * shared currentConfig, which initConfig fills in initViews from the saved widget or from
 * defaults. saveWidget serializes currentConfig and a snapshot of the preview into a WidgetBean,
 * stores it, links the ids and schedules a widget refresh.
 */
package com.velviria.almanac.feature.garratix.ui

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.bean.GarraTixWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.AlcActivityGarraTixBinding
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.RoundBitmapFactory
import image.loadImage
import locale.widget.WidgetHelper
import oms.mmc.util.AppConfig
import app.util3.ScreenUtils2
import service.ServiceLocator
import garratix.GarraTixHelper
import color.ColorValidator
import de.greenrobot.event.EventBus
import java.util.Locale

class GarraTixConfigActivity : BaseWidgetConfigActivity<AlcActivityGarraTixBinding>() {
    private val viewModel by viewModels<BaseWidgetViewModel>()
    /**
     * Produces the rounded preview backgrounds at a 329 by 155 dp pixel size; every call in this
     * class passes 88 as the second argument.
     */
    private var bgBitmap = RoundBitmapFactory(ScreenUtils2.dpToPx(329f), ScreenUtils2.dpToPx(155f))
    /**
     * Used both as the background of a freshly created config and whenever currentConfig has no
     * background color.
     */
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Edited in place by every picker and serialized as-is by saveWidget, so whatever it holds at
     * save time is what gets stored.
     */
    private var currentConfig: GarraTixWidgetConfig? = null
    /**
     * Holds the style rules in thumbnail order, so the index handed to selectStyle is also the
     * child index in llStyle.
     */
    private val styleList = ArrayList<WidgetRule>()
    private var isInit = true

    /**
     * Holds the "qwnr" rules in the same order as the chips in llContent, so a list index is also
     * a chip index.
     */
    private var contentTypeList = mutableListOf<WidgetRule>()
    override fun initBinding(binding: AlcActivityGarraTixBinding) {

    }

    /**
     * Sets up the title bar, loads the config and then picks the save label and analytics event
     * names by from: 1 gets one set, any other value gets the desktop set.
     */
    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_ling_qian))

        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
        }

        // Must run before the background bitmap below, so the preview starts with the saved
        // background color rather than the default.
        initConfig()
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }

        viewBinding.tvPoe1.alpha = 0.7f
        viewBinding.tvPoe2.alpha = 0.7f

        viewBinding.btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()

            // The save path stores the trimmed name, replacing the untrimmed value the editor
            // action may have stored.
            currentWidgetName = viewBinding.tvName.text.toString().trim()

            // The screen closes only when saveToMyWidget returns true; otherwise it stays open
            // with the current edits.
            if (saveToMyWidget(this@GarraTixConfigActivity)) {
                finish()
            }
        }

        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this@GarraTixConfigActivity, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the default handling of the action run as well.
            return@setOnEditorActionListener false
        }

        viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(currentConfig?.bgColor ?: defaultBg, 88))
    }

    /**
     * Builds one selectable text chip for a content type. Clicking it passes the rule's content id
     * to selectContentType. The row and its title stay hidden until the first chip is added.
     */
    private fun addContentTypeView(name: String, id: String?) {
        val textView = TextView(this)
        val dp10 = ScreenUtils2.dpToPx(10f)
        textView.setPadding(dp10, dp10, dp10, dp10)
        textView.text = name
        textView.textSize = 18f
        textView.setTextColor(ResourceHelper.getColor(com.velviria.almanac.feature.R.color.alc_base_black))
        textView.setBackgroundResource(R.drawable.alc_wdt_radio_style)

        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.rightMargin = ScreenUtils2.dpToPx(12f)
        textView.setOnClickListener {
            selectContentType(id)
        }
        viewBinding.llContent.addView(textView, lp)

        viewBinding.tvContent.isVisible = viewBinding.llContent.childCount != 0
        viewBinding.llContent.isVisible = viewBinding.llContent.childCount != 0

    }


    /**
     * Finds the chip index by matching id against each rule's content; a later match overwrites an
     * earlier one. With no match the index stays 0, so the first chip is highlighted. Example:
     * with rules [mzlq, hdxlq] and id "hdxlq", index is 1, the second chip is selected and the
     * event label ends in _1.
     */
    private fun selectContentType(id: String?) {
        viewBinding.tvName.clearFocus()

        var index = 0
        contentTypeList.forEachIndexed { i, rule ->
            if (rule.content == id) {
                index = i
            }
        }
        for (i in 0 until viewBinding.llContent.childCount) {
            val child = viewBinding.llContent.getChildAt(i)
            child.isSelected = (i == index)
        }
        // The id is stored even when no chip matched it.
        currentConfig?.contentType = id
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_签文内容_$index")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_签文内容_$index")
        }
        // Reloads the preview texts for the newly chosen type.
        initData(id)
    }

    private fun initConfig() {
        currentConfig = currentWidget?.garraTixConfig
        if (currentConfig == null) {
            // Used when the widget has no saved garratix config. The "hdxlq" here is the same
            // content type that initData and setContentType fall back to.
            currentConfig = GarraTixWidgetConfig(
                0,
                "",
                "hdxlq",
                defaultBg,
                Color.parseColor("#FFD493")
            )
        }
        // Falls back to the default title string when there is no saved widget or it has no name.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_ling_qian)

        viewBinding.tvName.setText(currentWidgetName)
        initData(currentConfig?.contentType)
    }

    /**
     * Passes the type to GarraTixHelper, logging and ignoring any failure, and then picks a
     * language code. Texts come from the getTexts and getText family only for "hdxlq"; any other
     * value, including null, uses the Mz family. Text 0 becomes the slip index label and text 2
     * becomes the poem.
     */
    private fun initData(contentType: String?) {
        try {
            GarraTixHelper.applyContentType(this, contentType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val locale = applicationContext.resources.configuration.locale
        val language = locale.language
        val country = locale.country.lowercase(Locale.getDefault())
        // 0 for mainland Chinese, 1 for every other locale
        val langType = if ("zh" == language && "cn" == country) 0 else 1
        val contentDB = if (contentType == "hdxlq") {
            GarraTixHelper.getTexts(applicationContext, langType)
        } else {
            GarraTixHelper.getMzTexts(applicationContext, langType)
        }
        val qianName = if (contentType == "hdxlq") {
            GarraTixHelper.getText(applicationContext, 0, langType)
        } else {
            GarraTixHelper.getMzText(applicationContext, 0, langType)
        }
        val qianPoe = if (contentType == "hdxlq") {
            GarraTixHelper.getText(applicationContext, 2, langType)
        } else {
            GarraTixHelper.getMzText(applicationContext, 2, langType)
        }
        // Fills up to four lines from the start of the array, and views with no matching string
        // keep their previous text. Example: an array of size 2 sets tvQian0 and tvQian1 and
        // leaves tvQian2 and tvQian3 unchanged.
        contentDB?.let { strings ->
            if (strings.size >= 4) {
                viewBinding.tvQian3.text = strings[3]
            }
            if (strings.size >= 3) {
                viewBinding.tvQian2.text = strings[2]
            }
            if (strings.size >= 2) {
                viewBinding.tvQian1.text = strings[1]
            }
            if (strings.isNotEmpty()) {
                viewBinding.tvQian0.text = strings[0]
            }
        }
        // Splits on the full-width comma and shows only the first two pieces. Example: "A，B，C"
        // gives tvPoe1 "A" and tvPoe2 "B". Without that comma the whole text goes to tvPoe1 and
        // tvPoe2 keeps its old text.
        if (qianPoe != null && qianPoe.contains("，")) {
            val ss = qianPoe.split("，")
            viewBinding.tvPoe1.text = ss[0]
            viewBinding.tvPoe2.text = ss[1]
        } else {
            viewBinding.tvPoe1.text = qianPoe
        }
        viewBinding.tvQianIndex.text = qianName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the load that the widgetDetail observer below reacts to.
        viewModel.loadWidgetDetail(currentType)

        // rule_config is parsed as a JSON array of sign strings, and each sign triggers a separate
        // loadWidgetConfig whose result arrives on widgetConfig.
        viewModel.widgetDetail.observe(this) {
            it?.let { detail ->
                detail.rule_config?.let { config ->
                    val list =
                        Gson().fromJson<ArrayList<String>>(config, object : TypeToken<ArrayList<String>>() {}.rawType)
                    list?.forEach { sign ->
                        viewModel.loadWidgetConfig(sign)
                    }
                }
            }
        }

        // Dispatches each loaded config by its sign; signs other than these four are ignored.
        viewModel.widgetConfig.observe(this) {
            when (it.sign) {
                "bjys" -> {
                    setBgColorAdapter(getColors(it.rules))
                }

                "wzys" -> {
                    setTextColorAdapter(getColors(it.rules))
                }

                "lqpf" -> {
                    setWidgetStyle(it)
                }

                "qwnr" -> {
                    setContentType(it)
                }
            }

        }
    }

    /**
     * The first lambda opens the picker for text color (type 0). The second handles a swatch pick
     * by storing the color and repainting every text view and both dividers. Its event suffix is
     * index + 1, so the first swatch reports 1.
     */
    private val textColorAdapter =
        WidgetColorAdapter(false, {
            showColorPicker(0)
        }) { item, index ->
            currentConfig?.textColor = item
            viewBinding.tvQian0.setTextColor(item)
            viewBinding.tvQian1.setTextColor(item)
            viewBinding.tvQian2.setTextColor(item)
            viewBinding.tvQian3.setTextColor(item)

            viewBinding.tvPoe1.setTextColor(item)
            viewBinding.tvPoe2.setTextColor(item)

            viewBinding.divider1.setBackgroundColor(item)
            viewBinding.divider2.setBackgroundColor(item)
            viewBinding.tvQianIndex.setTextColor(item)
            if (from == 1) {
                uploadEvent("V570_widgetDetails_edit", "${currentType}_文字颜色_${index + 1}")
            } else {
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_文字颜色_${index + 1}")
            }
        }
    /**
     * A swatch pick redraws the rounded background with the chosen color. Here the event suffix
     * uses the raw index, and the list this adapter shows begins with the extra entry inserted by
     * setBgColorAdapter.
     */
    private val bgColorAdapter =
        WidgetColorAdapter(true, {
            showColorPicker(1)
        }) { item, index ->
            currentConfig?.bgColor = item
            viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(item, 88))
            if (from == 1) {
                uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_$index")
            } else {
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_$index")
            }
        }

    /**
     * Highlights the saved text color, or white when there is none, and hides the title and row
     * when no valid colors came back.
     */
    private fun setTextColorAdapter(list: MutableList<String>) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = textColorAdapter
        textColorAdapter.currentColor = currentConfig?.textColor ?: Color.WHITE
        textColorAdapter.setData(list)
        viewBinding.tvTextColor.isVisible = list.isNotEmpty()
        viewBinding.rvTextColor.isVisible = list.isNotEmpty()
    }

    private fun setBgColorAdapter(list: MutableList<String>) {
        // Inserts an empty entry at position 0 and shifts every color one place. Example:
        // [#FFFFFF, #000000] becomes ["", #FFFFFF, #000000]. Because of this insert the list is
        // never empty, so the visibility checks below always show the row.
        list.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.currentType = 1
        bgColorAdapter.currentColor = currentConfig?.bgColor ?: Color.WHITE
        bgColorAdapter.setData(list)
        viewBinding.tvBgColor.isVisible = list.isNotEmpty()
        viewBinding.rvBgColor.isVisible = list.isNotEmpty()
    }

    /**
     * Turns the "lqpf" rules into 62 dp thumbnails in llStyle and then reselects the saved style.
     */
    private fun setWidgetStyle(it: WidgetConfig) {
        viewBinding.llStyle.removeAllViews()
        // Only rules whose rule_sign is "lqpf" and that have content become style choices, so each
        // style index matches its thumbnail position.
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "lqpf" && rule.content != null) {
                styleList.add(rule)
            }
        }
        styleList.forEachIndexed { index, rule ->
            rule.content?.let { imageUrl ->
                val image = ImageView(this)
                image.loadImage(imageUrl)
                val dp = ScreenUtils2.dpToPx(6f)
                image.setPadding(dp, dp, dp, dp)
                image.setBackgroundResource(R.drawable.alc_wdt_style_select)
                val lp = FrameLayout.LayoutParams(
                    ScreenUtils2.dpToPx(62f),
                    ScreenUtils2.dpToPx(62f)
                )
                lp.rightMargin = ScreenUtils2.dpToPx(12f)
                image.setOnClickListener {
                    selectStyle(index, rule)
                }

                viewBinding.llStyle.addView(image, lp)
            }
        }
        // Restores the saved style by matching rule ids and falls back to the first thumbnail when
        // nothing matches. Example: a saved id equal to the third rule's id gives pos 2. This call
        // also writes style and icon into currentConfig and fires an edit event without any tap.
        if (styleList.isNotEmpty()) {
            var pos = styleList.indexOfFirst { rule ->
                rule.id == currentConfig?.style
            }
            if (pos < 0) {
                pos = 0
            }
            selectStyle(pos, styleList[pos])
        }
        viewBinding.tvStyle.isVisible = styleList.isNotEmpty()
        viewBinding.llStyle.isVisible = styleList.isNotEmpty()
    }

    /**
     * Clears the list and the chips first, so a repeated config does not duplicate them. Content
     * values other than the two known ones get an empty label.
     */
    private fun setContentType(it: WidgetConfig) {
        contentTypeList.clear()
        viewBinding.llContent.removeAllViews()
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "qwnr") {
                contentTypeList.add(rule)
                val name = when (rule.content) {
                    "mzlq" -> ResourceHelper.getString(R.string.garratix_widget_mz)
                    "hdxlq" -> ResourceHelper.getString(R.string.garratix_widget_hdx)
                    else -> {
                        ""
                    }
                }
                addContentTypeView(name, rule.content)
            }
        }
        // Selecting here also reloads the preview texts through initData, using the saved type or
        // "hdxlq".
        selectContentType(currentConfig?.contentType ?: "hdxlq")

    }

    /**
     * Highlights the thumbnail, loads the style icon, redraws the background and reapplies the
     * text color, and only then records the style id and icon. Because any exception is logged and
     * swallowed, a failure before those writes (for example a null currentConfig at the textColor
     * read) leaves the config unchanged.
     */
    private fun selectStyle(index: Int, rule: WidgetRule) {
        try {
            viewBinding.tvName.clearFocus()

            for (i in 0 until viewBinding.llStyle.childCount) {
                val child = viewBinding.llStyle.getChildAt(i)
                child.isSelected = (i == index)
            }

            val icon = rule.content
            viewBinding.ivIcon.loadImage(icon)

            viewBinding.ivBg.setImageBitmap(
                bgBitmap.createRoundBitmap(
                    currentConfig?.bgColor ?: defaultBg,
                    88
                )
            )
            val textColor = currentConfig!!.textColor
            viewBinding.tvQian0.setTextColor(textColor)
            viewBinding.tvQian1.setTextColor(textColor)
            viewBinding.tvQian2.setTextColor(textColor)
            viewBinding.tvQian3.setTextColor(textColor)

            viewBinding.tvPoe1.setTextColor(textColor)
            viewBinding.tvPoe2.setTextColor(textColor)

            viewBinding.divider1.setBackgroundColor(textColor)
            viewBinding.divider2.setBackgroundColor(textColor)
            viewBinding.tvQianIndex.setTextColor(textColor)

            currentConfig?.style = rule.id
            currentConfig?.icon = icon
            isInit = false
            if (from == 1) {
                uploadEvent("V570_widgetDetails_edit", "${currentType}_样式_${rule.id}")
            } else {
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_样式_${rule.id}")
            }
        } catch (e: Exception) {
            AppConfig.logError("GarraTixConfigActivity", e)
        }

    }

    /**
     * An id of -1 keeps the bean's existing id. Editing reuses currentWidget, so its fields are
     * overwritten in place instead of a new bean being created.
     */
    override fun saveWidget(id: Int) {
        val widgetBean = currentWidget ?: WidgetBean()
        if (id != -1) {
            widgetBean.id = id
        }
        widgetBean.size = 2
        // The stored icon is a byte snapshot of the preview layout as it currently looks.
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        widgetBean.config = GsonUtils.toJson(currentConfig)

        // The database returns the stored row id as a Long. It is narrowed to Int and then linked
        // to currentWidgetId through WidgetHelper in both calls.
        val newWidgetId = WidgetDbUtil.getInstance(this).saveWidget(widgetBean)
        currentId = newWidgetId.toInt()
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)

        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))
        // Schedules updateWidget 1500 ms later with the id argument and -1.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetUpdater()?.updateWidget(this, id, -1)
        }, 1500)
    }

    /**
     * Keeps, in their original order, the rule contents that are non-blank and pass
     * ColorValidator; a null list yields an empty list. Example: contents [a valid color, "",
     * null] yield just that color.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        return mutableListOf<String>().apply {
            list?.forEach {
                if (!it.content.isNullOrBlank() && ColorValidator.isValidColor(it.content!!)) {
                    add(it.content!!)
                }
            }
        }
    }

    /**
     * Type 0 edits the text color and any other value edits the background. The dialog starts from
     * the matching adapter's current color, and a pick updates currentConfig, the preview and that
     * adapter's currentColor, so reopening starts from the last pick. The "00" event suffix sets
     * picker choices apart from swatch indexes.
     */
    private fun showColorPicker(type: Int) {
        val colorPickerDialog = ColorPickerDialog.newInstance(if (type == 0) textColorAdapter.currentColor else bgColorAdapter.currentColor)
        colorPickerDialog.setColorPickListener(object : ColorPickerDialog.OnColorPickListener {
            override fun onColorPick(color: Int, position: Int) {
                if (type == 0) {
                    currentConfig?.textColor = color
                    viewBinding.tvQian0.setTextColor(color)
                    viewBinding.tvQian1.setTextColor(color)
                    viewBinding.tvQian2.setTextColor(color)
                    viewBinding.tvQian3.setTextColor(color)

                    viewBinding.tvPoe1.setTextColor(color)
                    viewBinding.tvPoe2.setTextColor(color)

                    viewBinding.divider1.setBackgroundColor(color)
                    viewBinding.divider2.setBackgroundColor(color)
                    viewBinding.tvQianIndex.setTextColor(color)
                    textColorAdapter.currentColor = color
                    if (from == 1) {
                        uploadEvent("V570_widgetDetails_edit", "${currentType}_文字颜色_00")
                    } else {
                        uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_文字颜色_00")
                    }
                } else {
                    currentConfig?.bgColor = color
                    viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(color, 88))
                    bgColorAdapter.currentColor = color
                    if (from == 1) {
                        uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_00")
                    } else {
                        uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                    }
                }
            }
        })
        colorPickerDialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Builds the component from the receiver class name supplied by the calendar widget updater.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(
            this,
            ServiceLocator.getInstance().calendarWidgetUpdater.widgetReceiverName()
        )
    }


}
