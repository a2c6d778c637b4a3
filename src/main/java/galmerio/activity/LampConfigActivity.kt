/*
 * Configures a lamp home-screen widget: on every resume it loads the user's lamp list, picks the
 * lamp matching the saved config (or the first one) and fetches its detail into the preview. Once
 * a lamp is shown, the view model loads the widget detail. Its rule list triggers one config load
 * per rule group, and those results fill the background-color, ring-effect and particle-effect
 * pickers. Every picker writes into the shared currentConfig. saveWidget then stores that config
 * as JSON together with a bitmap of the preview. The loading dialog opened in initViews stays up
 * until one of the lamp-loading paths dismisses it.
 */
package galmerio.activity

import account.VipManager
import android.annotation.SuppressLint
import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.lamp.LampApi
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import color.ColorValidator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.WidgetColorAdapter
import com.velviria.almanac.base.adapter.WidgetStyleAdapter
import com.velviria.almanac.base.bean.LampWidgetConfig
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
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityLampConfigBinding
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.RoundBitmapFactory
import de.greenrobot.event.EventBus
import com.lzy.okgo.model.Response as HttpResponse
import image.loadImage
import image.loadImageWithPlaceholder
import galmerio.LampManager
import galmerio.dialog.LampPickerDialog
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import galmerio.model.MyLampModel
import oms.mmc.util.ActivityUtil
import org.json.JSONObject
import app.util3.ScreenUtils2
import service.ServiceLocator
import user.UserManager
import locale.widget.WidgetHelper

