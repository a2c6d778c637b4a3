/*
 * Drives the configuration screen for a zodiac fortune widget. It shows a live preview and lets
 * the user choose an animal, a text colour, a background colour and a name, then saves the widget.
 * initViews wires the title bar, save button and name field, then calls initConfig, which seeds
 * currentConfig and registers every LiveData observer. Picking an animal sets
 * mainViewModel.currentShengXiao; its observer redraws the animal and calls loadData, whose result
 * reaches setView through yunshiInfo. The colour callbacks, the picker dialog and the animal
 * observer all write into the shared currentConfig, which saveWidget serialises to JSON.
 */
package com.velviria.almanac.shengxiao.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.ShengXiaoWidgetConfig
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityWidgetBinding
import com.velviria.almanac.shengxiao.view.ProgressRingBitmap
import com.velviria.almanac.shengxiao.view.StarRatingBitmap
import com.velviria.almanac.shengxiao.vm.ShengXiaoConfigVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.work.ShengXiaoWidgetWorker
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import app.util3.ScreenUtils2
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import service.ServiceLocator
import color.ColorValidator
import java.util.Calendar

class ShengXiaoConfigActivity : BaseWidgetConfigActivity<ShengxiaoActivityWidgetBinding>() {

    /**
     * Null until initConfig runs. Writes made through ?. while it is null are silently dropped, so
     * nothing reaches the saved JSON.
     */
    private var currentConfig: ShengXiaoWidgetConfig? = null

    private val mainViewModel by viewModels<ShengXiaoMainVm>()
    private val viewModel by viewModels<ShengXiaoConfigVm>()

    private val defaultTextColor = Color.parseColor("#ffffff")

    private val defaultBgColor = Color.parseColor("#F0BE2D")

    /**
     * Passed to the picker dialog as the preselected entry, and used to build the drawable name
     * for the animal icon.
     */
    private var currentAnimalIndex: Int = 0

    /**
     * The first lambda opens the custom colour dialog in text mode (0). The second runs on a
     * swatch tap with the zero-based index, which is reported one-based: the third swatch sends
     * the suffix _3. Custom picks send _00 instead.
     */
    private val textColorAdapter = WidgetColorAdapter(false, { showColorPicker(0) },
        { color, index ->
            currentConfig?.textColor = color
            viewBinding.tvTips.setTextColor(color)
            if (from == 1){
                uploadEvent("V570_widgetDetails_edit", "${currentType}_文字颜色_${index+1}")
            }else{
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_文字颜色_${index+1}")
            }
        })

    /**
     * Same as the text adapter, but it tints the preview background with a colour filter and opens
     * the dialog in background mode (1).
     */
    private val bgColorAdapter = WidgetColorAdapter(false, { showColorPicker(1) },
        { color, index ->
            currentConfig?.bgColor = color
            viewBinding.ivBg.setColorFilter(color)
            if (from == 1){
                uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_${index+1}")
            }else{
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_${index+1}")
            }
        })

