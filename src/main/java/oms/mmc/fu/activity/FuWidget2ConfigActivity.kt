/*
 * Configuration screen for an app widget that shows one of the user's paid LingFu entries over a
 * rounded background, with optional ring and star images on top. On each resume, loadMyLingFu
 * rebuilds the de-duplicated paid list and picks the entry whose id and type match the saved
 * config, or else the first one. setFuView fills the preview from that entry and asks the view
 * model for the widget detail. The observers registered in onCreate turn that detail's rule_config
 * into one config request per sign, and each reply builds the background-color, star or light
 * chooser. Every choice is written into currentConfig, which saveWidget stores as JSON together
 * with a snapshot of the preview view.
 */
package oms.mmc.fu.activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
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
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.RoundBitmapFactory
import image.loadImage
import image.loadImageWithPlaceholder
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
import account.VipManager
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import oms.mmc.fortune.utils.LingFuNavigator as DianDengLauncher
import com.velviria.almanac.util.DateFormatter
import oms.mmc.fortune.utils.LingFuUtils as FuDataRepository
import service.ServiceLocator
import color.ColorValidator
import oms.mmc.fu.FuResources as FuArrays
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.dade.R
import oms.mmc.fu.dade.databinding.AlcActivityFuConfigBinding
import oms.mmc.fu.dialog.LingFuPickerDialog
import oms.mmc.fu.module.bean.LingFu
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import kotlin.collections.forEach
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Depends on base-class state: from, currentType, currentWidget, currentId, currentWidgetId and
 * currentWidgetName. Throughout, from == 1 selects the "V219_widgetDetails_*" event names and any
 * other value selects the "_desktop_" variants.
 */
class FuWidget2ConfigActivity : BaseWidgetConfigActivity<AlcActivityFuConfigBinding>() {
    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * Working config that every picker edits. It stays null until initConfig runs, so the many ?.
     * writes before then change nothing.
     */
    private var currentConfig: FuWidgetConfig? = null
    /**
     * Builds the 155x210 dp background bitmap. Every color change calls createRoundBitmap with a
     * 22 dp corner radius.
     */
    private val bgBitmap = RoundBitmapFactory(ScreenUtils2.dpToPx(155f), ScreenUtils2.dpToPx(210f))
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Comes from the "Data" extra. It is shown in ivDefault only when no saved config exists and
     * the value is not blank.
     */
    private var defaultImg: String? = ""
    private var currentLingFu: LingFu? = null
    /**
     * A user click arrives with isAutoSelect false, so the VIP gate in selectLight may open the
     * payment UI and the edit event is uploaded.
     */
    private val lightAdapter by lazy {
        WidgetStyleAdapter {
            selectLight(it)
        }
    }

