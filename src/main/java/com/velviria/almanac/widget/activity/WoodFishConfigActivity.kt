/*
 * Configures a wooden fish home-screen widget. The view model loads the widget's rule names, and
 * each config group that comes back (text colours, background colours, styles, sounds) fills its
 * own picker. Every choice is written into currentConfig, which starts from the saved widget or a
 * default built in initConfig, and the preview views mirror it; saveWidget then stores
 * currentConfig as JSON. Sounds are downloaded one after another before one is selected, and most
 * choices send an analytics event whose name depends on whether from is 1.
 */
package com.velviria.almanac.widget.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import account.VipManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.bean.WidgetStyle
import com.velviria.almanac.base.bean.WoodenFishConfig
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.divider.LinearDecoration
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.RoundBitmapFactory
import com.velviria.almanac.widget.databinding.AlcActivityWoodFishBinding
import com.velviria.almanac.widget.databinding.WidgetStyleWoodfishBinding
import com.velviria.almanac.modelnterface.module.http.HttpCallback
import com.velviria.base.http.HttpRequest
import error.ErrorInfo
import app.net.DownloadManager2
import image.loadImage
import image.loadSvgaImage
import service.ServiceLocator
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import oms.mmc.util.AppConfig
import widget.SoundPlayer
import widget.WidgetSoundStore
import color.ColorValidator
import java.io.File
import java.lang.reflect.Type

class WoodFishConfigActivity : BaseWidgetConfigActivity<AlcActivityWoodFishBinding>() {
    /**
     * Tap counter shown in the preview; selectStyle resets it to 0.
     */
    private var count = 0
    /**
     * Working copy of the widget settings, public so WoodFishColorPickListener can write into it;
     * initConfig always leaves it non-null.
     */
    var currentConfig: WoodenFishConfig? = null

    private val viewModel: BaseWidgetViewModel by viewModels()

    /**
     * Builds the 155 dp square preview background bitmap from a colour.
     */
    var bgBitmap = RoundBitmapFactory(ScreenUtils2.dpToPx(155f), ScreenUtils2.dpToPx(155f))

    /**
     * Fallback preview background when the config or its bgColor is null.
     */
    private var defaultBg = Color.parseColor("#FFF1E2")

    /**
     * Kept as a field so initViews can remove it before adding it again, which stops the spacing
     * from stacking.
     */
    private var itemDecoration = LinearDecoration().setSizeDp(5f)

    override fun getWidgetComponent() =
        ComponentName(this, ServiceLocator.getInstance().getWidgetService().getWidgetProviderClass())

    /**
     * Style rules in display order; an index into this list is what currentConfig.style stores.
     */
    private var styleList = ArrayList<WidgetRule>()
    /**
     * Sound rules still in play; rules whose download fails are removed.
     */
    private var soundList = ArrayList<WidgetRule>()
    /**
     * Position of the next sound that downloadFile fetches.
     */
    private var soundIndex = 0

    /**
     * Created on first use; a tapped sound goes through selectSound, so the VIP check applies to
     * taps too.
     */
    private val soundAdapter by lazy {
        WidgetStyleAdapter("gj_dzmy") { rule ->
            selectSound(rule)
        }
    }

    /**
     * Records the local file path under the rule id, adds the rule to the adapter, and shows the
     * sound row and its title once there is an item. It then moves on to the next download.
     */
    private fun addSoundView(file: File, rule: WidgetRule) {
        WidgetSoundStore.saveSoundPath(rule.id, file.absolutePath)
        soundAdapter.addNotify(rule)
        viewBinding.tvSound.visibility = if (soundAdapter.itemCount == 0) View.GONE else View.VISIBLE
        viewBinding.rvSound.visibility = if (soundAdapter.itemCount == 0) View.GONE else View.VISIBLE
        // Advancing before the next call is what moves the chain forward; without it, the same
        // cached file would be added again and again.
        soundIndex++
        downloadFile()
    }