class LampConfigActivity : BaseWidgetConfigActivity<AlcActivityLampConfigBinding>() {
    private val viewModel: BaseWidgetViewModel by viewModels()
    /**
     * Background color used when there is no saved config. It is also the fallback when drawing
     * the preview before bgColor is set.
     */
    private var defaultBg: Int = Color.parseColor("#37270D")
    /**
     * Both style adapters route taps to selectLight/selectStar. setLightView and setStarView also
     * call those methods directly to apply the initial choice.
     */
    private val lightAdapter: WidgetStyleAdapter by lazy { WidgetStyleAdapter { selectLight(it) } }
    private val starAdapter: WidgetStyleAdapter by lazy { WidgetStyleAdapter { selectStar(it) } }
    /**
     * Image from the "Data" intent extra. It is shown only when the widget has no saved lamp
     * config.
     */
    private var defaultImg: String? = ""
    /**
     * Last loaded lamp detail. The widget-config observer checks it to re-hide effect images for
     * an expired lamp.
     */
    private var currentLamp: LampDetailData? = null
    private var currentConfig: LampWidgetConfig? = null
    private val itemDecoration = LinearDecoration().setSizeDp(5f)
    /**
     * Created only after the preview is laid out, in initConfig's post. Until then, background
     * changes update the config but draw nothing, because the ?. call yields null.
     */
    private var bgBitmap: RoundBitmapFactory? = null
    /**
     * onCheckColor opens the custom picker, and onCallback receives a swatch color and its index.
     * The event label adds one to the index, so index 0 is reported as 1.
     */
    private val bgColorAdapter: WidgetColorAdapter = WidgetColorAdapter(withPicker = true, onCheckColor = {
        showColorPicker()
    }, onCallback = { color, i ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap?.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_${i + 1}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_${i + 1}")
        }
    })
    /**
     * The user's lamps in reversed server order. A null or empty list blocks saving.
     */
    private var mLampModels: ArrayList<MyLampModel>? = null

    override fun initViews() {
        // Dismissed by getLampDetailData on a blank id, by setLampView, or by loadMyLamp's error
        // and exception paths.
        showLoadingDialog()
        // Must be read before initConfig, which decides from it whether to show the default image.
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_lamp))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().calendarUpdater.showDebugDialog(supportFragmentManager)
        }
        initConfig()

        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }
        // Falls back to the lamp title string when no widget is being edited.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_lamp)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        // Removing before adding keeps the shared decoration attached at most once per list if
        // initViews runs again.
        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)
        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter
        viewBinding.btnDianDeng.setOnClickListener {
            LampManager.getInstance().openLamp(this, "")
        }
        viewBinding.btnSwitchLamp.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // The dialog gets the current ids and the loaded list. The result bundle's "Data"
            // entry is a MyLampModel. If it is null, its id is null, so getLampDetailData only
            // dismisses the loading dialog.
            LampPickerDialog.newInstance(currentConfig?.lampId, currentConfig?.listId, mLampModels).showNow(this, supportFragmentManager, LampConfigActivity::class.java.name) { _, b ->
                val lamp = b.getSerializable("Data") as MyLampModel?
                getLampDetailData(lamp?.lamp_id, lamp?.list_id)
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_edit", "${currentType}_明灯选择_${lamp?.list_id}")
                } else {
                    uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_明灯选择_${lamp?.list_id}")
                }
            }
        }
        viewBinding.btnAddOil.setOnClickListener {
            viewBinding.tvName.clearFocus()
            // No result is awaited here; onResume reloads the lamp list when the user comes back.
            SuperLampDetailActivity.start(this, currentConfig?.lampId, currentConfig?.listId)
        }
        viewBinding.btnSave.setOnClickListener {
            // Saving needs at least one lamp from loadMyLamp; otherwise a toast is shown and
            // nothing is stored.
            if (mLampModels.isNullOrEmpty()) {
                showToast("请选择明灯")
                return@setOnClickListener
            }
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            // The name is trimmed on save, while the editor-action path below stores it untrimmed.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // The activity closes only when saveToMyWidget reports success.
            if (saveToMyWidget(this@LampConfigActivity)) {
                finish()
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the IME action to default handling as well.
            false
        }
    }

    private fun initConfig() {
        // An existing widget's lampConfig is reused as is. A new config uses -1 ids, which
        // setLightView and setStarView read as "no saved choice".
        currentConfig = currentWidget?.lampConfig
        if (currentConfig == null) {
            currentConfig = LampWidgetConfig()
            currentConfig?.lightId = -1
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadImageWithPlaceholder(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }
        ServiceLocator.getInstance().widgetService.refreshWidget(this, currentId, currentWidgetId)
        // Deferred until rlPreview has been measured, so the round bitmap gets the real width and
        // height. The corner radius is 22dp.
        viewBinding.rlPreview.post {
            bgBitmap = RoundBitmapFactory(viewBinding.rlPreview.width, viewBinding.rlPreview.height)
            viewBinding.ivBg.setImageBitmap(bgBitmap?.createRoundBitmap(currentConfig?.bgColor ?: defaultBg, ScreenUtils2.dpToPx(22f)))
        }
    }

    override fun initBinding(binding: AlcActivityLampConfigBinding) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // rule_config is a JSON array of sign strings. Each sign except "mdxz" triggers its own
        // config load; for example, ["bjys","gqdx"] causes two loadWidgetConfig calls.
        viewModel.widgetDetail.observe(this) {
            val ruleConfig = it?.rule_config
            val array = if (ruleConfig != null) {
                Gson().fromJson<ArrayList<String>>(ruleConfig, object : TypeToken<ArrayList<String>>() {}.rawType)
            } else null
            array?.forEach { sign ->
                if (sign != "mdxz") {
                    viewModel.loadWidgetConfig(sign)
                }
            }
        }
        viewModel.widgetConfig.observe(this) {
            // Each loaded config is routed by its sign. Unknown signs only reach the expiry check
            // below.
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
            // Runs after each group is applied, because selecting a default effect can make the
            // ring or star visible again on an expired lamp.
            if (currentLamp?.isLampInvalidate() == true) {
                viewBinding.ivRing.visibility = View.GONE
                viewBinding.ivStar.visibility = View.GONE
                viewBinding.ivStar1.visibility = View.GONE
            }
        }
    }

    private fun getLampDetailData(lampId: String?, listId: String?) {
        // A blank id skips the request and leaves the config's ids unchanged.
        if (lampId.isNullOrBlank()) {
            dismissLoadingDialog()
            return
        }
        // The ids are stored before the request, so the config points at the chosen lamp even if
        // loading fails.
        currentConfig?.lampId = lampId
        currentConfig?.listId = listId
        LampApi.loadLampDetail(lampId, listId, object : ResponseCallback<LampDetailBean>() {
            override fun onSuccess(response: HttpResponse<LampDetailBean>?) {
                val data = response?.data?.data
                // Only the first element of the returned list is used.
                if (data.isNullOrEmpty()) {
                    setLampView(null)
                } else {
                    currentLamp = data[0]
                    setLampView(currentLamp)
                }
            }

            override fun onError(response: HttpResponse<LampDetailBean>?) {
                super.onError(response)
                setLampView(null)
            }
        })
    }

    // end_time is in seconds
    private fun LampDetailData?.isLampInvalidate(): Boolean {
        // A missing or non-numeric end_time becomes 0, so the lamp counts as expired. An end time
        // equal to the current moment also counts as expired.
        return (this?.wish?.end_time?.toLongOrNull() ?: 0L) * 1000 - System.currentTimeMillis() <= 0
    }

    @SuppressLint("SetTextI18n")
    private fun setLampView(data: LampDetailData?) {
        // A null detail shows the empty state and the default image instead of the lamp card.
        viewBinding.clLamp.isGone = data == null
        viewBinding.clLampEmpty.isVisible = data == null
        viewBinding.ivDefault.isVisible = data == null
        dismissLoadingDialog()
        if (data != null) {
            // An expired lamp gets the grey drawable, hidden effects and the invalid label. An
            // active one loads its own image.
            if (data.isLampInvalidate()) {
                viewBinding.ivIcon.setImageResource(R.drawable.qifu_lamp_hui_default)
                viewBinding.ivLamp.setImageResource(R.drawable.qifu_lamp_hui_default)
                viewBinding.ivRing.isGone = true
                viewBinding.ivStar.isGone = true
                viewBinding.ivStar1.isGone = true
                viewBinding.tvInvalidate.isVisible = true
            } else {
                viewBinding.tvInvalidate.isGone = true
                viewBinding.ivIcon.loadImage(data.image)
                viewBinding.ivLamp.loadImage(data.image)
            }
            viewBinding.tvLeftTime.text = getLeftTime(data)
            viewBinding.tvLampName.text = "「${data.name}」"
            viewBinding.tvLampUser.text = getString(R.string.md_yuanzhu) + data.wish?.wish_bless
            viewBinding.tvLampDesc.text = "保佑方向：" + data.target
            // The widget detail, and with it all effect pickers, is loaded only after a non-null
            // lamp is shown.
            viewModel.loadWidgetDetail(currentType)
        }
    }

    private fun getLeftTime(data: LampDetailData): SpannableString {
        // This is the remaining time in seconds. The day count is truncated and clamped at 0; for
        // example, 90000 s gives 1 day, and a past end time gives 0.
        val endTime = ((data.wish?.end_time?.toLongOrNull() ?: 0L) * 1000 - System.currentTimeMillis()) / 1000
        val msg = getString(R.string.qfmd_my_lamp_item_tip2, (endTime / 60 / 60 / 24).coerceAtLeast(0L))
        val blankColor = resources.getColor(R.color.my_lamp_item_status1)
        val timeColor = Color.parseColor("#965C0F")
        val builder = SpannableString(msg)
        val end = builder.length
        // Spans color the first two characters and the last one with timeColor, and the middle
        // with blankColor. The formatted message must therefore be at least three characters long.
        builder.setSpan(ForegroundColorSpan(timeColor), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(ForegroundColorSpan(blankColor), 2, end - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        builder.setSpan(ForegroundColorSpan(timeColor), end - 1, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return builder
    }

    /**
     * Keeps, in their original order, the non-null, non-blank contents that ColorValidator
     * accepts. Other rules are dropped silently.
     */
    private fun getColors(list: List<WidgetRule>?): MutableList<String> {
        val data = ArrayList<String>()
        list?.forEach {
            val content = it.content ?: return@forEach
            if (content.isBlank()) return@forEach
            if (ColorValidator.isValidColor(content)) {
                data.add(content)
            }
        }
        return data
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, passing the current config so the saved lamp is preferred over
        // the first one.
        loadMyLamp(currentConfig)
    }

    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().calendarUpdater.widgetReceiverName)
    }

    /**
     * An id of -1 keeps the widget's existing id. The stored icon is a snapshot of the preview
     * view, and the config is the JSON of currentConfig.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) {
            widget.id = id
        }
        widget.size = 3
        widget.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // The id returned by the database becomes currentId, which is then linked to the
        // app-widget id.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        // The refresh runs 1.5 s later with the id argument passed in and -1 as the widget id.
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetService.refreshWidget(this, id, -1)
        }, 1500)
    }

    private fun loadMyLamp(c: LampWidgetConfig?) {
        LampApi.loadUserList(UserManager.getInstance().userId, object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                // Responses arriving after the activity became invalid are ignored.
                if (ActivityUtil.isActivityInvalid(this@LampConfigActivity)) return
                try {
                    val json = JSONObject(response?.data)
                    val data = json.getString("data")
                    // The old list is cleared before being replaced. The new one is reversed in
                    // place, so the server's last entry comes first.
                    val lampModels = Gson().fromJson<ArrayList<MyLampModel>>(data, object : TypeToken<ArrayList<MyLampModel>>() {}.type)
                    mLampModels?.clear()
                    lampModels?.reverse()
                    mLampModels = lampModels

                    if (mLampModels.isNullOrEmpty()) {
                        setLampView(null)
                        return
                    }
                    // The lamp matching both the saved lamp_id and list_id wins; otherwise the
                    // first entry of the reversed list is used.
                    val models = mLampModels?.find {
                        it.lamp_id == c?.lampId && it.list_id == c?.listId
                    } ?: mLampModels?.get(0)
                    getLampDetailData(models?.lamp_id, models?.list_id)
                } catch (e: Exception) {
                    dismissLoadingDialog()
                }
            }

            override fun onError(response: HttpResponse<String>?) {
                super.onError(response)
                ToastUtils.show(this@LampConfigActivity, getString(R.string.error_view_hint))
                dismissLoadingDialog()
            }
        })
    }

    private fun selectLight(lightRule: WidgetRule?) {
        // For a VIP-only rule and a non-VIP user, almanacService.launch is called and the current
        // selection is left untouched.
        if (lightRule?.is_vip == 1 && !VipManager.isVip()) {
            ServiceLocator.getInstance().almanacService.launch(this)
            return
        }
        // A null rule selects -1 and clears the stored light id.
        lightAdapter.setCurrentSelect(lightRule?.id ?: -1)
        val itemConfig = lightAdapter.getItemConfig(lightRule?.id)
        currentConfig?.lightImage = itemConfig?.url
        currentConfig?.lightId = lightRule?.id ?: -1
        viewBinding.ivRing.loadImage(itemConfig?.url)
        // The ring is hidden for a null or blank url. The rotation runs only while the ring is
        // visible.
        viewBinding.ivRing.isGone = itemConfig?.url.isNullOrBlank()
        if (viewBinding.ivRing.isVisible) {
            val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(anim)
        } else {
            viewBinding.ivRing.clearAnimation()
        }

        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_光圈动效_${lightRule?.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_光圈动效_${lightRule?.id}")
        }
    }

    private fun selectStar(starRule: WidgetRule?) {
        if (starRule?.is_vip == 1 && !VipManager.isVip()) {
            ServiceLocator.getInstance().almanacService.launch(this)
            return
        }
        starAdapter.setCurrentSelect(starRule?.id ?: -1)
        val itemConfig = starAdapter.getItemConfig(starRule?.id)
        currentConfig?.starImage = itemConfig?.url
        currentConfig?.starId = starRule?.id ?: -1
        viewBinding.ivStar.loadImage(itemConfig?.url)
        // Both star views share the visibility derived from the url, and a null config hides them.
        viewBinding.ivStar.isGone = itemConfig?.url?.isBlank() ?: true
        viewBinding.ivStar1.isGone = itemConfig?.url?.isBlank() ?: true
        if (viewBinding.ivStar.isVisible) {
            val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(anim)
        } else {
            viewBinding.ivStar.clearAnimation()
            viewBinding.ivStar1.clearAnimation()
        }

        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${currentType}_粒子动效_${starRule?.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_粒子动效_${starRule?.id}")
        }
    }

    private fun setBgColorAdapter(data: MutableList<String>) {
        // This mutates the caller's list by inserting a blank entry ahead of the validated colors;
        // for example, ["#FFFFFF"] becomes ["", "#FFFFFF"].
        data.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.setCurrentType(1)
        // If no background color is stored, white is passed as the current color.
        bgColorAdapter.setCurrentColor(currentConfig?.bgColor ?: Color.WHITE)
        bgColorAdapter.setData(data)
        viewBinding.tvBgColor.isGone = data.isEmpty()
        viewBinding.rvBgColor.isGone = data.isEmpty()
    }

    private fun showColorPicker() {
        // The picker opens on the adapter's current color. A pick updates the config, the preview
        // and the adapter, and the event label uses "00".
        val colorPickerDialog = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        colorPickerDialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, type: Int) {
                currentConfig?.bgColor = color
                viewBinding.ivBg.setImageBitmap(bgBitmap?.createRoundBitmap(color, ScreenUtils2.dpToPx(22f)))
                bgColorAdapter.setCurrentColor(color)
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_edit", "${currentType}_背景颜色_00")
                } else {
                    uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_背景颜色_00")
                }
            }
        })
        colorPickerDialog.showNow(supportFragmentManager, "colorPicker")
    }

    private fun setLightView(config: WidgetConfig) {
        // Only rules whose rule_sign matches this group are kept.
        val data = ArrayList<WidgetRule>()
        config.rules?.forEach {
            if (it.rule_sign == "gqdx") {
                data.add(it)
            }
        }
        lightAdapter.resetNotify(data)
        viewBinding.tvLight.isGone = data.isEmpty()
        viewBinding.rvLightEffects.isGone = data.isEmpty()
        if (data.isNotEmpty()) {
            // Priority order: a rule whose item config is marked default, then a saved lightId
            // other than -1, then the first rule. For example, with no default and a saved id of
            // 5, rule 5 is chosen.
            var select = data.find { lightAdapter.getItemConfig(it.id)?.isDefault == true }?.id ?: -1
            if (select == -1) {
                select = if (currentConfig?.lightId != -1) {
                    currentConfig?.lightId ?: data[0].id
                } else {
                    data[0].id
                }
            }
            // The choice goes through selectLight, so the VIP check and the event upload apply to
            // the initial selection too.
            selectLight(freeRuleFor(lightAdapter.getItemById(select), data))
        }
    }

    private fun setStarView(config: WidgetConfig) {
        val data = ArrayList<WidgetRule>()
        config.rules?.forEach {
            if (it.rule_sign == "lzdx") {
                data.add(it)
            }
        }
        starAdapter.resetNotify(data)
        viewBinding.tvStar.isGone = data.isEmpty()
        viewBinding.rvStars.isGone = data.isEmpty()
        if (data.isNotEmpty()) {
            // The same priority as for lights applies, using starId: default rule, then saved
            // starId other than -1, then the first rule.
            var select = data.find { starAdapter.getItemConfig(it.id)?.isDefault == true }?.id ?: -1
            if (select == -1) {
                select = if (currentConfig?.starId != -1) {
                    currentConfig?.starId ?: data[0].id
                } else {
                    data[0].id
                }
            }
            // Passing through selectStar applies the VIP check and uploads the edit event for the
            // initial selection.
            selectStar(freeRuleFor(starAdapter.getItemById(select), data))
        }
    }
}
