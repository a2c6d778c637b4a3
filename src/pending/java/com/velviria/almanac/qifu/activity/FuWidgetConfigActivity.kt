/*
 * Lets the user configure a LingFu widget: it shows one of the user's paid LingFu with a chosen
 * background color, halo effect and particle effect, then saves the result. initViews wires the
 * views and builds currentConfig. Each onResume reloads the paid list, and setFuView then asks the
 * view model for the widget detail. The observers in onCreate turn the detail's rule signs into
 * config loads and route each config to the star, light or color setup, which preselects an
 * option. Every choice writes into the shared currentConfig, which saveWidget serializes to JSON
 * and stores through WidgetDao.
 */
package com.velviria.almanac.qifu.activity

import com.velviria.almanac.manager.AlmanacManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import color.ColorValidator
import com.google.gson.Gson
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.FuWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetConfig
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.base.bean.WidgetRule
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.dialog.ColorPickerDialog
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.util.KeyboardUtils
import com.velviria.almanac.dao.WidgetDao
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.glide.loadImage
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityFuConfigBinding
import com.velviria.almanac.qifu.dialog.LingFuPickerDialog
import com.velviria.almanac.util.captureBitmap
import com.velviria.almanac.util.res.ColorRes
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.widget.RoundedBitmapBuilder
import dimension.DimensionUtils
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.LingFuNames
import oms.mmc.fu.module.bean.LingFu
import com.velviria.almanac.util.DateFormatter
import oms.mmc.fortune.utils.LingFuNavigator
import oms.mmc.fortune.utils.LingFuUtils
import analytics2.EventTracker
import vip.VipManager
import widgetstore.WidgetIdStore
import java.util.Calendar