    /**
     * The receiver class name comes from the service locator rather than a direct class reference.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(
            this,
            ServiceLocator.getServices().calendarWidgetUpdater.widgetReceiverName
        )
    }

    override fun initBinding(binding: ShengxiaoActivityWidgetBinding) {

    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_sheng_xiao))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            uploadEvent("V570_widgetDetails_rightBtn")
            ServiceLocator.getServices()
                .calendarWidgetUpdater
                .show(supportFragmentManager)
        }
        // A from value of 1 selects the first save label and the non-desktop event names. Every
        // other value uses the desktop variants.
        if (from == 1){
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        }else{
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }
        initConfig()
        // Falls back to the localized default title when there is no existing widget or its name
        // is null.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_sheng_xiao)
        viewBinding.tvName.setText(currentWidgetName)

        viewBinding.tvName.clearFocus()

        viewBinding.tvSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            mainViewModel.showShengXiaoPickerDialog(
                this,
                supportFragmentManager,
                currentAnimalIndex
            ) {
                mainViewModel.currentShengXiao.value = it as PickerItem
            }
        }

        // The name is trimmed here. The screen closes only when saveToMyWidget reports success, so
        // a failed save leaves the user on this screen with their edits.
        viewBinding.btnSave.setOnClickListener {
            if (from == 1){
                uploadEvent("V570_widgetDetails_save", currentType)
            }else{
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            val result = saveToMyWidget(this)
            if (result) {
                finish()
            }
        }

        // Unlike the save button, this path stores the name untrimmed. Returning false leaves the
        // default IME action handling in place.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {//点击了键盘的完成按钮
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Reuses the loaded widget bean when there is one, so editing updates that record instead of
     * creating a new one. A widgetId of -1 keeps whatever id the bean already has.
     */
    override fun saveWidget(widgetId: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            widget.id = widgetId
        }
        widget.size = 2
        // The icon is a snapshot of the preview container, so it must run after the preview
        // reflects currentConfig.
        widget.icon = WidgetUtil.viewToBytes(viewBinding.clContainer)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // The database returns the id that is stored; it is then linked to the host widget id and
        // recorded as installed.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // Waits 1500 ms before asking widgetActions to start config for the same widgetId, which
        // may be -1.
        Handler().postDelayed({
            ServiceLocator.getServices().widgetActions.startConfig(this, widgetId, -1)
        }, 1500)
    }

    /**
     * Reads the stored config, applies its colours, starts the worker and issues the first loads.
     * Observers are registered after those calls, so they receive LiveData values that have
     * already been posted.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.shengXiaoWidgetConfig
        // With no stored config, reset installs defaults. The request at 177 then asks for the
        // list again at index 0.
        if (currentConfig == null) {
            reset()
        }
        viewBinding.tvTips.setTextColor(currentConfig?.textColor ?: defaultTextColor)
        viewBinding.ivBg.setColorFilter(currentConfig?.bgColor ?: defaultBgColor)
        currentAnimalIndex = currentConfig?.animalIndex ?: 0
        ShengXiaoWidgetWorker.start(this, currentId, currentWidgetId)
        viewModel.loadWidgetDetail(currentType)
        mainViewModel.getShengXiaoList(this, currentAnimalIndex)

        // Each new selection is logged, then stored in both currentAnimalIndex and currentConfig,
        // and triggers a fresh fortune load.
        mainViewModel.currentShengXiao.observe(this) {
            if (from == 1){
                uploadEvent("V570_widgetDetails_edit", "${currentType}_切換生肖_${it.index}")
            }else{
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_切換生肖_${it.index}")
            }
            currentAnimalIndex = it.index
            currentConfig?.animalIndex = currentAnimalIndex
            // The drawable is looked up by name; index 3, for example, resolves
            // "shengxiao_icon_3".
            val iconRes = ResourceHelper.getDrawableId(
                this,
                "shengxiao_icon_$currentAnimalIndex"
            )
            viewBinding.ivAnimal.setImageResource(iconRes)
            // substring(1) drops the first character of the picker item's name.
            viewBinding.tvAnimal.text = "生肖：${it.name?.substring(1)}"
            loadData()
        }

        viewModel.yunshiInfo.observe(this) {
            setView(it?.info)
        }

        // Each returned rule group is routed by its sign: one sign fills the text colour row,
        // another fills the background row, and any other sign is ignored.
        viewModel.widgetConfig.observe(this) {
            if (it.sign == "wzys") {
                setTextColorAdapter(getColors(it.rules))
            } else if (it.sign == "bjys") {
                setBgColorAdapter(getColors(it.rules))
            }
        }

        // rule_config holds a JSON array of signs. Each sign except "sxxz" triggers its own
        // loadWidgetConfig, whose result arrives through widgetConfig above. A null detail or null
        // rule_config loads nothing.
        viewModel.widgetDetail.observe(this) {
            val list = it?.rule_config?.let { rule ->
                Gson().fromJson<ArrayList<String>?>(
                    rule,
                    RuleListType().rawType
                )
            }
            list?.forEach { sign ->
                if (sign != "sxxz") {
                    viewModel.loadWidgetConfig(sign)
                }
            }
        }

        // Any state other than LOADING dismisses the dialog, including errors.
        viewModel.pullState.observe(this) {
            if (it.loadingState == LoadingState.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Takes the lunar year from the cached almanac data for the current date and requests the
     * fortune for the selected animal in that year.
     */
    private fun loadData() {
        val calendar = AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
        viewModel.loadShengXiaoData(
            currentAnimalIndex,
            calendar.lunarYear
        )
    }

    /**
     * Builds a fresh default config and applies the same default colours to the preview.
     */
    private fun reset() {
        currentConfig = ShengXiaoWidgetConfig()
        currentConfig?.animalIndex = 0
        currentConfig?.bgColor = defaultBgColor
        currentConfig?.textColor = defaultTextColor
        viewBinding.tvTips.setTextColor(defaultTextColor)
        viewBinding.ivBg.setColorFilter(defaultBgColor)
        mainViewModel.getShengXiaoList(this, 0)
    }

    /**
     * Keeps entries in their original order, dropping those whose content is null, blank or
     * rejected by ColorValidator. A null list yields an empty list.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        val resultList = mutableListOf<String>()
        list?.forEach {
            val content = it.content
            if (!content.isNullOrBlank() && ColorValidator.isValid(content)) {
                resultList.add(content)
            }
        }
        return resultList
    }

    /**
     * Only the background adapter gets setCurrentType(1). The highlighted swatch is the configured
     * background, or white when no config exists. An empty list hides both the label and the row.
     */
    private fun setBgColorAdapter(list: MutableList<String>?) {
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.apply {
            setCurrentType(1)
            setCurrentColor(currentConfig?.bgColor ?: Color.WHITE)
            setData(list)
        }
        val isVisible = !list.isNullOrEmpty()
        viewBinding.tvBgColor.visibility = if (isVisible) View.VISIBLE else View.GONE
        viewBinding.rvBgColor.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Mirrors setBgColorAdapter for the text row, without setting a type.
     */
    private fun setTextColorAdapter(list: MutableList<String>?) {
        viewBinding.rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvTextColor.adapter = textColorAdapter
        textColorAdapter.setCurrentColor(currentConfig?.textColor ?: Color.WHITE)
        textColorAdapter.setData(list)
        val isVisible = !list.isNullOrEmpty()
        viewBinding.tvTextColor.visibility = if (isVisible) View.VISIBLE else View.GONE
        viewBinding.rvTextColor.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * String fields fall back to an empty string when info or the field is null.
     */
    private fun setView(info: ShengXiaoYunShi.Info?) {
        viewBinding.tvTips.text = info?.tag
        viewBinding.tvProgress.text = info?.generalScore.toString()
        viewBinding.tvCaiShen.text = info?.caiShenPosition ?: ""
        viewBinding.tvLuckyAnimal.text = info?.guiRenShenXiao ?: ""
        viewBinding.tvLuckyColor.text = info?.luckyColor ?: ""
        viewBinding.tvLuckyNum.text = info?.luckyNum ?: ""
        viewBinding.tvLuckyFlower.text = info?.taoHuaPosition ?: ""

        // Renders a 50 dp square ring for the general score, using 0 when the score is missing.
        val ring = ProgressRingBitmap(ScreenUtils2.dpToPx(50f), ScreenUtils2.dpToPx(50f))
        ring.setProgress(info?.generalScore ?: 0)
        viewBinding.progressBar.setImageBitmap(ring.bitmap)

        val starHealth = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_health_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_health)
        )
        // Each star value is halved before rendering: a healthStar of 7 becomes a rating of 3.5,
        // and a missing value becomes 0.
        starHealth.setRating((info?.healthStar?.toFloat() ?: 0f) * 0.5f)
        viewBinding.starHealth.setImageBitmap(starHealth.bitmap)

        val starWork = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_work_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_work)
        )
        starWork.setRating((info?.careerStar?.toFloat() ?: 0f) * 0.5f)
        viewBinding.starWork.setImageBitmap(starWork.bitmap)

        val starLove = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_love_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_love)
        )
        starLove.setRating((info?.emotionStar?.toFloat() ?: 0f) * 0.5f)
        viewBinding.starLove.setImageBitmap(starLove.bitmap)

        val starMoney = StarRatingBitmap(
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_money_s),
            ResourceHelper.getDrawable(R.drawable.shengxiao_icon_money)
        )
        starMoney.setRating((info?.wealthStar?.toFloat() ?: 0f) * 0.5f)
        viewBinding.starMoney.setImageBitmap(starMoney.bitmap)
    }

    /**
     * Type 0 edits the text colour; any other value edits the background. The dialog opens
     * preselected with that adapter's current colour. A pick updates the config, the preview and
     * the adapter highlight, and the dialog's position argument is ignored.
     */
    private fun showColorPicker(type: Int) {
        val pickerDialog: ColorPickerDialog = ColorPickerDialog.newInstance(
            if (type == 0) textColorAdapter.getCurrentColor() else bgColorAdapter.getCurrentColor()
        )
        pickerDialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, position: Int) {
                if (type == 0) {
                    currentConfig?.textColor = color
                    viewBinding.tvTips.setTextColor(color)
                    textColorAdapter.setCurrentColor(color)
                    if (from == 1){
                        uploadEvent("V570_widgetDetails_edit", "${currentType}_文字颜色_00")
                    }else{
                        uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_文字颜色_00")
                    }
                } else {
                    currentConfig?.bgColor = color
                    viewBinding.ivBg.setColorFilter(color)
                    bgColorAdapter.setCurrentColor(color)
                    if (from == 1){
                        uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_00")
                    }else{
                        uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                    }
                }
            }
        })
        // showNow commits the dialog's fragment transaction immediately instead of queueing it.
        pickerDialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Only its rawType is used, for the Gson parse of rule_config.
     */
    private class RuleListType : TypeToken<ArrayList<String>>()
}
