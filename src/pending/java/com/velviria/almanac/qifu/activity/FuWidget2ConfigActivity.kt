/*
 * Lets the user set up a home-screen widget showing one of their paid LingFu items by choosing the
 * item, a background colour, a ring animation and a particle animation, with a live preview, then
 * saves the result. On resume, loadMyLingFu fills mFuList, and setFuView renders the chosen item
 * and asks viewModel for the widget detail. The detail's rule_config lists config signs, and each
 * one is loaded separately. The widgetConfig observer routes "bjys", "gqdx" and "lzdx" replies to
 * the colour, ring and star pickers. Each picker writes into currentConfig, the shared
 * FuWidgetConfig, which saveWidget serializes to JSON together with a bitmap of the preview.
 */
package com.velviria.almanac.qifu.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.FuWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.dao.WidgetDao
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.glide.loadUrl
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityFuConfigBinding
import com.velviria.almanac.qifu.dialog.LingFuPickerDialog
import com.velviria.almanac.util.ViewUtils
import com.velviria.almanac.util.res.ColorRes
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.RoundedBitmapBuilder
import dc.WidgetIdStore
import analytics2.EventTracker
import h7.VipManager
import hc.dp
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.LingFuNames
import oms.mmc.fu.module.bean.LingFu
import com.velviria.almanac.util.DateFormatter
import oms.mmc.fortune.utils.LingFuNavigator
import oms.mmc.fortune.utils.LingFuUtils
import qg.ColorValidator
import com.velviria.almanac.manager.AlmanacManager
import de.greenrobot.event.EventBus
import java.util.Calendar

class FuWidget2ConfigActivity : BaseWidgetConfigActivity<AlcActivityFuConfigBinding>() {
    /**
     * Supplies the widgetDetail and widgetConfig LiveData observed in onCreate; setFuView starts
     * the detail load.
     */
    private val viewModel by viewModels<BaseWidgetViewModel>()
    /**
     * Reused for every background repaint: initConfig, the preset colour list and the colour
     * picker all call create with a colour and dp(22f).
     */
    private var bgBitmap = RoundedBitmapBuilder(dp(155f), dp(210f))
    /**
     * Background colour used when there is no saved config to take one from.
     */
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Read from the launching intent's "Data" extra in initViews; it is shown in ivDefault only
     * for a fresh config, and only when not blank.
     */
    private var defaultImg: String? = ""
    /**
     * Item last passed to setFuView; null when the user owns none.
     */
    private var currentLingFu: LingFu? = null
    /**
     * Shared mutable config that every picker edits and saveWidget serializes; initConfig takes it
     * from the saved widget or builds a fresh one with lightId and starId set to -1 to mean
     * nothing chosen.
     */
    private var currentConfig: FuWidgetConfig?=null