    private val starAdapter by lazy {
        WidgetStyleAdapter {
            selectStar(it)
        }
    }
    /**
     * Shared by both horizontal lists. initViews removes it before adding it, so a second call
     * does not stack the spacing.
     */
    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * The first callback opens the custom color dialog and the second receives a preset color and
     * its adapter position. The event suffix is position + 1, so position 2 is reported as "_3".
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(
        true,
        {
            showColorPicker()
        },
        { color, position ->
            currentConfig?.bgColor = color
            viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${position + 1}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${position + 1}")
            }
        }
    )

    /**
     * Rebuilt on every onResume. The save button needs it to be non-empty, and the picker dialog
     * receives it as the list to choose from.
     */
    private var mFuList: ArrayList<LingFu> = ArrayList()

    override fun getWidgetComponent(): ComponentName =
        ComponentName(this, ServiceLocator.services().getWidgetService().getHolder2x2Class().name)

    /**
     * The loading dialog opened here is dismissed by setFuView, which first runs from onResume
     * through loadMyLingFu. defaultImg must be read before initConfig because initConfig uses it.
     */
    override fun initViews() {
        showLoadingDialog()
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_ling_fu))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.services().getWidgetService().showWidgetHelpDialog(supportFragmentManager)
        }

        // Forces the preview into a 155x155 dp square. saveWidget later turns this same view into
        // the stored icon bytes.
        val layoutParams = viewBinding.rlPreview.layoutParams
        layoutParams.width = ScreenUtils2.dpToPx(155f)
        layoutParams.height = ScreenUtils2.dpToPx(155f)
        viewBinding.rlPreview.layoutParams = layoutParams

        initConfig()

        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            AnalyticsEvents.onEventWithSource(this, "V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            AnalyticsEvents.onEventWithSource(this, "V219_widgetDetails_desktop_show", currentType)
        }

        // Falls back to the string resource when no existing widget is being edited.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_ling_fu)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)

        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        viewBinding.btnDianDeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            DianDengLauncher.launch(this, 5)
        }
        viewBinding.btnSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // The dialog gets the current id and type along with the list. In the result, "Data"
            // is cast to LingFu?, and a null result switches the preview to the empty state.
            val lingFuPickerDialog = LingFuPickerDialog.newInstance(currentConfig?.id, currentConfig?.type, mFuList)
            lingFuPickerDialog.showNow(this, supportFragmentManager, FuWidget2ConfigActivity::class.java.name) { _, result ->
                val lingFu = result.getSerializable("Data") as LingFu?
                setFuView(lingFu)
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_edit", "${currentType}_灵符选择_${lingFu?.fuId}")
                } else {
                    uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_灵符选择_${lingFu?.fuId}")
                }
            }
        }
        // Saving is allowed only when at least one paid entry exists. The name is read from the
        // field again because the IME done action may never have fired. The screen closes only
        // when saveToMyWidget returns true.
        viewBinding.btnSave.setOnClickListener {
            if (mFuList.isNotEmpty()) {
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_save", currentType)
                } else {
                    uploadEvent("V219_widgetDetails_desktop_save", currentType)
                }
                currentWidgetName = viewBinding.tvName.text.toString()
                if (saveToMyWidget(this)) {
                    finish()
                }
            } else {
                showToast("请选择靈符")
            }
        }
        // Returning false leaves the action unconsumed, so the IME's default handling still runs
        // after the name is captured.
        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Reuses an existing widget's config when there is one. Otherwise it creates a fresh config
     * with -1 for the light and star ids, so setLightView and setStarView treat them as not chosen
     * and fall back to a default or first rule.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.lingFuConfig
        if (currentConfig == null) {
            currentConfig = FuWidgetConfig()
            currentConfig?.lightId = -1
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadImageWithPlaceholder(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        ServiceLocator.services().getWidgetService().updateWidget(this, currentId, currentWidgetId)
        viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(currentConfig?.bgColor ?: defaultBg, ScreenUtils2.dpToPx(22f)))
    }

    /**
     * Keeps the first entry for each fuId, in input order. For example, [A1, B, A2], where A1 and
     * A2 share a fuId, becomes [A1, B]. Only fuId is compared here, although loadMyLingFu later
     * matches on both fuId and type.
     */
    private fun removeSimple(list: List<LingFu>): List<LingFu> {
        val arrayList: MutableList<LingFu> = ArrayList()
        val hashSet: MutableSet<String> = HashSet()
        for (lingFu in list) {
            if (!hashSet.contains(lingFu.fuId)) {
                hashSet.add(lingFu.fuId)
                arrayList.add(lingFu)
            }
        }
        return arrayList
    }

    /**
     * Returns text only when the floored day count is between 0 and 30; otherwise it returns an
     * empty string. For 0.4 days, floor gives 0, so hours are ceil(9.6) = 10 with tip2. For 5.6
     * days, floor gives 5, so days are round(5.6) = 6 with tip1. For 30.7 days, floor gives 30, so
     * it shows 31 days.
     */
    private fun getLeftTime(lingFu: LingFu): String {
        val invalidDayFromToday = LingFu.getInvalidDayFromToday(lingFu)
        val floor = floor(invalidDayFromToday.toDouble()).toInt()
        var leftTime = ""
        if (floor <= 30 && floor >= 0) {
            if (floor == 0) {
                val ceil = ceil((invalidDayFromToday * 24).toDouble()).toInt()
                leftTime = String.format(getString(R.string.fy_my_lingfu_guoqi_tip2), ceil)
            } else {
                val round = kotlin.math.round(invalidDayFromToday.toDouble()).toInt()
                leftTime = String.format(getString(R.string.fy_my_lingfu_guoqi_tip1), round)
            }
        }
        return leftTime
    }

    /**
     * Dismisses the loading dialog in both branches. A non-null entry writes its fuId and type
     * into currentConfig, so saving refers to the entry now on screen.
     */
    private fun setFuView(lingFu: LingFu?) {
        currentLingFu = lingFu
        dismissLoadingDialog()
        if (lingFu == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivFuWen.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            currentConfig?.id = lingFu.fuId
            currentConfig?.type = lingFu.type
            LingFu.getInvalidDayFromToday(lingFu)
            viewBinding.tvInvalidate.visibility = if (LingFu.isExpired(lingFu)) View.VISIBLE else View.GONE
            viewBinding.tvLeftTime.text = getLeftTime(lingFu)
            val loadBitmap = FuDataRepository.loadBitmap(this, lingFu)
            viewBinding.ivFu.setImageBitmap(loadBitmap)
            viewBinding.ivIcon.setImageBitmap(loadBitmap)
            viewBinding.ivIcon.setBackgroundColor(ResourceHelper.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFu.setBackgroundColor(ResourceHelper.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFuWen.visibility = View.VISIBLE
            viewBinding.ivFuWen.setImageResource(R.drawable.widget_lingfu_bg_jiachi2)
            viewBinding.tvLampName.text = "「${lingFu.fuName}」"
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = lingFu.firstBuyTime
            viewBinding.tvTime.text = "恭请于：${DateFormatter.formatDate("yyyy年MM月dd日", calendar.time)}"
            // descArrays is indexed by type - 1, and the chosen array is indexed by id. This
            // requires type to start at 1 and id to be a valid index; otherwise an index exception
            // is thrown.
            val stringArray = resources.getStringArray(FuArrays.descArrays[lingFu.type - 1])
            viewBinding.tvLampDesc.text = stringArray[lingFu.id]
            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE
            // The label is jiachi2 when qingfu, kaiguang and jiachi are all true, and jiachi when
            // qingfu and kaiguang are true but jiachi is not. Every other combination gets the
            // kaiguang label.
            if (lingFu.isQingfu && lingFu.isKaiguang && lingFu.isJiachi) {
                viewBinding.btnAddOil.text = ResourceHelper.getString(R.string.widget_fu_jiachi2)
            } else if (lingFu.isQingfu && lingFu.isKaiguang && !lingFu.isJiachi) {
                viewBinding.btnAddOil.text = ResourceHelper.getString(R.string.widget_fu_jiachi)
            } else {
                viewBinding.btnAddOil.text = ResourceHelper.getString(R.string.widget_fu_kaiguang)
            }
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_alpha_anim)
            viewBinding.ivFuWen.startAnimation(loadAnimation)
            // The listener is set again on every call, so it always opens the entry currently
            // shown.
            viewBinding.btnAddOil.setOnClickListener {
                onFuItemClick(lingFu)
            }
            // Starts the detail → config observer chain. Because this runs on every resume and
            // every pick, the choosers are rebuilt and their auto-selection runs again each time.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * Opens FyLingFuActivity for the given entry, passing its type, id and fuId as extras along
     * with the my-LingFu flag and command.
     */
    private fun onFuItemClick(lingFu: LingFu?) {
        val intent = Intent(this, FyLingFuActivity::class.java)
        intent.putExtra("ext_data", lingFu?.type)
        intent.putExtra("ext_data_1", lingFu?.id)
        intent.putExtra("isComeFromMyLingFu", true)
        intent.putExtra("myLingFuActionCmd", -2)
        intent.putExtra("myLingFuId", lingFu?.fuId)
        startActivity(intent)
    }

    /**
     * A match needs both fuId and type to equal the config's values. With a null config, or with
     * no match, the first de-duplicated entry is shown. An empty list shows the empty state
     * instead.
     */
    private fun loadMyLingFu(config: FuWidgetConfig?) {
        val allPayedLingfu = FuDataRepository.getAllPayedLingfu(this)
        val removeSimple = removeSimple(allPayedLingfu)
        mFuList.clear()
        mFuList.addAll(removeSimple)
        if (mFuList.isNotEmpty()) {
            var currentLingFu: LingFu? = null
            for (lingFu in mFuList) {
                if (lingFu.fuId == config?.id && config != null && lingFu.type == config.type) {
                    currentLingFu = lingFu
                    break
                }
            }
            setFuView(currentLingFu ?: mFuList[0])
        } else {
            setFuView(null)
        }
    }

    /**
     * Reloads on every resume, so returning from another screen re-reads the paid list while
     * keeping the current selection.
     */
    override fun onResume() {
        super.onResume()
        loadMyLingFu(currentConfig)
    }

    /**
     * Reuses the bean being edited, so an existing row is updated; an id of -1 keeps the bean's
     * own id. The id returned by the DAO becomes currentId and is paired with currentWidgetId in
     * WidgetHelper. A widget update with the passed id is posted 1500 ms later.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) {
            widget.id = id
        }
        widget.size = 1
        widget.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        Handler().postDelayed(
            {
                ServiceLocator.services().getWidgetService().updateWidget(this, id, -1)
            },
            1500
        )
    }

    override fun initBinding(binding: AlcActivityFuConfigBinding) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // rule_config is parsed as a JSON array of strings. Every value except "mdxz" becomes a
        // loadWidgetConfig request, and a null rule_config requests nothing.
        viewModel.widgetDetail.observe(this) {
            val config = it?.rule_config
            val list: ArrayList<String>? = if (config != null) {
                Gson().fromJson<ArrayList<String>>(config, object : TypeToken<ArrayList<String>>() {}.rawType as Type)
            } else {
                null
            }
            list?.forEach { value ->
                if (value != "mdxz") {
                    viewModel.loadWidgetConfig(value)
                }
            }
        }
        viewModel.widgetConfig.observe(this) {
            // Each config reply is routed by its sign. Signs other than the three listed are
            // ignored.
            when (it.sign) {
                "bjys" -> setBgColorAdapter(getColors(it.rules).toMutableList())
                "lzdx" -> setStarView(it)
                "gqdx" -> setLightView(it)
            }
        }
    }

    /**
     * Inserts an empty string at index 0, ahead of the preset colors. When no config exists, -1 is
     * passed as the current color.
     */
    private fun setBgColorAdapter(toMutableList: MutableList<String>) {
        toMutableList.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -1)
        bgColorAdapter.setData(toMutableList)
        viewBinding.tvBgColor.visibility = if (toMutableList.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (toMutableList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Keeps only rules with the "gqdx" sign. The chosen id is the first rule whose adapter config
     * is marked default, then the saved lightId if it is not -1, then the first rule. For example,
     * with rules [3, 7] and 7 saved, 7 is chosen unless rule 3 is marked default. Auto-selection
     * skips the payment screen and the event upload.
     */
    private fun setLightView(it: WidgetConfig) {
        val list = ArrayList<WidgetRule>()
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "gqdx") {
                list.add(rule)
            }
        }
        lightAdapter.resetNotify(list)
        viewBinding.tvLight.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvLightEffects.visibility = (if (list.isEmpty()) View.GONE else View.VISIBLE)
        if (list.isNotEmpty()) {
            val id =
                list.firstOrNull { lightAdapter.getItemConfig(it.id)?.isDefault == true }?.id
                    ?: (
                        if (currentConfig?.lightId != null && currentConfig?.lightId != -1) {
                            currentConfig?.lightId ?: -1
                        } else {
                            list[0].id
                        }
                        )
            selectLight(lightAdapter.getItemById(id), isAutoSelect = true)
        }
    }

    /**
     * A null rule sets the id to -1 and looks up the config for null. When the config URL is
     * blank, the ring is hidden and its animation is cleared; otherwise the ring loads the URL and
     * starts rotating.
     */
    private fun selectLight(rule: WidgetRule?, isAutoSelect: Boolean = false) {
        // A VIP-only rule for a non-VIP returns before anything changes, opening payment only when
        // the user picked it, so the previous selection and config stay as they were.
        if (rule?.is_vip == 1 && !VipManager.isVip()) {
            if (!isAutoSelect) {
                ServiceLocator.services().getVip().startUI(this)
            }
            return
        }

        lightAdapter.currentSelect = rule?.id ?: -1

        val config = lightAdapter.getItemConfig(rule?.id)
        currentConfig?.lightImage = config?.url
        currentConfig?.lightId = rule?.id ?: -1

        viewBinding.ivRing.loadImage(config?.url)
        viewBinding.ivRing.visibility = if (config?.url.isNullOrBlank()) View.GONE else View.VISIBLE

        if (viewBinding.ivRing.visibility == View.VISIBLE) {
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(loadAnimation)
        } else {
            viewBinding.ivRing.clearAnimation()
        }
        if (!isAutoSelect) {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_光圈动效_${rule?.id}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_光圈动效_${rule?.id}")
            }
        }
    }

    /**
     * Same VIP gate and flow as selectLight, but it writes starImage and starId and plays the
     * up-alpha animation on ivStar.
     */
    private fun selectStar(rule: WidgetRule?, isAutoSelect: Boolean = false) {
        if (rule?.is_vip == 1 && !VipManager.isVip()) {
            if (!isAutoSelect) {
                ServiceLocator.services().getVip().startUI(this)
            }
            return
        }
        starAdapter.currentSelect = rule?.id ?: -1
        val config = starAdapter.getItemConfig(rule?.id)
        currentConfig?.starImage = config?.url
        currentConfig?.starId = rule?.id ?: -1
        viewBinding.ivStar.loadImage(config?.url)
        viewBinding.ivStar.visibility = if (config?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if (viewBinding.ivStar.visibility == View.VISIBLE) {
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(loadAnimation)
        } else {
            viewBinding.ivStar.clearAnimation()
        }
        if (!isAutoSelect) {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_粒子动效_${rule?.id}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_粒子动效_${rule?.id}")
            }
        }
    }

    /**
     * Mirrors setLightView for rules with the "lzdx" sign. The fallback order is the first default
     * rule, then a saved starId other than -1, then the first rule.
     */
    private fun setStarView(it: WidgetConfig) {
        val list = ArrayList<WidgetRule>()
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "lzdx") {
                list.add(rule)
            }
        }
        starAdapter.resetNotify(list)
        viewBinding.tvStar.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvStars.visibility = (if (list.isEmpty()) View.GONE else View.VISIBLE)
        if (list.isNotEmpty()) {
            val id =
                list.firstOrNull {
                    starAdapter.getItemConfig(it.id)?.isDefault == true
                }?.id
                    ?: (
                        if (currentConfig?.starId != null && currentConfig?.starId != -1) {
                            currentConfig?.starId ?: -1
                        } else {
                            list[0].id
                        }
                        )

            selectStar(starAdapter.getItemById(id), isAutoSelect = true)
        }
    }

    /**
     * Keeps, in input order, each rule whose content is non-blank and passes ColorValidator. A
     * null list gives an empty result.
     */
    private fun getColors(list: List<WidgetRule>?): List<String> {
        val arrayList = ArrayList<String>()
        list?.forEach {
            if (!it.content.isNullOrBlank() && ColorValidator.isValidColor(it.content!!)) {
                arrayList.add(it.content!!)
            }
        }
        return arrayList
    }

    /**
     * The dialog opens on the adapter's current color. A custom pick also updates the adapter's
     * current color and is reported with the fixed "_00" suffix instead of a position.
     */
    private fun showColorPicker() {
        val colorPickerDialog = ColorPickerDialog.newInstance(
            bgColorAdapter.currentColor
        )
        colorPickerDialog.setColorPickListener(
            object : ColorPickerDialog.ColorPickListener {
                override fun onColorSelected(color: Int, colorType: Int) {
                    currentConfig?.bgColor = color
                    viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
                    bgColorAdapter.setCurrentColor(color)
                    if (from == 1) {
                        uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
                    } else {
                        uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                    }
                }
            }
        )
        colorPickerDialog.showNow(supportFragmentManager, "colorPicker")
    }
}