    /**
     * Fetches the sounds in soundList one at a time, in order, driven by soundIndex. Each finished
     * item calls back through addSoundView, which advances the index and calls this again; a
     * failed one is removed from soundList and the chain goes on at the same index.
     */
    private fun downloadFile() {
        if (soundIndex >= soundList.size) {
            // All sounds are ready: select the configured one, or the first. None is left when every
            // download failed.
            val selectIndex = soundList.indices.lastOrNull {
                // Picks the last index whose id matches the saved sound. For example, ids [3, 7,
                // 9] with a saved sound of 7 give index 1, and no match gives 0.
                soundList[it].id == currentConfig?.sound
            } ?: 0
            // Guards the empty list, where the fallback 0 is not a valid index.
            if (selectIndex < soundList.size) {
                selectSound(soundList[selectIndex])
            }
            return
        }
        val rule = soundList[soundIndex]
        // If the content yields null, the chain ends at this rule, so later sounds are not fetched
        // and none is selected.
        val style = GsonUtils.fromJson(rule.content, WidgetStyle::class.java) ?: return

        // A file already on disk from an earlier download is reused without a request.
        val webFile = WidgetSoundStore.getSoundFile(this, rule.id)
        if (webFile.exists()) {
            addSoundView(webFile, rule)
            return
        }

        val builder = HttpRequest.Builder(style.url)
        // Downloads into the path the store reported, so a later open finds the file through the
        // exists check above.
        DownloadManager2.getInstance(this).download(builder.build(), webFile.absoluteFile, object : HttpCallback(this) {
            override fun onSuccess(filePath: String) {
                addSoundView(webFile, rule)
            }

            // A sound that fails to download is left out, and the chain goes on with the next one.
            override fun onError(error: ErrorInfo) {
                // Removing instead of advancing leaves soundIndex pointing at what was the next
                // rule.
                soundList.remove(rule)
                downloadFile()
            }
        })
    }

    /**
     * Keeps only the rules whose content is a non-blank colour string, in their original order; a
     * null list gives an empty result.
     */
    private fun getColors(data: List<WidgetRule>?): MutableList<String> {
        val colors: MutableList<String> = java.util.ArrayList<String>()
        data?.forEach {
            val content = it.content
            if (!content.isNullOrBlank() && ColorValidator.isColor(content)) {
                colors.add(content)
            }
        }
        return colors
    }