    /**
     * Ring-effect choices from "gqdx" rules; a tap goes through selectLight, which may open the
     * VIP page instead of selecting.
     */
    private val lightAdapter: WidgetStyleAdapter by lazy {
        WidgetStyleAdapter {
            selectLight(it)
        }
    }
    /**
     * Particle-effect choices from "lzdx" rules, handled by selectStar in the same way.
     */
    private val starAdapter: WidgetStyleAdapter by lazy {
        WidgetStyleAdapter {
            selectStar(it)
        }
    }
    /**
     * One decoration shared by both horizontal lists; initViews removes it before adding it, so a
     * list never carries it twice.
     */
    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * The first lambda opens the custom colour picker. The second applies a preset colour to the
     * config and the preview and logs its position plus one, so the item at index 2 is logged as
     * 3.
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(true,{
        showColorPicker()
    },{it,pos->
        currentConfig?.bgColor = it
        viewBinding.ivBg.setImageBitmap(bgBitmap.create(it, dp(22f)))
        // The event name depends on from; every analytics call in this class uses the same split.
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_${pos+1}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_${pos+1}")
        }
    } )

    /**
     * Keeps, in order, only the non-blank rule contents that ColorValidator accepts; a null list
     * gives an empty result, and duplicates are kept.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        val r = mutableListOf<String>()
        list?.forEach {
            it.content?.let { color ->
                if (color.isNotBlank()) {
                    if (ColorValidator.isValid(color)) {
                        r.add(color)
                    }
                }
            }
        }
        return r
    }


    /**
     * Builds the remaining-days tip in three colour runs: the first two characters and the last
     * one in #965C0F, and the middle in the resource colour. Negative days are shown as 0, so -3
     * is formatted as 0.
     */
    private fun getLeftTime(remainingTime: Int): SpannableString {
        val tipText = getString(
            R.string.qfmd_my_lamp_item_tip2,
            if (remainingTime < 0) 0 else remainingTime
        )
        val color = resources.getColor(R.color.my_lamp_item_status1)
        val color2 = Color.parseColor("#965C0F")
        val ss = SpannableString(tipText)
        ss.setSpan(ForegroundColorSpan(color2), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(color),
            2,
            tipText.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(color2),
            tipText.length - 1,
            tipText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return ss
    }

    /**
     * Must run before the lists load, because setLightView, setStarView and setBgColorAdapter read
     * currentConfig. A widget without a saved lingFuConfig gets a fresh config with the default
     * background and -1 ids.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.lingFuConfig
        if (currentConfig == null) {
            currentConfig = FuWidgetConfig().apply {
                lightId = -1
            }
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadImage(defaultImg)
                viewBinding.ivDefault.setVisibility(View.VISIBLE)
            }
        }
        // Refreshes the placed widget for currentId and currentWidgetId before any edit is made.
        AlmanacManager.getInstance().widgetUpdateProvider.updateWidget(this, currentId, currentWidgetId)
        viewBinding.ivBg.setImageBitmap(bgBitmap.create(currentConfig?.bgColor ?: defaultBg, dp(22f)))
    }

    /**
     * Reloads the paid items, deduplicated by fuId, and reselects the one matching config. With no
     * match the first item is shown; with no items at all, setFuView(null) shows the empty state.
     */
    private fun loadMyLingFu(config: FuWidgetConfig?) {
        val lamps = removeSimple(LingFuUtils.getAllPayedLingfu(this))
        mFuList.clear()
        mFuList.addAll(lamps)
        if (mFuList.isNotEmpty()) {
            var currentFu:LingFu?=null
            for (fu in mFuList) {
                // A match needs both the same fuId and the same type; a null config never matches.
                if (fu.fuId == config?.id && config != null && fu.getType() == config.type){
                    currentFu = fu
                    break
                }
            }
            setFuView(currentFu ?: mFuList[0])
        } else {
            setFuView(null)
        }
    }

    /**
     * Opens FyLingFuActivity for the given item, passing its type, id and fuId as extras; a null
     * item sends null extras.
     */
    private fun onFuItemClick(lamp: LingFu?) {
        val intent = Intent(this, FyLingFuActivity::class.java)
        intent.putExtra("ext_data", lamp?.getType())
        intent.putExtra("ext_data_1", lamp?.getId())
        intent.putExtra("isComeFromMyLingFu", true)
        intent.putExtra("myLingFuActionCmd", -2)
        intent.putExtra("myLingFuId", lamp?.getFuId())
        startActivity(intent)
    }

    /**
     * Keeps the first item for each fuId and drops later ones while preserving order, so fuIds A,
     * B, A give A, B.
     */
    private fun removeSimple(list: List<LingFu>): List<LingFu> {
        val r = mutableListOf<LingFu>()
        val idList = mutableSetOf<String>()
        for (lamp in list) {
            if (!idList.contains(lamp.fuId)) {
                idList.add(lamp.fuId)
                r.add(lamp)
            }
        }
        return r
    }

    /**
     * For a VIP rule and a non-VIP user, opens the VIP page and leaves the selection and config
     * unchanged. Otherwise the rule's id, or -1 for null, becomes both the adapter selection and
     * the config lightId, and its image URL goes to the config and to ivRing.
     */
    fun selectLight(rule: WidgetRule?) {
        if (rule?.is_vip == 1 && VipManager.isVipUser().not()) {
            AlmanacManager.getInstance().featureProvider.openVipPage(this)
            return
        }
        lightAdapter.currentSelect = rule?.id ?: -1
        val item = lightAdapter.getItemConfig(rule?.id)
        currentConfig?.lightImage = item?.url
        currentConfig?.lightId = rule?.id ?: -1
        viewBinding.ivRing.loadUrl(item?.url)
        // The ring is shown and rotated only when the item has a non-blank URL; otherwise any
        // running animation is cleared.
        viewBinding.ivRing.setVisibility(if (item?.url?.isNotBlank() == true) View.VISIBLE else View.GONE)
        if (viewBinding.ivRing.isVisible) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(anim)
        } else {
            viewBinding.ivRing.clearAnimation()
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_光圈动效_${rule?.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_光圈动效_${rule?.id}")
        }
    }

    /**
     * Same flow as selectLight for the particle layer: check VIP, store starId and starImage, and
     * show ivStar with the up-alpha animation only when its URL is non-blank.
     */
    fun selectStar(rule: WidgetRule?) {
        if (rule?.is_vip == 1 && VipManager.isVipUser().not()) {
            AlmanacManager.getInstance().featureProvider.openVipPage(this)
            return
        }
        starAdapter.currentSelect = rule?.id ?: -1
        val item = starAdapter.getItemConfig(rule?.id)
        currentConfig?.starImage = item?.url
        currentConfig?.starId = rule?.id ?: -1
        viewBinding.ivStar.loadUrl(item?.url)
        viewBinding.ivStar.setVisibility(if (item?.url?.isNotBlank() == true) View.VISIBLE else View.GONE)
        if (viewBinding.ivStar.isVisible) {
            val anim =
                AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(anim)
        } else {
            viewBinding.ivStar.clearAnimation()
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_粒子动效_${rule?.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_粒子动效_${rule?.id}")
        }
    }

    /**
     * Inserts an empty string as the first entry, ahead of the validated colours, before binding;
     * the adapter's current colour falls back to white when the config has none.
     */
    private fun setBgColorAdapter(colorList: MutableList<String>) {
        colorList.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.currentType = 1
        bgColorAdapter. currentColor = currentConfig?.bgColor ?: Color.WHITE
        bgColorAdapter.data = colorList
        viewBinding.tvBgColor.visibility = if (colorList.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (colorList.isEmpty()) View.GONE else View.VISIBLE
    }
    /**
     * Renders one item or the empty state, and records the item's fuId and type in currentConfig
     * so that they are saved. Rendering an item also starts the widget detail load, which in turn
     * fills the colour, ring and star lists.
     */
    private fun setFuView(lingFu: LingFu?) {
        currentLingFu = lingFu
        // Closes the loading dialog opened in initViews, whichever branch runs.
        dismissLoadingDialog()
        if (lingFu == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivFuWen.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            currentConfig?.id = lingFu.fuId
            currentConfig?.type = lingFu.getType()
            // Days until expiry, used both for the invalid markers, shown at 0 or below, and for
            // the tip text.
            val remainingTime = LingFu.getInvalidDateFromToday(lingFu).toInt()
            viewBinding.tvInvalidate.visibility =
                if (remainingTime <= 0) View.VISIBLE else View.GONE
            viewBinding.ivInvalidate.visibility =
                if (remainingTime <= 0) View.VISIBLE else View.GONE

            viewBinding.tvLeftTime.text = getLeftTime(remainingTime)
            val bitmap = LingFuUtils.createBitmap(this, lingFu)
            viewBinding.ivFu.setImageBitmap(bitmap)
            viewBinding.ivIcon.setImageBitmap(bitmap)
            viewBinding.ivIcon.setBackgroundColor(ColorRes.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFu.setBackgroundColor(ColorRes.getColor(R.color.widget_fu_bg_color))

            viewBinding.ivFuWen.visibility = View.VISIBLE
            viewBinding.ivFuWen.setImageResource(R.drawable.widget_lingfu_bg_jiachi2)
            viewBinding.tvLampName.text = "「" + lingFu.fuName + "」"
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = lingFu.firstBuyTime
            val date = DateFormatter.format("yyyy年MM月dd日", calendar.time)

            viewBinding.tvTime.text = "恭请于：" + date
            // The string array is looked up by type minus one, so type 1 uses the first array; the
            // name inside it is looked up by getId.
            val fuNamesResId = LingFuNames.names[lingFu.getType() - 1]
            val lingFuNames = resources.getStringArray(fuNamesResId)
            val name = lingFuNames[lingFu.getId()]
            viewBinding.tvLampDesc.text = "$name"

            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE
            // The button label is chosen from the item's three flags: all three set, only the
            // first two set, or anything else.
            if (lingFu.isQingfu() && lingFu.isKaiguang() && lingFu.isJiachi()) {
                viewBinding.btnAddOil.text = ColorRes.getString(R.string.widget_fu_jiachi2)
            } else if (lingFu.isQingfu() && lingFu.isKaiguang() && !lingFu.isJiachi()) {
                viewBinding.btnAddOil.text = ColorRes.getString(R.string.widget_fu_jiachi)

            } else {
                viewBinding.btnAddOil.text = ColorRes.getString(R.string.widget_fu_kaiguang)
            }
            val anim =
                AnimationUtils.loadAnimation(this, R.anim.widget_alpha_anim)
            viewBinding.ivFuWen.startAnimation(anim)
            // The button opens this item's page through onFuItemClick.
            viewBinding.btnAddOil.setOnClickListener {
                onFuItemClick(lingFu)
            }
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * Collects the "gqdx" rules into the ring list and picks the first selection: an item flagged
     * isDefault wins, then the saved lightId, then the first rule.
     */
    private fun setLightView(config: WidgetConfig) {
        val list = mutableListOf<WidgetRule>()
        config.rules?.forEach {
            if (it.rule_sign == "gqdx") {
                list.add(it)
            }
        }
        lightAdapter.resetNotify(list)
        viewBinding.tvLight.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvLightEffects.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        if (list.isNotEmpty()) {
            var defaultId = -1
            for (rule in list) {
                val itemConfig = lightAdapter.getItemConfig(rule.id)
                if (itemConfig?.isDefault == true) {
                    defaultId = rule.id
                    break
                }
            }
            if (defaultId == -1) {
                // A null currentConfig compares unequal to -1 and then falls back to the first
                // rule through the elvis operator.
                defaultId = if (currentConfig?.lightId != -1) {
                    currentConfig?.lightId ?: list[0].id
                } else {
                    list[0].id
                }
            }
            selectLight(lightAdapter.getItemById(defaultId))
        }
    }

    /**
     * Same selection order as setLightView, applied to "lzdx" rules and starId.
     */
    private fun setStarView(config: WidgetConfig) {
        val list = mutableListOf<WidgetRule>()
        config.rules?.forEach {
            if (it.rule_sign == "lzdx") {
                list.add(it)
            }
        }
        starAdapter.resetNotify(list)
        viewBinding.tvStar.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvStars.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        if (list.isNotEmpty()) {
            var defaultId = -1
            for (rule in list) {
                val itemConfig = starAdapter.getItemConfig(rule.id)
                if (itemConfig?.isDefault == true) {
                    defaultId = rule.id
                    break
                }
            }
            if (defaultId == -1) {
                defaultId = if (currentConfig?.starId != -1) {
                    currentConfig?.starId ?: list[0].id
                } else {
                    list[0].id
                }
            }
            selectStar(starAdapter.getItemById(defaultId))
        }
    }

    /**
     * The dialog starts at the adapter's current colour. A pick updates the config, the preview
     * and the adapter, and is logged with index 00 to set it apart from preset positions.
     */
    private fun showColorPicker() {
        ColorPickerDialog.newInstance(bgColorAdapter.currentColor).apply {
            this.colorPickListener = object : ColorPickerDialog.ColorPickListener {
                override fun onColorPick(color: Int, position: Int) {
                    currentConfig?.bgColor = color
                    this@FuWidget2ConfigActivity.viewBinding.ivBg.setImageBitmap(bgBitmap.create( color, dp(22f)))
                    this@FuWidget2ConfigActivity.bgColorAdapter.currentColor = color
                    if (from == 1) {
                        uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_00")
                    } else {
                        uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                    }
                }
            }
        }.showNow(this.getSupportFragmentManager(), "colorPicker")
    }

    /**
     * The widget class name comes from the widget provider.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, AlmanacManager.getInstance().widgetProvider.widgetClassName())
    }

    override fun initBinding(binding: AlcActivityFuConfigBinding) {

    }

    /**
     * Order matters here: the loading dialog opens first, defaultImg is read before initConfig may
     * display it, and the adapters are attached before any LiveData reply can arrive.
     */
    override fun initViews() {
        showLoadingDialog()
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_ling_fu))

        viewBinding.titleBar.setLeftIconClick {
            this.finish()
        }
        viewBinding.titleBar.setRightIconClick {
            AlmanacManager.getInstance().widgetProvider.show(this.supportFragmentManager)
        }
        // Forces the preview container to a 155 dp square; saveWidget captures this view as the
        // icon.
        val params = viewBinding.rlPreview.layoutParams
        params.width = dp(155f)
        params.height = dp(155f)
        viewBinding.rlPreview.layoutParams = params

        initConfig()

        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            EventTracker.onEvent(this, "V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            EventTracker.onEvent(this, "V570_widgetDetails_desktop_show", currentType)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_ling_fu)
        viewBinding.tvName.text = currentWidgetName
        viewBinding.tvName.clearFocus()
        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)
        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        // Clears focus from the name field first, as the other buttons also do.
        viewBinding.btnDianDeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            LingFuNavigator.navigate(this, 5)
        }
        // The picker receives the current id, the type and the full deduplicated list; the chosen
        // item comes back as the "Data" serializable in the result bundle.
        viewBinding.btnSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // 弹出灵符选择器 ，选择指定灵符, 切换
            val dialog =
                LingFuPickerDialog.newInstance(currentConfig?.id, currentConfig?.type, mFuList)
            dialog.showNow(
                this,
                supportFragmentManager,
                FuWidget2ConfigActivity::class.java.name
            ) { tag, bundle ->
                val lingFu = bundle.getSerializable("Data") as LingFu?
                setFuView(lingFu)
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_edit", "${currentType}_灵符选择_${lingFu?.fuId}")
                } else {
                    uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_灵符选择_${lingFu?.fuId}")
                }
            }
        }
        // Saving requires at least one owned item. The typed name is read again here because the
        // editor stores it only on the Done action. The activity closes only when saveToMyWidget
        // returns true.
        viewBinding.btnSave.setOnClickListener {
            if (mFuList.isEmpty()) {
                showToast("请选择靈符")
                return@setOnClickListener
            }
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            currentWidgetName = viewBinding.tvName.text.toString()
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        // Returning false lets the editor continue its default handling of the action.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            // 判断是否是"完成"键
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }
    }

    /**
     * Deduplicated paid items, refilled on every resume; they are also passed to the picker and
     * checked before saving.
     */
    private var mFuList = ArrayList<LingFu>()

    /**
     * The observers chain the loads. The detail's rule_config is parsed as a JSON array of signs,
     * and every sign except "mdxz" triggers a config load. Each reply is then routed by its sign,
     * and unknown signs are ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.widgetDetail.observe(this) {
            val ruleConfig = it?.rule_config
            if (ruleConfig != null) {
                val list: ArrayList<String>? =
                    Gson().fromJson(ruleConfig, object : TypeToken<ArrayList<String>>() {}.rawType)
                list?.forEach { sign ->
                    if (sign != "mdxz") {
                        viewModel.loadWidgetConfig(sign)
                    }
                }
            }
        }
        viewModel.widgetConfig.observe(this) {
            when (it.sign) {
                "bjys" -> {
                    setBgColorAdapter(getColors(it.rules))
                }
                "gqdx" -> {
                    setLightView(it)
                }
                "lzdx" -> {
                    setStarView(it)
                }
            }
        }
    }

    /**
     * Reloading on every resume shows items that changed while another screen was in front, and
     * keeps the current selection when it still matches.
     */
    override fun onResume() {
        super.onResume()
        loadMyLingFu(currentConfig)
    }

    /**
     * Updates the existing widget, or a new WidgetBean, and keeps the bean's own id when id is -1.
     * The config is stored as JSON, and the id returned by the DAO is linked both ways with
     * currentWidgetId in WidgetIdStore.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) {
            widget.id = id
        }
        widget.size = 1
        widget.icon = ViewUtils.toBitmap(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)

        currentId = WidgetDao.getInstance(this).save(widget)
        WidgetIdStore.set(currentWidgetId, currentId)
        WidgetIdStore.put(currentId, currentWidgetId)

        // Posts the save event with the widget size, then refreshes the widget 1500 ms later with
        // the given id and -1.
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        Handler().postDelayed({
            AlmanacManager.getInstance().widgetUpdateProvider.updateWidget(this, id, -1)
        }, 1500)
    }
}