class FuWidgetConfigActivity : BaseWidgetConfigActivity<AlcActivityFuConfigBinding>() {

    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * This is the single mutable config shared by all handlers. setFuView writes id and type,
     * selectLight and selectStar write the effect ids and URLs, and the color handlers write
     * bgColor. saveWidget serializes it. An effect id of -1 means no saved choice.
     */
    private var currentConfig: FuWidgetConfig? = null // 展示的灵符配置
    private var currentLingFu: LingFu? = null // 用户已有的灵符
    /**
     * This builder makes the 155 x 210 dp preview background. Each color change calls build with
     * the new color and a 22 dp argument, and the result replaces ivBg's bitmap.
     */
    private var bgBitmap = RoundedBitmapBuilder(DimensionUtils.dp(155f), DimensionUtils.dp(210f))
    /**
     * This is the fallback background, used for a fresh config and whenever currentConfig has no
     * color.
     */
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * initViews fills this from the "Data" intent extra. When it is non-blank, initConfig plays it
     * as SVGA in ivDefault for a fresh config.
     */
    private var defaultImg: String? = ""
    /**
     * Both effect adapters send item taps straight to selectLight or selectStar, so the VIP check
     * there applies to taps as well as to automatic preselection.
     */
    private val lightAdapter by lazy { WidgetStyleAdapter { selectLight(it) } }
    private val starAdapter by lazy { WidgetStyleAdapter { selectStar(it) } }
    /**
     * A single shared decoration instance is used. initViews removes it from both lists before
     * adding it, so repeated calls do not stack the spacing.
     */
    private var itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * The first lambda opens the custom color picker, and the second handles a preset tap. The
     * event label counts from 1, so position 0 is reported as _1.
     */
    private val bgColorAdapter = WidgetColorAdapter(true, {
        showColorPicker()
    }) { color, position ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap.build(color, DimensionUtils.dp(22f)))
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", currentType + "_背景颜色_" + (position + 1))
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", currentType + "_背景颜色_" + (position + 1))
        }
    }
    /**
     * This holds the paid LingFu list with duplicates removed, refilled on every onResume. The
     * picker reads it, and saving is blocked while it is empty.
     */
    private var mFuList: ArrayList<LingFu> = arrayListOf()

    /**
     * Keeps only the rule contents that are non-blank and accepted by ColorValidator, in rule
     * order. Null rules give an empty list.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val colors = mutableListOf<String>()
        rules?.forEach {
            val content = it.content
            if (!content.isNullOrBlank() && ColorValidator.isValidColor(content)) {
                colors.add(content)
            }
        }
        return colors
    }


    /**
     * Builds the remaining-time label. Negative counts are clamped, so -3 shows 0. Colors are set
     * by fixed index: characters 0-1 brown, index 2 up to the last character yellow, and the last
     * character brown. For a 6-character tip, that is 0-1, 2-4 and 5. The formatted text needs at
     * least 3 characters for these index ranges to fit.
     */
    private fun getLeftTime(leftTime: Int): SpannableString {
        val tip = getString(R.string.qfmd_my_lamp_item_tip2, if (leftTime < 0) 0 else leftTime)
        val cYellow = resources.getColor(R.color.my_lamp_item_status1)
        val cBrown = Color.parseColor("#965C0F")
        val ss = SpannableString(tip)
        ss.setSpan(ForegroundColorSpan(cBrown), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(cYellow),
            2,
            tip.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(cBrown),
            tip.length - 1,
            tip.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return ss
    }

    override fun initBinding(binding: AlcActivityFuConfigBinding) {
    }

    override fun initViews() {
        bind()

        // This must be read before initConfig runs, because initConfig uses defaultImg for the
        // empty-state image.
        defaultImg = intent.getStringExtra("Data")

        // titlebar点击
        viewBinding.titleBar.apply {
            setBarTitle(getString(R.string.alc_wdt_ling_fu))
            setLeftIconClick { finish() }
            setRightIconClick {
                AlmanacManager.getInstance().widgetProvider.show(supportFragmentManager)
            }
        }
        // 初始化配置
        initConfig()

        // A from value of 1 selects the non-desktop event names and save label; any other value
        // uses the desktop variants. The same split repeats in every event upload below.
        if (this.from == 1) {
            viewBinding.btnSave.text = this.getString(R.string.alc_wdt_save1)
            EventTracker.track(this, "V570_widgetDetails_show", this.currentType)
        } else {
            viewBinding.btnSave.text = this.getString(R.string.alc_wdt_save)
            EventTracker.track(this, "V570_widgetDetails_desktop_show", this.currentType)
        }
        // Falls back to the LingFu title string when there is no widget or the widget has no name.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_ling_fu)
        viewBinding.tvName.text = currentWidgetName
        viewBinding.tvName.clearFocus()

        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)
        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        // 点灯
        viewBinding.btnDianDeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            LingFuNavigator.lightUp(this, 5)
        }

        // 跳转灵符
        viewBinding.btnSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            val fuId = currentConfig?.id
            val fuType = currentConfig?.type

            // Passes the current id and type and the whole paid list to the picker. Its result
            // bundle carries the chosen LingFu under "Data", and a null result puts the card into
            // its empty state.
            LingFuPickerDialog.newInstance(fuId, fuType, mFuList)
                .showNow(
                    this@FuWidgetConfigActivity,
                    supportFragmentManager,
                    FuWidgetConfigActivity::class.java.name
                ) { _, data ->
                    val fu = data.getSerializable("Data") as LingFu?
                    setFuView(fu)
                    if (from == 1) {
                        uploadEvent("V570_widgetDetails_edit", currentType + "_灵符选择_" + fu?.fuId)
                    } else {
                        uploadEvent("V570_widgetDetails_desktop_edit", currentType + "_灵符选择_" + fu?.fuId)
                    }
                }
        }

        // 保存
        viewBinding.btnSave.setOnClickListener {
            // Saving is refused while the user owns no paid LingFu.
            if (mFuList.isEmpty()) {
                showToast("请选择靈符")
                return@setOnClickListener
            }
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            // The name field is read again here because editing without pressing Done never
            // updates currentWidgetName. The activity closes only when saveToMyWidget returns
            // true.
            currentWidgetName = viewBinding.tvName.text.toString()
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        // On Done, this hides the keyboard and stores the name. Returning false lets the default
        // editor action still run.
        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hide(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }
    }

    /**
     * The observers are registered once here. Their data arrives only after setFuView calls
     * loadWidgetDetail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 根据详情中的规则标识加载各项配置
        viewModel.widgetDetail.observe(this) { bean: WidgetItemBean? ->
            val signs = bean?.rule_config?.let {
                // rule_config is parsed as a JSON array of sign strings. Each sign other than
                // "mdxz" starts its own config load, so one detail can produce several
                // widgetConfig emissions.
                Gson().fromJson<ArrayList<String>>(it, StringListTypeToken().rawType)
            }
            signs?.forEach {
                if (it != "mdxz") {
                    viewModel.loadWidgetConfig(it)
                }
            }
        }
        viewModel.widgetConfig.observe(this) {
            // Each emission is routed by sign: "lzdx" goes to particles, "gqdx" to halo and "bjys"
            // to background colors. Any other sign is ignored.
            when (it.sign) {
                "lzdx" -> setStarView(it)
                "gqdx" -> setLightView(it)
                "bjys" -> setBgColorAdapter(getColors(it.rules))
            }
        }
    }

    private fun initConfig() {
        // A saved widget reuses its stored config. Otherwise a fresh config starts with both
        // effect ids at -1, so setLightView and setStarView treat it as having no saved choice.
        currentConfig = currentWidget?.lingFuConfig
        if (currentConfig == null) {
            currentConfig = FuWidgetConfig()
            currentConfig?.lightId = -1
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadSvga(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        // Calls the widget service with currentId and currentWidgetId, then paints the preview
        // background with the saved or default color.
        AlmanacManager.getInstance().widgetService.updateWidget(this, currentId, currentWidgetId)
        viewBinding.ivBg.setImageBitmap(bgBitmap.build(currentConfig?.bgColor ?: defaultBg, DimensionUtils.dp(22f)))
    }

    private fun setBgColorAdapter(colors: MutableList<String>) {

        colors.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.currentType = 1
        // The highlight starts from the config's color; without a config, the adapter gets white.
        bgColorAdapter.currentColor = currentConfig?.bgColor ?: Color.WHITE
        bgColorAdapter.setData(colors)
        viewBinding.tvBgColor.isGone = colors.isEmpty()
        viewBinding.rvBgColor.isGone = colors.isEmpty()
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, after initViews has set currentConfig, so the paid list and
        // the shown LingFu are rebuilt each time the activity comes back to the front.
        loadMyLingFu(currentConfig)
    }


    /**
     * 加载我的灵符
     */
    private fun loadMyLingFu(lingfu: FuWidgetConfig?) {
        val list: MutableList<LingFu> = LingFuUtils.getAllPayedLingfu(this)
        val removeSimple = removeSimple(list)
        mFuList.clear()
        mFuList.addAll(removeSimple)
        // Prefers the entry that matches both the saved id and the saved type. For example, saved
        // id "x" with type 2 skips an entry with id "x" and type 3. Without a match, the first
        // entry is shown, and an empty list shows the empty state.
        if (mFuList.isNotEmpty()) {
            var target: LingFu? = null
            for (fu in mFuList) {
                if (fu.fuId == lingfu?.id && lingfu != null && fu.type == lingfu.type) {
                    target = fu
                    break
                }
            }
            if (target == null) target = mFuList[0]
            setFuView(target)
        } else {
            setFuView(null)
        }
    }

    /**
     * For a non-null LingFu, this copies fuId and type into currentConfig so that saving keeps
     * this choice. It then fills the card and requests the widget detail, which restarts the
     * effect and color setup through the onCreate observers. A null value only switches to the
     * empty state.
     */
    private fun setFuView(lamp: LingFu?) {
        currentLingFu = lamp
        dismissLoadingDialog()
        if (lamp == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivFuWen.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            currentConfig?.id = lamp.fuId
            currentConfig?.type = lamp.type
            // This is the number of days until expiry. Zero or below shows the expired marker and
            // text, and getLeftTime clamps the label to 0.
            val leftTime = LingFu.getInvalidDateFromToday(lamp).toInt()
            viewBinding.tvInvalidate.visibility = if (leftTime <= 0) View.VISIBLE else View.GONE
            viewBinding.ivInvalidate.visibility = if (leftTime <= 0) View.VISIBLE else View.GONE
            viewBinding.tvLeftTime.text = getLeftTime(leftTime)
            val fuBitmap = LingFuUtils.getFuBitmap(this, lamp)
            viewBinding.ivFu.setImageBitmap(fuBitmap)
            viewBinding.ivIcon.setImageBitmap(fuBitmap)
            viewBinding.ivIcon.setBackgroundColor(ColorRes.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFu.setBackgroundColor(ColorRes.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFuWen.visibility = View.VISIBLE
            viewBinding.tvLampName.text = "「" + lamp.fuName + "」"
            val c = Calendar.getInstance()
            c.timeInMillis = lamp.firstBuyTime
            viewBinding.tvTime.text = "恭请于：" + DateFormatter.format("yyyy年MM月dd日", c.time)
            // type is 1-based into LingFuNames.names, so type 2 reads names[1]. id then indexes
            // that string array, so both values must be in range.
            val typeList = resources.getStringArray(LingFuNames.names[lamp.type - 1])
            viewBinding.tvLampDesc.text = typeList[lamp.id].toString()
            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE

            // The button text depends on three flags. All three set gives jiachi2. isQingfu and
            // isKaiguang without isJiachi gives jiachi. Any other combination gives kaiguang.
            if (lamp.isQingfu && lamp.isKaiguang && lamp.isJiachi) {
                viewBinding.btnAddOil.text = ColorRes.getString(R.string.widget_fu_jiachi2)
            } else if (lamp.isQingfu && lamp.isKaiguang && !lamp.isJiachi) {
                viewBinding.btnAddOil.text = ColorRes.getString(R.string.widget_fu_jiachi)
            } else {
                viewBinding.btnAddOil.text = ColorRes.getString(R.string.widget_fu_kaiguang)
            }

            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.widget_alpha_anim)
            viewBinding.ivFuWen.startAnimation(animation)

            viewBinding.btnAddOil.setOnClickListener { onFuItemClick(lamp) }
            // This runs on every display, so each picker choice or resume reloads the detail and
            // reselects the effects.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * Opens FyLingFuActivity for this LingFu with its type, id and fuId plus fixed flags. A null
     * lamp puts null extras.
     */
    private fun onFuItemClick(lamp: LingFu?) {
        val intent = Intent(this, FyLingFuActivity::class.java)
        intent.putExtra("ext_data", lamp?.type)
        intent.putExtra("ext_data_1", lamp?.id)
        intent.putExtra("isComeFromMyLingFu", true)
        intent.putExtra("myLingFuActionCmd", -2)
        intent.putExtra("myLingFuId", lamp?.fuId)
        startActivity(intent)
    }

    /**
     * Keeps the first LingFu for each fuId and drops later ones, preserving order: ids [a, b, a]
     * give [a, b].
     */
    private fun removeSimple(list: List<LingFu>): List<LingFu> {
        // 按 fuId 去重
        val removedList: MutableList<LingFu> = ArrayList()
        val tIds = HashSet<String>()
        for (l in list) {
            if (!tIds.contains(l.fuId)) {
                tIds.add(l.fuId)
                removedList.add(l)
            }
        }
        return removedList
    }



    /**
     * Filters the halo rules by rule_sign, refreshes the adapter, and hides the section when none
     * match.
     */
    private fun setLightView(config: WidgetConfig) {
        val currentGqdx = ArrayList<WidgetRule>()
        config.rules?.forEach {
            // 分类查询出光圈动效
            if (it.rule_sign == "gqdx") {
                currentGqdx.add(it)
            }
        }
        lightAdapter.resetNotify(currentGqdx)
        viewBinding.tvLight.isGone = currentGqdx.isEmpty()
        viewBinding.rvLightEffects.isGone = currentGqdx.isEmpty()

        if (currentGqdx.isNotEmpty()) {
            // Preselection order is: the first rule the adapter marks as default, else the saved
            // lightId if it is not -1, else the first rule. For example, rules [7, 9] with no
            // default and a saved 9 select 9; with a saved -1 they select 7.
            val defaultId = currentGqdx.find {
                lightAdapter.getItemConfig(it.id)?.isDefault() == true
            }?.id ?: currentConfig?.takeIf { it.lightId != -1 }?.lightId
            ?: currentGqdx[0].id
            // This goes through selectLight, so it is subject to the VIP check and also uploads an
            // edit event.
            selectLight(lightAdapter.getItemById(defaultId))
        }
    }

    /**
     * Follows the same flow as setLightView, but for particle rules, using starId and starAdapter.
     */
    private fun setStarView(config: WidgetConfig) {
        val currentLzdx = ArrayList<WidgetRule>()
        config.rules?.forEach {
            // 分类查询出粒子动效
            if (it.rule_sign == "lzdx") {
                currentLzdx.add(it)
            }
        }
        starAdapter.resetNotify(currentLzdx)
        viewBinding.tvStar.isGone = currentLzdx.isEmpty()
        viewBinding.rvStars.isGone = currentLzdx.isEmpty()

        if (currentLzdx.isNotEmpty()) {
            val defaultId = currentLzdx.find {
                starAdapter.getItemConfig(it.id)?.isDefault() == true
            }?.id ?: currentConfig?.takeIf { it.starId != -1 }?.starId
            ?: currentLzdx[0].id
            selectStar(starAdapter.getItemById(defaultId))
        }
    }

    /**
     * VIP-only rules stop here for non-VIP users: the dialog is shown, and neither the adapter
     * selection nor currentConfig changes.
     */
    fun selectLight(rule: WidgetRule?) {
        if (rule?.is_vip() == 1 && !VipManager.isVip()) {
            AlmanacManager.getInstance().featureProvider.showVipDialog(this)
            return
        }
        // A null rule selects -1 and leaves the URL null, so the ring is hidden and its rotation
        // cleared.
        lightAdapter.setCurrentSelect(rule?.id ?: -1)
        val itemConfig = lightAdapter.getItemConfig(rule?.id)
        currentConfig?.lightImage = itemConfig?.url
        currentConfig?.lightId = rule?.id ?: -1
        viewBinding.ivRing.loadImage(itemConfig?.url)
        // The animation branch reads the visibility set here from the URL, so these lines must
        // stay in this order.
        viewBinding.ivRing.isGone = itemConfig?.url.isNullOrBlank()
        if (viewBinding.ivRing.isGone) {
            viewBinding.ivRing.clearAnimation()
        } else {
            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(animation)
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", currentType + "_光圈动效_" + rule?.id)
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", currentType + "_光圈动效_" + rule?.id)
        }
    }

    /**
     * Mirrors selectLight for the particle layer, storing starImage and starId and using the
     * up-alpha animation.
     */
    fun selectStar(rule: WidgetRule?) {
        if (rule?.is_vip() == 1 && !VipManager.isVip()) {
            AlmanacManager.getInstance().featureProvider.showVipDialog(this)
            return
        }
        starAdapter.setCurrentSelect(rule?.id ?: -1)
        val itemConfig = starAdapter.getItemConfig(rule?.id)
        currentConfig?.starImage = itemConfig?.url
        currentConfig?.starId = rule?.id ?: -1
        viewBinding.ivStar.loadImage(itemConfig?.url)
        viewBinding.ivStar.isGone = itemConfig?.url.isNullOrBlank()
        if (viewBinding.ivStar.isGone) {
            viewBinding.ivStar.clearAnimation()
        } else {
            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(animation)
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", currentType + "_粒子动效_" + rule?.id)
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", currentType + "_粒子动效_" + rule?.id)
        }
    }

    /**
     * The picker opens on the adapter's highlighted color. A pick updates currentConfig, the
     * preview and the adapter highlight together, and is logged with the suffix _00 instead of a
     * preset position.
     */
    private fun showColorPicker() {
        ColorPickerDialog.newInstance(bgColorAdapter.currentColor).apply {
            setColorPickListener(object : ColorPickerDialog.ColorPickListener {
                override fun onColorPicked(color: Int, colorType: Int) {
                    currentConfig?.bgColor = color
                    viewBinding.ivBg.setImageBitmap(bgBitmap.build(color, DimensionUtils.dp(22f)))
                    bgColorAdapter.currentColor = color
                    if (from == 1) {
                        uploadEvent("V570_widgetDetails_edit", currentType + "_背景颜色_00")
                    } else {
                        uploadEvent("V570_widgetDetails_desktop_edit", currentType + "_背景颜色_00")
                    }
                }
            })
        }.showNow(this.supportFragmentManager, "colorPicker")

    }

    /**
     * An id of -1 keeps the bean's existing id. The icon is a bitmap capture of the preview
     * layout, and the config is currentConfig as JSON.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) {
            widget.id = id
        }
        widget.size = 3
        widget.icon = viewBinding.rlPreview.captureBitmap()
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // 数据保存到数据库
        val dao = WidgetDao.WidgetDaoHolder.get(this)
        // insertOrUpdate returns the stored id, which is kept in currentId and mapped both ways
        // with currentWidgetId.
        currentId = dao.insertOrUpdate(widget)
        // 保存id
        WidgetIdStore.save(currentWidgetId, currentId)
        WidgetIdStore.bind(currentId, currentWidgetId)
        // 提示widget保存结果
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // 刷新widget
        Handler().postDelayed({
            AlmanacManager.getInstance().widgetService.updateWidget(this, id, -1)
        }, 1500)
    }

    /**
     * The component uses the provider class name reported by AlmanacManager's widgetProvider.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, AlmanacManager.getInstance().widgetProvider.getProviderClassName())
    }

}