    /**
     * 界面数据
     */
    private fun initConfig() {
        // Starts from the saved widget's config; otherwise builds a default whose style comes from
        // the last two characters of currentType.
        currentConfig = currentWidget?.woodFishConfig
        if (currentConfig == null) {
            var style = 0
            try {
                // For example, a type ending in "03" gives style 3, and a non-numeric ending gives
                // 0. A type shorter than two characters makes substring throw, which the catch
                // turns into style 0.
                style = currentType?.substring(currentType!!.length - 2)?.toIntOrNull() ?: 0
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            currentConfig = WoodenFishConfig(
                style,
                "",
                getString(R.string.alc_wdt_wood_fish_tips)
            )
        }

        // Uses the saved name, or the default widget title for a new widget.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_wood_fish)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        viewBinding.etTips.clearFocus()
        viewBinding.etTips.clearFocus()
        viewBinding.tvTips.text = currentConfig?.tips
        viewBinding.etTips.setText(currentConfig?.tips)
        // Draws the saved background, or defaultBg when none is set, until the style list arrives
        // and selectStyle may redraw it.
        viewBinding.ivBg.setImageBitmap(bgBitmap.createBitmap(currentConfig?.bgColor ?: defaultBg, ScreenUtils2.dpToPx(22f)))
    }

    override fun initBinding(binding: AlcActivityWoodFishBinding) {
    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_wood_fish))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V570_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetService().showWidgetGuide(supportFragmentManager)
        }

        // Fills currentConfig and the name and tips views before the handlers below are set up.
        initConfig()


        val tipsAnim = AnimationUtils.loadAnimation(this, R.anim.alc_wood_fish_tips)
        val scaleAnim = AnimationUtils.loadAnimation(this, R.anim.alc_wood_fish_scale_anim)

        // from == 1 chooses both the button text and the event name prefix used across this
        // screen.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }
        // Each tap increments the counter, copies the trimmed tips text to the preview, replays
        // both animations, and plays the selected sound.
        viewBinding.ivIcon.setOnClickListener {
            count++
            viewBinding.tvCount.text = "${count}次"
            viewBinding.tvTips.text = viewBinding.etTips.text.toString().trim()
            viewBinding.ivIcon.startAnimation(scaleAnim)
            viewBinding.tvTips.startAnimation(tipsAnim)
            // Paths are stored by addSoundView; a null or blank result plays nothing.
            val webUrl = WidgetSoundStore.getSoundPath(currentConfig?.sound ?: -1)
            if (!webUrl.isNullOrBlank()) {
                SoundPlayer.getInstance().play(webUrl)
            }
        }

        // Mirrors typing into the preview as it happens; the text reaches the config only when
        // Save is pressed.
        viewBinding.etTips.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.tvTips.text = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        viewBinding.rvSound.removeItemDecoration(itemDecoration)
        viewBinding.rvSound.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvSound.addItemDecoration(itemDecoration)
        viewBinding.rvSound.adapter = soundAdapter

        // Copies the trimmed tips and name into state before saveToMyWidget, whose result decides
        // whether the screen closes.
        viewBinding.btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            currentConfig?.tips = viewBinding.etTips.text.toString().trim()
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) {
                finish()
            }
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }
    }

    /**
     * Text colour swatches: the first lambda opens the custom picker with type 0, and the second
     * applies a preset. Preset events report pos + 1, so pos 0 is sent as 1.
     */
    val colorAdapter: WidgetColorAdapter = WidgetColorAdapter(false, {
        showColorPicker(0)
    }, { color, pos ->
        currentConfig?.textColor = color
        viewBinding.tvTips.setTextColor(color)
        viewBinding.tvCount.setTextColor(color)
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_文字颜色_${pos + 1}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_文字颜色_${pos + 1}")
        }
    })

    /**
     * Background swatches open the picker with type 1, and presets report pos + 2, so pos 1 is
     * sent as 3.
     */
    val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(true, {
        showColorPicker(1)
    }, { color, pos ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap.createBitmap(color, ScreenUtils2.dpToPx(22f)))
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_${pos + 2}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_${pos + 2}")
        }
    })

    private fun showColorPicker(colorType: Int) {
        // The dialog opens on the colour currently marked in the matching adapter.
        val dialog = ColorPickerDialog.newInstance(if (colorType == 0) colorAdapter.currentColor else bgColorAdapter.currentColor)
        dialog.setColorPickListener(WoodFishColorPickListener(colorType, this))
        // showNow commits the fragment transaction at once instead of scheduling it.
        dialog.showNow(supportFragmentManager, "colorPicker")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rule_config in the loaded detail is a JSON array of strings; each one is requested
        // separately, and the results arrive through widgetConfig.
        viewModel.loadWidgetDetail(currentType)
        viewModel.widgetDetail.observe(this, FunctionObserver {
            val rules = it?.rule_config?.run {
                Gson().fromJson<ArrayList<String>>(this, object : TypeToken<ArrayList<String>>() {}.rawType as Type)
            }
            rules?.forEach { rule ->
                viewModel.loadWidgetConfig(rule)
            }
            // A null or empty rule list produces no widgetConfig callbacks, so the loading dialog
            // is closed here.
            if (rules.isNullOrEmpty()) {
                dismissLoadingDialog()
            }
        })

        // Each config group arrives on its own and is routed by its sign; unknown signs are
        // ignored.
        viewModel.widgetConfig.observe(this, FunctionObserver {
            when (it.sign) {
                "wzys" -> {
                    setTextColorAdapter(getColors(it.rules))
                }
                "bjys" -> {
                    setBgColorAdapter(getColors(it.rules))
                }
                "mypf" -> {
                    setWoodFishStyle(it)
                }
                "ys" -> {
                    setWoodFishSound(it)
                }
            }
        })

        // Any state other than LOADING closes the dialog.
        viewModel.pullState.observe(this, FunctionObserver {
            when (it.loadingState) {
                LoadingState.LOADING -> showLoadingDialog()
                else -> dismissLoadingDialog()
            }
        })
    }

    /**
     * An empty entry goes at index 0 ahead of the colours, so the list is never empty and the
     * title and row are always shown.
     */
    private fun setBgColorAdapter(colorList: MutableList<String>) {
        colorList.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        // Uses -2 when bgColor is null; selectStyle reads -2 as "take the style's colour".
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)
        bgColorAdapter.setData(colorList)
        viewBinding.tvBgColor.visibility = if (colorList.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (colorList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * No entry is prepended here, so an empty list hides this row and its title.
     */
    private fun setTextColorAdapter(colorList: MutableList<String>?) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = colorAdapter
        colorAdapter.setCurrentColor(currentConfig?.textColor ?: -1)
        colorAdapter.setData(colorList)
        viewBinding.tvTextColor.visibility = if (colorList.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvTextColor.visibility = if (colorList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Applies the style at pos: marks its cell as selected, loads its icon, sets both colours,
     * stores pos and the icon in the config, and resets the tap counter.
     */
    private fun selectStyle(pos: Int, rule: WidgetRule?) {
        try {
            // A VIP style chosen by a non-VIP user opens the VIP page and falls back to the first
            // style.
            if (rule?.is_vip == 1 && !VipManager.isVip()) {
                ServiceLocator.getInstance().getVipService().openVipPage(this)
                selectStyle(0, styleList[0])
                return
            }
            // If the content does not parse or a colour string is invalid, the exception is logged
            // by the catch, and the event below is still sent.
            val style = GsonUtils.fromJson(rule?.content, WoodFishStyle::class.java)

            (0 until viewBinding.llStyle.childCount).forEach {
                viewBinding.llStyle.getChildAt(it).isSelected = pos == it
            }

            viewBinding.etTips.clearFocus()
            viewBinding.tvName.clearFocus()
            viewBinding.ivIcon.loadImage(style.icon)
            // On first load the saved colours are kept unless they are -2; otherwise the style's colours apply
            if (isInit && (currentConfig?.bgColor != -2)) {
                viewBinding.ivBg.setImageBitmap(bgBitmap.createBitmap(currentConfig?.bgColor ?: defaultBg, ScreenUtils2.dpToPx(22f)))
            } else {
                currentConfig?.bgColor = Color.parseColor(style.bgColor)
                viewBinding.ivBg.setImageBitmap(bgBitmap.createBitmap(Color.parseColor(style.bgColor), ScreenUtils2.dpToPx(22f)))
            }
            if (isInit && (currentConfig?.textColor != -2)) {
                viewBinding.tvTips.setTextColor(currentConfig?.textColor ?: Color.parseColor(style.textColor))
                viewBinding.tvCount.setTextColor(currentConfig?.textColor ?: Color.parseColor(style.textColor))
            } else {
                currentConfig?.textColor = Color.parseColor(style.textColor)
                viewBinding.tvTips.setTextColor(Color.parseColor(style.textColor))
                viewBinding.tvCount.setTextColor(Color.parseColor(style.textColor))
            }
            // The index is saved rather than the rule id, so restoring it matches the same style
            // only while the rules come back in the same order.
            currentConfig?.style = pos
            currentConfig?.icon = style.icon
            colorAdapter.setCurrentColor(currentConfig?.textColor ?: -2)
            bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -2)
            // Changing style restarts the count, and clearing isInit makes every later selection
            // take the style's colours.
            count = 0
            isInit = false
        } catch (ex: Exception) {
            AppConfig.logError("", ex.message, ex)
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_样式_${styleList[pos].id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_样式_${styleList[pos].id}")
        }
    }

    /**
     * True until the first style is applied, which lets selectStyle keep the saved colours on
     * first load.
     */
    private var isInit = true

    /**
     * Rebuilds the style row from the rules signed mypf, reapplies the saved style index, and
     * wires the reset button.
     */
    private fun setWoodFishStyle(it: WidgetConfig) {
        styleList.clear()
        viewBinding.llStyle.removeAllViews()
        // The style's position in styleList becomes the saved style and the index passed on click.
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "mypf") {
                // The index is taken before the add, so it equals this rule's position in
                // styleList.
                val styleIdx = styleList.size
                styleList.add(rule)
                val style = GsonUtils.fromJson(rule.content, WoodFishStyle::class.java)
                if (style != null) {
                    val view = WidgetStyleWoodfishBinding.inflate(layoutInflater)
                    view.ivIcon.loadSvgaImage(style.img)
                    // Each cell is 62 dp square, with a 12 dp gap on its right.
                    val params = FrameLayout.LayoutParams(ScreenUtils2.dpToPx(62f), ScreenUtils2.dpToPx(62f))
                    params.rightMargin = ScreenUtils2.dpToPx(12f)
                    view.rlContainer.setOnClickListener {
                        selectStyle(styleIdx, rule)
                    }
                    view.tvVip.visibility = if (rule.is_vip == 1) View.VISIBLE else View.GONE
                    viewBinding.llStyle.addView(view.root, params)
                }
            }
        }
        // A saved index beyond the current list selects nothing.
        val styleIndex = currentConfig?.style ?: 0
        if (styleIndex < styleList.size) {
            selectStyle(styleIndex, styleList[styleIndex])
        }
        viewBinding.llStyleTitle.visibility = if (styleList.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewBinding.llStyle.visibility = if (styleList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Reset selects the first style and the first sound, each only if it exists. Because
        // isInit is false by then, the colours come from that style.
        viewBinding.ivReset.setOnClick {
            if (styleList.isNotEmpty()) {
                selectStyle(0, styleList[0])
            }
            if (soundList.isNotEmpty()) {
                selectSound(soundList[0])
            }
        }
    }

    /**
     * A VIP sound chosen by a non-VIP user opens the VIP page and leaves the current selection
     * unchanged.
     */
    private fun selectSound(rule: WidgetRule) {
        if (rule.is_vip == 1 && !VipManager.isVip()) {
            ServiceLocator.getInstance().getVipService().openVipPage(this)
            return
        }
        soundAdapter.setCurrentSelect(rule.id)
        viewBinding.etTips.clearFocus()
        viewBinding.tvName.clearFocus()
        // Stores the rule id, which the tap handler uses to look up the file to play.
        currentConfig?.sound = rule.id
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_音色_${rule.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_音色_${rule.id}")
        }
    }

    /**
     * Keeps the rules signed ys in server order and starts the download chain at the first one. An
     * empty list starts nothing, so no sound is selected.
     */
    private fun setWoodFishSound(it: WidgetConfig) {
        soundList.clear()
        it.rules?.forEachIndexed { index, rule ->
            if (rule.rule_sign == "ys") {
                soundList.add(rule)
            }
        }
        if (soundList.isNotEmpty()) {
            soundIndex = 0
            downloadFile()
        }
    }

    /**
     * Writes the current settings into the edited widget, or a new one, saves the preview as its
     * icon, stores it, and links the home-screen widget id with the stored id.
     */
    override fun saveWidget(type: Int) {
        val widget = currentWidget ?: WidgetBean()
        // With -1 the widget keeps the id it already has.
        if (type != -1) {
            widget.id = type
        }
        widget.size = 1
        widget.icon = WidgetUtil.viewToIcon(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        // The whole config is stored as one JSON string.
        widget.config = GsonUtils.toJson(currentConfig)
        // The id returned by the store becomes currentId, which the two links below use.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        // Both directions are saved, so each id can be looked up from the other.
        WidgetHelper.saveIdByWidgetId(currentWidgetId, currentId)
        WidgetHelper.saveWidgetIdById(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        // The home-screen refresh runs 1500 ms after the save, on the looper of the thread that
        // calls saveWidget.
        Handler().postDelayed({
            ServiceLocator.getInstance().getWidgetService().updateWidget(this, type, -1)
        }, 1500)
    }

    /**
     * Parsed from a style rule's content. The colours are strings for Color.parseColor, which
     * throws on a null or invalid value.
     */
    data class WoodFishStyle(
        val icon: String?,
        val img: String?,
        val bgColor: String?,
        val textColor: String?
    )
}
