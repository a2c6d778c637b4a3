/*
 * Lets the user set up a home-screen widget that shows one of their paid LingFu items, with a
 * background colour, a light-ring effect, a particle effect and a name. initViews shows a loading
 * dialog, and initConfig loads the stored FuWidgetConfig or builds a default one. On each
 * onResume, loadMyLingFu fetches the paid items and setFuView shows one of them; setFuView then
 * asks the view model for the widget detail. The detail's rule_config lists sign strings, each
 * sign loads a WidgetConfig, and the widgetConfig observer sends it to the colour, light or star
 * setup by sign. Every choice writes into currentConfig, which saveWidget stores as JSON in a
 * WidgetBean along with a snapshot of the preview.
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
import account.VipManager
import analytics2.AnalyticsEvents
import app.util3.ScreenUtils2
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
import com.velviria.almanac.mvp.base.LoadingDialogs
import com.velviria.almanac.mvvm.BaseWidgetViewModel
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.RoundBitmapFactory
import de.greenrobot.event.EventBus
import image.loadImage
import image.loadImageWithPlaceholder
import locale.widget.WidgetHelper
import com.velviria.almanac.util.DateFormatter
import oms.mmc.fortune.utils.LingFuNavigator as DianDengLauncher
import oms.mmc.fortune.utils.LingFuUtils as FuDataRepository
import oms.mmc.fu.FuResources
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.dade.R
import oms.mmc.fu.dade.databinding.AlcActivityFuConfigBinding
import oms.mmc.fu.dialog.LingFuPickerDialog
import oms.mmc.fu.module.bean.LingFu
import service.ServiceLocator
import color.ColorValidator
import java.util.Calendar
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

class FuWidgetConfigActivity : BaseWidgetConfigActivity<AlcActivityFuConfigBinding>() {
    private val viewModel by viewModels<BaseWidgetViewModel>()
    /**
     * Builds the rounded background bitmaps at 155x210 dp. Every call to createRoundBitmap in this
     * class uses a 22 dp corner radius, so the preview stays the same whichever path sets the
     * colour.
     */
    private var bgBitmap = RoundBitmapFactory(ScreenUtils2.dpToPx(155f), ScreenUtils2.dpToPx(210f))
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Filled from the "Data" intent extra. initConfig only shows it when no stored config exists
     * and the value is not blank.
     */
    private var defaultImg: String = ""
    /**
     * The single mutable config that every picker writes into and saveWidget serialises. It is
     * null only until initConfig runs.
     */
    private var currentConfig: FuWidgetConfig? = null
    /**
     * Both adapters are created lazily. Their click lambdas route to selectLight/selectStar with
     * isAutoSelect false, so taps are gated by VIP status and reported as edit events.
     */
    private val lightAdapter by lazy { WidgetStyleAdapter(itemClick = { WidgetRule -> selectLight(WidgetRule) }) }
    private val starAdapter by lazy { WidgetStyleAdapter(itemClick = { WidgetRule -> selectStar(WidgetRule) }) }
    private var itemDecoration = LinearDecoration().setSizeDp(5f)

    override fun initBinding(binding: AlcActivityFuConfigBinding) {
    }

    override fun initViews() {
        // The loading dialog shown here stays up until setFuView calls dismissLoadingDialog, which
        // happens whether or not any paid item exists.
        LoadingDialogs.DialogLoadingDefaults.show(this)
        defaultImg = intent.getStringExtra("Data") ?: ""
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_ling_fu))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.services().getWidgetService().showWidgetHelpDialog(supportFragmentManager)
        }
        initConfig()

        // from == 1 only selects the button text and which pair of analytics event names is used.
        // Every later event in this class branches on it the same way.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            AnalyticsEvents.onEventWithSource(this, "V219_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            AnalyticsEvents.onEventWithSource(this, "V219_widgetDetails_desktop_show", currentType)
        }

        // Falls back to the localized default name when there is no stored widget or its name is
        // null.
        currentWidgetName = getCurrentWidget()?.name ?: getString(R.string.alc_wdt_ling_fu)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        // Removing the decoration before adding it keeps the 5 dp spacing from being applied twice
        // if initViews runs again on the same RecyclerViews.
        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)
        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)

        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        viewBinding.btnDianDeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            DianDengLauncher.launch(this@FuWidgetConfigActivity, 5)
        }
        viewBinding.btnSwitch.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // The picker gets the current id and type plus mFuList. The LingFu it returns goes
            // through setFuView, which also writes its fuId and type into currentConfig.
            LingFuPickerDialog.newInstance(currentConfig?.id, currentConfig?.type, mFuList).showNow(
                this,
                supportFragmentManager,
                FuWidgetConfigActivity::class.java.name
            ) { _, data ->
                val lingFu = data.getSerializable("Data") as LingFu?
                setFuView(lingFu)
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_edit", "${currentType}_灵符选择_${lingFu?.fuId}")
                } else {
                    uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_灵符选择_${lingFu?.fuId}")
                }
            }
        }
        viewBinding.btnSave.setOnClickListener {
            // Saving is refused while mFuList is empty, which happens when loadMyLingFu found no
            // paid items.
            if (mFuList.isNotEmpty()) {
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_save", currentType)
                } else {
                    uploadEvent("V219_widgetDetails_desktop_save", currentType)
                }
                // The name is read again here because edits made without pressing the IME Done key
                // never reach currentWidgetName.
                currentWidgetName = viewBinding.tvName.text.toString()
                if (saveToMyWidget(this)) {
                    finish()
                }
            } else {
                showToast("请选择靈符")
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs after the name is captured.
            return@setOnEditorActionListener false
        }
    }

    private fun initConfig() {
        currentConfig = getCurrentWidget()?.lingFuConfig
        // A fresh config uses -1 for lightId and starId so that setLightView and setStarView treat
        // it as "nothing saved" and pick a default.
        if (currentConfig == null) {
            currentConfig = FuWidgetConfig()
            currentConfig?.lightId = -1
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (defaultImg.isNotBlank()) {
                viewBinding.ivDefault.loadImageWithPlaceholder(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        ServiceLocator.services().getWidgetService().updateWidget(this, currentId, currentWidgetId)
        // If the config was loaded from storage, its saved background colour is drawn; otherwise
        // the draw uses defaultBg.
        viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(currentConfig?.bgColor ?: defaultBg, ScreenUtils2.dpToPx(22f)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rule_config is parsed as a JSON array of strings. For example ["bjys","gqdx","mdxz"]
        // triggers loadWidgetConfig for "bjys" and "gqdx" only. A null rule_config or detail loads
        // nothing.
        viewModel.widgetDetail.observe(this) {
            val signs: ArrayList<String>? = if (it?.rule_config != null) {
                Gson().fromJson(it.rule_config, object : TypeToken<ArrayList<String>>() {}.type)
            } else {
                null
            }
            signs?.forEach { sign ->
                if (sign != "mdxz") viewModel.loadWidgetConfig(sign)
            }
        }

        // Each loaded config is routed by its sign. Signs other than these three are ignored.
        viewModel.widgetConfig.observe(this) {
            when (it.sign) {
                "bjys" -> setBgColorAdapter(getColors(it.rules))
                "gqdx" -> setLightView(it)
                "lzdx" -> setStarView(it)
            }
        }
    }

    /**
     * Keeps only non-blank contents that ColorValidator accepts, in their original order. A null
     * list gives an empty list.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        val mutableList = mutableListOf<String>()
        if (list != null) {
            for (item in list) {
                // keep only non-blank entries that are valid colour values
                if (!item.content.isNullOrBlank() && ColorValidator.isValidColor(item.content!!)) {
                    mutableList.add(item.content!!)
                }
            }
        }
        return mutableList
    }

    private fun setBgColorAdapter(colors: MutableList<String>) {
        // An empty string is inserted at position 0, ahead of the server colours, before the list
        // reaches the adapter.
        colors.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        // Passes the config's saved colour, or -1 when there is no config, so the adapter knows
        // the current colour before its data is set.
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: -1)
        bgColorAdapter.setData(colors)
        viewBinding.tvBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Only rules whose rule_sign is "lzdx" are shown. resetNotify must run before the default
     * search because getItemConfig and getItemById look up entries in the adapter.
     */
    private fun setStarView(it: WidgetConfig) {
        val arrays: ArrayList<WidgetRule> = arrayListOf()
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "lzdx") {
                arrays.add(rule)
            }
        }
        starAdapter.resetNotify(arrays)

        viewBinding.tvStar.visibility = if (arrays.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvStars.visibility = if (arrays.isEmpty()) View.GONE else View.VISIBLE

        if (arrays.isEmpty()) return

        // Priority is the saved starId (-1 means none saved), then the adapter's item flagged
        // isDefault, then the first rule. A flagged item is only used when nothing is saved.
        var default = currentConfig?.starId ?: -1
        // Example: if starId is -1 and the second rule's config is flagged isDefault, that rule's
        // id is chosen. If none is flagged, arrays[0].id is used.
        if (default == -1) for (item in arrays) {
            val itemConfig = starAdapter.getItemConfig(item.id)
            if (itemConfig?.isDefault == true) {
                default = item.id
                break
            }
        }
        if (default == -1) {
            default = arrays[0].id
        }
        // isAutoSelect keeps this from opening the VIP screen or sending an edit event. If the
        // lookup yields null, the selection is cleared to -1 and the star image is hidden.
        selectStar(starAdapter.getItemById(default), isAutoSelect = true)
    }

    /**
     * Mirrors setStarView, but for "gqdx" rules, the light adapter and lightId.
     */
    private fun setLightView(it: WidgetConfig) {
        val arrays: ArrayList<WidgetRule> = arrayListOf()
        it.rules?.forEach { rule ->
            if (rule.rule_sign == "gqdx") {
                arrays.add(rule)
            }
        }
        lightAdapter.resetNotify(arrays)

        viewBinding.tvLight.visibility = if (arrays.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvLightEffects.visibility = if (arrays.isEmpty()) View.GONE else View.VISIBLE

        if (arrays.isEmpty()) return

        // Same priority as the star list: the saved lightId unless -1, then the flagged default
        // item, then the first rule.
        var default = currentConfig?.lightId ?: -1
        if (default == -1) for (item in arrays) {
            val itemConfig = lightAdapter.getItemConfig(item.id)
            if (itemConfig?.isDefault == true) {
                default = item.id
                break
            }
        }
        if (default == -1) {
            default = arrays[0].id
        }
        selectLight(lightAdapter.getItemById(default), isAutoSelect = true)
    }

    private fun selectLight(WidgetRule: WidgetRule?, isAutoSelect: Boolean = false) {
        // A VIP-only rule chosen by a non-VIP user changes nothing. currentConfig keeps its
        // previous lightId, and the VIP screen opens only for a user tap, never during automatic
        // selection.
        if (WidgetRule?.is_vip == 1 && !VipManager.isVip()) {
            if (!isAutoSelect) {
                ServiceLocator.services().getVip().startUI(this)
            }
            return
        }

        // A null rule resets both the adapter selection and the saved lightId to -1.
        lightAdapter.currentSelect = WidgetRule?.id ?: -1
        val itemConfig = lightAdapter.getItemConfig(WidgetRule?.id)
        currentConfig?.lightImage = itemConfig?.url
        currentConfig?.lightId = WidgetRule?.id ?: -1

        viewBinding.ivRing.loadImage(itemConfig?.url)
        // The rotate animation runs only while the ring image is visible. It is cleared otherwise,
        // so an old animation does not keep running on a hidden view.
        viewBinding.ivRing.visibility = if (itemConfig?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if (viewBinding.ivRing.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(animation)
        } else {
            viewBinding.ivRing.clearAnimation()
        }

        if (!isAutoSelect) {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_光圈动效_${WidgetRule?.id}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_光圈动效_${WidgetRule?.id}")
            }
        }
    }

    /**
     * Same gating and update steps as selectLight, applied to starImage/starId with the alpha
     * animation.
     */
    private fun selectStar(WidgetRule: WidgetRule?, isAutoSelect: Boolean = false) {
        if (WidgetRule?.is_vip == 1 && !VipManager.isVip()) {
            if (!isAutoSelect) {
                ServiceLocator.services().getVip().startUI(this)
            }
            return
        }
        starAdapter.currentSelect = WidgetRule?.id ?: -1
        val itemConfig = starAdapter.getItemConfig(WidgetRule?.id)
        currentConfig?.starImage = itemConfig?.url
        currentConfig?.starId = WidgetRule?.id ?: -1

        viewBinding.ivStar.loadImage(itemConfig?.url)
        viewBinding.ivStar.visibility = if (itemConfig?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if (viewBinding.ivStar.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(animation)
        } else {
            viewBinding.ivStar.clearAnimation()
        }

        if (!isAutoSelect) {
            if (from == 1) {
                uploadEvent("V219_widgetDetails_edit", "${currentType}_粒子动效_${WidgetRule?.id}")
            } else {
                uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_粒子动效_${WidgetRule?.id}")
            }
        }
    }

    /**
     * The first lambda opens the custom colour picker. The second applies a palette colour and
     * logs the index plus one, so index 2 is reported as "_3".
     */
    private val bgColorAdapter = WidgetColorAdapter(true, { showColorPicker() }, { color, index ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
        if (from == 1) {
            uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_${index + 1}")
        } else {
            uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_${index + 1}")
        }
    })

    override fun getWidgetComponent(): ComponentName {
        // The widget provider is whichever class the widget service returns from
        // getHolder2x3Class.
        return ComponentName(this, ServiceLocator.services().getWidgetService().getHolder2x3Class().name)
    }

    private fun showColorPicker() {
        // The picker opens at the adapter's current colour. A picked colour updates currentConfig,
        // the preview and the adapter, and is logged with the fixed "00" suffix instead of an
        // index.
        val newInstance = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        newInstance.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, cmykColor: Int) {
                currentConfig?.bgColor = color
                viewBinding.ivBg.setImageBitmap(bgBitmap.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
                bgColorAdapter.setCurrentColor(color)
                if (from == 1) {
                    uploadEvent("V219_widgetDetails_edit", "${currentType}_背景颜色_00")
                } else {
                    uploadEvent("V219_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                }
            }
        })
        newInstance.showNow(supportFragmentManager, "colorPicker")
    }

    private var currentLingFu: LingFu? = null
    /**
     * The paid-item list is reloaded on every resume, so returning from FyLingFuActivity or the
     * DianDeng screen shows the item's updated state.
     */
    override fun onResume() {
        super.onResume()
        loadMyLingFu(currentConfig)
    }

    /**
     * Shared by the picker dialog, the save check and loadMyLingFu. It is cleared and refilled on
     * each load, never replaced.
     */
    private var mFuList = arrayListOf<LingFu>()

    /**
     * The item matching both the saved fuId and type is preferred; otherwise the first item is
     * shown. With no paid items, setFuView(null) shows the empty layout.
     */
    private fun loadMyLingFu(config: FuWidgetConfig?) {
        val allPayedLingfu = FuDataRepository.getAllPayedLingfu(this)
        mFuList.clear()
        mFuList.addAll(removeSimple(allPayedLingfu))
        if (mFuList.isNotEmpty()) {
            setFuView(mFuList.firstOrNull {
                it.fuId == config?.id && it.type == config?.type
            } ?: mFuList[0])
        } else {
            setFuView(null)
        }
    }

    private fun setFuView(lingFu: LingFu?) {
        this.currentLingFu = lingFu
        dismissLoadingDialog()
        // In the null case, currentConfig's id and type are left unchanged and no widget detail is
        // requested, so the style lists do not load.
        if (lingFu == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE

            viewBinding.ivFuWen.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
        } else {
            viewBinding.ivDefault.visibility = View.GONE
            currentConfig?.id = lingFu.fuId
            currentConfig?.type = lingFu.type
            // Marks the item as expired when LingFu.isExpired says so. The remaining-time text
            // comes from getLeftTime.
            viewBinding.tvInvalidate.visibility = if (LingFu.isExpired(lingFu)) View.VISIBLE else View.GONE
            viewBinding.tvLeftTime.text = getLeftTime(lingFu)
            val loadFuBitmap = FuDataRepository.loadFuBitmap(this@FuWidgetConfigActivity, lingFu)
            viewBinding.ivFu.setImageBitmap(loadFuBitmap)

            viewBinding.ivIcon.setImageBitmap(loadFuBitmap)
            viewBinding.ivIcon.setBackgroundColor(ResourceHelper.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFu.setBackgroundColor(ResourceHelper.getColor(R.color.widget_fu_bg_color))
            viewBinding.ivFuWen.visibility = View.VISIBLE
            viewBinding.tvLampName.text = "「${lingFu.fuName}」"
            val calendar = Calendar.getInstance()
            // firstBuyTime is treated as epoch milliseconds and formatted as a year-month-day
            // date.
            calendar.timeInMillis = lingFu.firstBuyTime
            viewBinding.tvTime.text = "恭请于：${DateFormatter.format("yyyy年MM月dd日", calendar.time)}"
            // lingFu.type is used as a 1-based index into lampDescs, and lingFu.id as an index
            // into that string array. Values outside either range throw.
            viewBinding.tvLampDesc.text = resources.getStringArray(FuResources.lampDescs[lingFu.type - 1])[lingFu.id]
            viewBinding.clLampEmpty.visibility = View.GONE
            viewBinding.clLamp.visibility = View.VISIBLE

            // The button label depends on the three flags: all three set uses jiachi2, jiachi
            // unset uses jiachi, and any other mix uses kaiguang.
            if (lingFu.isQingfu && lingFu.isKaiguang && lingFu.isJiachi) {
                viewBinding.btnAddOil.text = ResourceHelper.getString(R.string.widget_fu_jiachi2)
            } else if (lingFu.isQingfu && lingFu.isKaiguang && !lingFu.isJiachi) {
                viewBinding.btnAddOil.text = ResourceHelper.getString(R.string.widget_fu_jiachi)
            } else {
                viewBinding.btnAddOil.text = ResourceHelper.getString(R.string.widget_fu_kaiguang)
            }
            val animation = AnimationUtils.loadAnimation(this, R.anim.widget_alpha_anim)
            viewBinding.ivFuWen.startAnimation(animation)
            viewBinding.btnAddOil.setOnClickListener { onFuItemClick(lingFu) }
            // Each call reloads the style configs, which re-runs automatic selection. The ids
            // already saved in currentConfig win, so earlier choices survive a switch of item.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    /**
     * Works from LingFu.getInvalidDayFromToday. Example: 0.4 floors to 0, so tip2 gets ceil(9.6) =
     * 10. An input of 5.6 floors to 5, so tip1 gets round(5.6) = 6. An input of 31.2 (floor 31) or
     * -0.5 (floor -1) gives an empty string.
     */
    private fun getLeftTime(fu: LingFu?): String {
        val invalidDayFromToday = LingFu.getInvalidDayFromToday(fu)
        val floor = floor(invalidDayFromToday.toDouble()).toInt()
        return if (floor > 30 || (floor < 0)) "" else if (floor == 0) {
            val ceil = ceil(invalidDayFromToday * 24).toInt()
            String.format(getString(R.string.fy_my_lingfu_guoqi_tip2), ceil)
        } else {
            val rint = round(invalidDayFromToday.toDouble()).toInt()
            String.format(getString(R.string.fy_my_lingfu_guoqi_tip1), rint)
        }
    }

    private fun onFuItemClick(lingFu: LingFu?) {
        // Opens FyLingFuActivity on the chosen item. type and id go in the ext_data extras, fuId
        // goes in myLingFuId, and the action command is -2.
        val intent = Intent(this@FuWidgetConfigActivity, FyLingFuActivity::class.java)

        intent.putExtra("ext_data", lingFu?.type)
        intent.putExtra("ext_data_1", lingFu?.id)
        intent.putExtra("isComeFromMyLingFu", true)
        intent.putExtra("myLingFuActionCmd", -2)
        intent.putExtra("myLingFuId", lingFu?.fuId)
        startActivity(intent)
    }

    /**
     * Keeps the first item for each fuId and preserves order. For example, fuIds [a, b, a] give
     * the items for [a, b]. Items that share a fuId but differ in type are collapsed.
     */
    private fun removeSimple(allPayedLingfu: List<LingFu>): List<LingFu> {
        val list = mutableListOf<LingFu>()
        val hashSet = hashSetOf<String>()
        allPayedLingfu.forEach {
            if (!hashSet.contains(it.fuId)) {
                hashSet.add(it.fuId)
                list.add(it)
            }
        }
        return list
    }

    override fun saveWidget(saveId: Int) {
        // Reuses the stored widget if there is one, so editing overwrites it. A saveId other than
        // -1 forces the record id.
        var widget = getCurrentWidget()
        if (widget == null) {
            widget = WidgetBean()
        }
        if (saveId != -1) {
            widget.id = saveId
        }
        widget.size = 3
        // The icon is a byte snapshot of rlPreview taken at save time, so it reflects whatever the
        // preview currently shows.
        widget.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // currentId takes the id returned by the database. Both WidgetHelper calls below record
        // that id against currentWidgetId.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // Posts a widget update 1.5 seconds later, using saveId and -1 rather than currentId.
        Handler().postDelayed({
            ServiceLocator.services().getWidgetService().updateWidget(this, saveId, -1)
        }, 1500)
    }
}
