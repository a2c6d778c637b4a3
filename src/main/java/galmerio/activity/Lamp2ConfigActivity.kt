/*
 * Builds the configuration screen for a lamp home-screen widget. Data moves along one chain:
 * onResume fetches the user's lamps, getLampDetailData loads one lamp, and setLampView fills the
 * preview. setLampView then asks the view model for the widget's rule list. Each rule sign becomes
 * a config request, and the widgetConfig observer fills the background-color, ring-effect and
 * particle-effect rows. Every selection handler writes into the shared currentConfig, and
 * saveWidget serializes it to JSON in the widget database. The value of from picks which family of
 * analytics event names each action reports.
 */
package galmerio.activity

import android.content.ComponentName
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.lamp.LampApi
import app.util3.ScreenUtils2.dpToPx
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
import image.loadImage
import image.loadImageWithPlaceholder
import galmerio.LampManager
import galmerio.dialog.LampPickerDialog
import galmerio.model.LampDetailBean
import galmerio.model.LampDetailData
import galmerio.model.MyLampModel
import oms.mmc.util.ActivityUtil
import org.json.JSONObject
import account.VipManager
import com.lzy.okgo.model.Response as HttpResponse
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import user.UserManager
import service.ServiceLocator
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import color.ColorValidator

class Lamp2ConfigActivity : BaseWidgetConfigActivity<AlcActivityLampConfigBinding>() {
    /**
     * A swatch click stores the color in currentConfig and redraws the preview background at the
     * same 22dp corner radius used elsewhere. The event label reports position+1, so the label
     * count starts at one. The colorPicker callback opens the custom-color dialog instead.
     */
    private val bgColorAdapter = WidgetColorAdapter(true, colorPicker = {
        showColorPicker()
    }, itemClick = { color, position ->
        currentConfig?.bgColor = color
        viewBinding.ivBg.setImageBitmap(bgBitmap?.createRoundBitmap(color, dpToPx(22f)))
        if (this.from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${this.currentType}_背景颜色_${position+1}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${this.currentType}_背景颜色_${position+1}")
        }
    })
    private val viewModel: BaseWidgetViewModel by viewModels()

    /**
     * Used as the background when no saved config exists, and as the fallback whenever
     * currentConfig has no color.
     */
    private var defaultBg = Color.parseColor("#37270D")
    /**
     * Created only after the preview has been laid out in initConfig. Until then every
     * createRoundBitmap call through ?. is skipped, and the preview keeps its previous bitmap.
     */
    private var bgBitmap: RoundBitmapFactory? = null
    /**
     * Shared by every selection handler and by the lamp loaders, and serialized as a whole in
     * saveWidget.
     */
    private var currentConfig: LampWidgetConfig? = null
    /**
     * Holds the last lamp detail that loaded successfully; the widgetConfig observer reads it to
     * hide effects on an expired lamp.
     */
    private var currentLamp: LampDetailData? = null
    /**
     * Comes from the launching intent's "Data" extra and is shown in ivDefault when there is no
     * saved config or no lamp.
     */
    private var defaultImg: String? = ""

    /**
     * The user's lamp list, reversed from the server order. It stays null until the first load,
     * and saving is refused while it is null or empty.
     */
    private var mLampModels: ArrayList<MyLampModel>? = null

    private val lightAdapter: WidgetStyleAdapter by lazy {
        WidgetStyleAdapter(itemClick = {
            selectLight(it)
        })
    }
    private val starAdapter: WidgetStyleAdapter by lazy {
        WidgetStyleAdapter(itemClick = {
            selectStar(it)
        })
    }

    /**
     * One decoration object is shared by both effect lists; initViews removes it before adding it,
     * so running initViews again does not stack the spacing.
     */
    private var itemDecoration = LinearDecoration().setSizeDp(5f)

    /**
     * A rule with is_vip == 1 opens the VIP screen for a non-VIP user and leaves both the
     * selection and the config unchanged. Otherwise the rule id and its image URL go into
     * currentConfig, and the ring preview is updated. A null item records -1 and has a null URL,
     * so the ring is hidden.
     */
    private fun selectLight(item: WidgetRule?) {
        val adapter = lightAdapter
        if (item?.is_vip == 1 && !VipManager.isVip()) {
            ServiceLocator.getInstance().getVip().startUI(this@Lamp2ConfigActivity)
            return
        }
        adapter.currentSelect = item?.id ?: -1
        val item1 = adapter.getItemConfig(item?.id)
        currentConfig?.lightImage = item1?.url
        currentConfig?.lightId = item?.id ?: -1
        val loadImage = viewBinding.ivRing
        loadImage.loadImage(item1?.url)
        // A blank URL hides the ring. The rotation runs only while the ring is visible, and is
        // cleared otherwise so a hidden view does not keep animating.
        loadImage.visibility = if (item1?.url.isNullOrBlank()) View.GONE else View.VISIBLE
        if (loadImage.visibility == View.VISIBLE) {
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_rotate_anim)
            viewBinding.ivRing.startAnimation(loadAnimation)
        } else {
            viewBinding.ivRing.clearAnimation()
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${this.currentType}_光圈动效_${item?.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${this.currentType}_光圈动效_${item?.id}")
        }
    }

    /**
     * Works like selectLight for the particle effect, with the same VIP gate. The one URL drives
     * two views: ivStar and ivStar1 are shown or hidden together, but only ivStar receives the
     * fade-up animation.
     */
    private fun selectStar(item: WidgetRule?) {
        val adapter = starAdapter
        if (item?.is_vip == 1 && !VipManager.isVip()) {
            ServiceLocator.getInstance().getVip().startUI(this@Lamp2ConfigActivity)
            return
        }
        adapter.currentSelect = item?.id ?: -1
        val item1 = adapter.getItemConfig(item?.id)
        currentConfig?.starImage = item1?.url

        currentConfig?.starId = item?.id ?: -1
        val loadImage = viewBinding.ivStar
        loadImage.loadImage(item1?.url)
        loadImage.visibility = if (item1?.url.isNullOrBlank()) View.GONE else View.VISIBLE

        val ivStar1 = viewBinding.ivStar1
        ivStar1.visibility = if (item1?.url.isNullOrBlank()) View.GONE else View.VISIBLE

        if (loadImage.visibility == View.VISIBLE) {
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
            viewBinding.ivStar.startAnimation(loadAnimation)
        } else {
            viewBinding.ivStar.clearAnimation()
        }
        if (from == 1) {
            uploadEvent("V570_widgetDetails_edit", "${this.currentType}_粒子动效_${item?.id}")
        } else {
            uploadEvent("V570_widgetDetails_desktop_edit", "${this.currentType}_粒子动效_${item?.id}")
        }
    }


    override fun initBinding(binding: AlcActivityLampConfigBinding) {

    }

    /**
     * Shows a loading dialog that only setLampView or the failure paths in loadMyLamp and
     * getLampDetailData dismiss. defaultImg must be read before initConfig, because initConfig
     * decides from it whether to show the placeholder image.
     */
    override fun initViews() {
        showLoadingDialog()
        defaultImg = intent.getStringExtra("Data")
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_lamp))
        viewBinding.titleBar.setLeftIconClick {
            this.finish()
        }
        viewBinding.titleBar.setRightIconClick {
            ServiceLocator.getInstance().getWidgetService().showWidgetHelpDialog(this@Lamp2ConfigActivity.supportFragmentManager)
        }

        // Fixes the preview at a 155dp square. The measured size of this view later sets the size
        // of the RoundBitmapFactory and of the saved icon snapshot.
        val layoutParams = viewBinding.rlPreview.layoutParams
        layoutParams.width = dpToPx(155f)
        layoutParams.height = dpToPx(155f)
        viewBinding.rlPreview.layoutParams = layoutParams

        initConfig()

        if (this.from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", this.currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", this.currentType)
        }

        // Uses the saved widget's name when editing, and otherwise the default lamp title.
        val newName = currentWidget?.name ?: getString(R.string.alc_wdt_lamp)
        currentWidgetName = newName
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        viewBinding.rvStars.removeItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.removeItemDecoration(itemDecoration)
        viewBinding.rvStars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvStars.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvLightEffects.addItemDecoration(itemDecoration)
        viewBinding.rvLightEffects.adapter = lightAdapter
        viewBinding.rvStars.adapter = starAdapter

        viewBinding.btnDianDeng.setOnClickListener {
            LampManager.getInstance().openLamp(this@Lamp2ConfigActivity, "")
        }

        viewBinding.btnSwitchLamp.setOnClickListener {
            viewBinding.tvName.clearFocus()
            val data = mLampModels
            // The dialog receives the current lamp and list ids so it can mark the current choice.
            // It returns the chosen MyLampModel under "Data". A null pick reaches
            // getLampDetailData with a null id, which only dismisses the loading dialog.
            LampPickerDialog.newInstance(currentConfig?.lampId, currentConfig?.listId, data).showNow(this@Lamp2ConfigActivity, supportFragmentManager, Lamp2ConfigActivity::class.java.name) { _, bundle ->
                val it = bundle.getSerializable("Data") as MyLampModel?
                getLampDetailData(it?.lamp_id, it?.list_id)
                if (this.from == 1) {
                    uploadEvent("V570_widgetDetails_edit", "${this.currentType}_明灯选择_${it?.list_id}")
                } else {
                    uploadEvent("V570_widgetDetails_desktop_edit", "${this.currentType}_明灯选择_${it?.list_id}")
                }
            }
        }

        viewBinding.btnAddOil.setOnClickListener {
            viewBinding.tvName.clearFocus()
            val lampId = currentConfig?.lampId
            // Opens the lamp detail page. When the user comes back, onResume reloads the lamp
            // list, so the preview picks up any change there.
            SuperLampDetailActivity.launch(this@Lamp2ConfigActivity, lampId, currentConfig?.listId)
        }

        viewBinding.btnSave.setOnClickListener {
            // Saving needs at least one lamp, so nothing is written while the lamp list is null or
            // empty.
            if (mLampModels.isNullOrEmpty()) {
                showToast("请选择明灯")
                return@setOnClickListener
            }

            if (this.from == 1) {
                uploadEvent("V570_widgetDetails_save", this.currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", this.currentType)
            }
            this.currentWidgetName = viewBinding.tvName.text.toString().trim()
            // The screen closes only when saveToMyWidget returns true; otherwise it stays open
            // with its current state.
            if (saveToMyWidget(this)) {
                this.finish()
            }
        }

        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            val finish = actionId == EditorInfo.IME_ACTION_DONE
            if (finish) {
                KeyboardUtils2.hideSoftInput(this@Lamp2ConfigActivity, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                this@Lamp2ConfigActivity.currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the action unconsumed, so the system's default handling for
            // the key still runs after the name is captured.
            return@setOnEditorActionListener false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume and passes the current config, so the lamp chosen earlier is
        // kept if it is still in the list.
        this.loadMyLamp(this.currentConfig)
    }

    /**
     * Uses the saved widget's lamp config when there is one. Otherwise it creates a fresh config
     * with both effect ids at -1, meaning no choice yet, and the default background. The
     * placeholder image is shown only in that fresh case.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.lampConfig
        if (currentConfig == null) {
            currentConfig = LampWidgetConfig().apply {
                lightId = -1
            }
            currentConfig?.starId = -1
            currentConfig?.bgColor = defaultBg
            if (!defaultImg.isNullOrBlank()) {
                viewBinding.ivDefault.loadImageWithPlaceholder(defaultImg)
                viewBinding.ivDefault.visibility = View.VISIBLE
            }
        }

        ServiceLocator.getInstance().getWidgetService().updateWidget(this, this.currentId, this.currentWidgetId)

        // The preview size is only known after layout
        viewBinding.rlPreview.post {
            bgBitmap = RoundBitmapFactory(viewBinding.rlPreview.width, viewBinding.rlPreview.height)
            viewBinding.ivBg.setImageBitmap(bgBitmap?.createRoundBitmap(currentConfig?.bgColor
                    ?: defaultBg, dpToPx(22f)))
        }
    }

    /**
     * Reuses the widget being edited or creates a new bean; a widgetId of -1 keeps the bean's
     * existing id. The icon is a snapshot of the preview view, and config is the JSON of
     * currentConfig. The id returned by the database becomes currentId and is linked to
     * currentWidgetId before the save event is posted. A refresh of the widget runs 1500 ms later.
     */
    override fun saveWidget(widgetId: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            widget.id = widgetId
        }
        widget.size = 1
        widget.icon = WidgetUtil.viewToBytes(viewBinding.rlPreview)

        widget.name = currentWidgetName
        widget.type = this.currentType
        widget.config = GsonUtils.getJson(currentConfig)

        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        Handler().postDelayed({
            ServiceLocator.getInstance().getWidgetService().updateWidget(this, widgetId, -1)
        }, 1500)
    }

    /**
     * Sets up the second half of the loading chain. widgetDetail yields rule signs, each sign
     * requests one config, and each config fills one style row.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.widgetDetail.observe(this@Lamp2ConfigActivity) { detail ->
            if (detail == null) {
                return@observe
            }

            var rules: ArrayList<String>? = null
            if (detail.rule_config != null) {
                // rule_config holds a JSON array of sign strings. Each sign other than "mdxz"
                // triggers loadWidgetConfig, whose result arrives in the widgetConfig observer.
                rules = Gson().fromJson<ArrayList<String>>(detail.rule_config, object : TypeToken<ArrayList<String>>() {}.rawType)
            }
            val ruleId = rules
            ruleId?.forEach rule@{
                if (it == "mdxz") {
                    return@rule
                }
                viewModel.loadWidgetConfig(it)
            }
        }

        // Each emitted config carries one sign. "bjys" feeds the color row, "gqdx" the ring row,
        // "lzdx" the particle row, and any other sign is ignored.
        viewModel.widgetConfig.observe(this@Lamp2ConfigActivity) { widgetConfig ->
            when (widgetConfig.sign) {
                "bjys" -> {
                    setBgColorAdapter(getColors(widgetConfig.rules))
                }
                "gqdx" -> {
                    setLightView(widgetConfig)
                }
                "lzdx" -> {
                    setStarView(widgetConfig)
                }
            }
            // setLightView and setStarView can make the ring and star visible again, so an expired
            // lamp has them hidden after every config arrives.
            if (currentLamp != null && isLampInvalidate(currentLamp)) {
                viewBinding.ivRing.visibility = View.GONE
                viewBinding.ivStar.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps only rules signed "gqdx" and hides the row when none remain. The choice order is the
     * adapter's default item, then the saved lightId unless it is -1, then the first rule.
     * Example: ids [3, 5] with no default pick 5 when lightId is 5 and pick 3 when lightId is -1.
     * A default item wins even over a saved choice. The found rule passes through freeRuleFor
     * before selectLight.
     */
    private fun setLightView(widgetConfig: WidgetConfig) {
        val rules = arrayListOf<WidgetRule>()
        widgetConfig.rules?.forEach {
            if (it.rule_sign == "gqdx") {
                rules.add(it)
            }
        }
        lightAdapter.resetNotify(rules)
        viewBinding.tvLight.visibility = if (rules.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvLightEffects.visibility = if (rules.isEmpty()) View.GONE else View.VISIBLE
        if (rules.isNullOrEmpty()) return
        var v = rules.find { lightAdapter.getItemConfig(it.id)?.isDefault == true }?.id ?: -1
        if (v == -1) {
            v = if (currentConfig?.lightId == -1) {
                rules[0].id
            } else {
                currentConfig?.lightId ?: rules[0].id
            }
        }
        selectLight(freeRuleFor(lightAdapter.getItemById(v), rules))
    }

    /**
     * Same selection order as setLightView, using rules signed "lzdx", starAdapter and the saved
     * starId.
     */
    private fun setStarView(widgetConfig: WidgetConfig) {
        val rules = arrayListOf<WidgetRule>()
        widgetConfig.rules?.forEach {
            if (it.rule_sign == "lzdx") {
                rules.add(it)
            }
        }
        starAdapter.resetNotify(rules)
        viewBinding.tvStar.visibility = if (rules.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvStars.visibility = if (rules.isEmpty()) View.GONE else View.VISIBLE
        if (rules.isNullOrEmpty()) return
        var v = rules.find { starAdapter.getItemConfig(it.id)?.isDefault == true }?.id ?: -1
        if (v == -1) {
            v = if (currentConfig?.starId == -1) {
                rules[0].id
            } else {
                currentConfig?.starId ?: rules[0].id
            }
        }
        selectStar(freeRuleFor(starAdapter.getItemById(v), rules))
    }

    /**
     * end_time is read as seconds and compared with the current time in milliseconds. A missing or
     * non-numeric value becomes 0, so such a lamp counts as expired. An end time exactly equal to
     * now also counts as expired.
     */
    private fun isLampInvalidate(data: LampDetailData?): Boolean {
        val endTime = data?.wish?.end_time?.toLongOrNull() ?: 0L
        return endTime * 1_000L - System.currentTimeMillis() <= 0
    }

    /**
     * Fetches the user's lamps and keeps the "data" array in reverse order. It then picks the
     * entry matching both the saved lampId and listId, falling back to the first entry. An empty
     * list shows the empty state. A parse failure only dismisses the loading dialog, leaving the
     * previous preview in place. Responses that arrive after the activity is no longer valid are
     * dropped.
     */
    private fun loadMyLamp(c: LampWidgetConfig?) {
        LampApi.loadUserList(UserManager.getInstance().userId, object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String?>?) {
                if (ActivityUtil.isActivityInvalid(this@Lamp2ConfigActivity)) return
                try {
                    val jsonObject = JSONObject(response?.body!!)
                    val result = jsonObject.getString("data")
                    val data: ArrayList<MyLampModel>? = Gson().fromJson(result, object : TypeToken<ArrayList<MyLampModel>>() {}.type)
                    mLampModels?.clear()
                    // The reversal is done in place, so the models[0] fallback is the last element
                    // of the server's array.
                    data?.reverse()
                    mLampModels = data

                    val models = mLampModels
                    if (models.isNullOrEmpty()) {
                        setLampView(null)
                        return
                    }

                    val m = models.find { it.lamp_id == c?.lampId && it.list_id == c?.listId } ?: models[0]
                    getLampDetailData(m.lamp_id, m.list_id)
                } catch (e: Exception) {
                    dismissLoadingDialog()
                }
            }

            override fun onError(response: HttpResponse<String?>?) {
                super.onError(response)
                ToastUtils.show(this@Lamp2ConfigActivity, this@Lamp2ConfigActivity.getString(R.string.error_view_hint))
                dismissLoadingDialog()
            }
        })
    }

    /**
     * A blank id ends the loading state without a request. The ids are written into currentConfig
     * before the request, so a failed load still leaves them set for saving. Only the first
     * element of the response data is shown.
     */
    private fun getLampDetailData(id: String?, userLampId: String?) {
        if (id.isNullOrBlank()) {
            dismissLoadingDialog()
            return
        }
        currentConfig?.lampId = id
        currentConfig?.listId = userLampId
        LampApi.loadLampDetail(id, userLampId, object : ResponseCallback<LampDetailBean?>() {
            override fun onSuccess(response: HttpResponse<LampDetailBean?>?) {
                val data = response?.body?.data
                if (data.isNullOrEmpty()) {
                    setLampView(null)
                    return
                }
                currentLamp = data[0]
                setLampView(currentLamp)
            }

            override fun onError(response: HttpResponse<LampDetailBean?>?) {
                super.onError(response)
                setLampView(null)
            }
        })
    }

    /**
     * Always ends the loading dialog. A null lamp shows the empty layout and the default image,
     * and returns before loadWidgetDetail, so the style rows load only once a lamp is shown. An
     * expired lamp gets the grey drawable, hidden effects and the expiry label.
     */
    private fun setLampView(data: LampDetailData?) {
        dismissLoadingDialog()
        if (data == null) {
            viewBinding.clLampEmpty.visibility = View.VISIBLE
            viewBinding.clLamp.visibility = View.GONE
            viewBinding.ivDefault.visibility = View.VISIBLE
            return
        }
        viewBinding.ivDefault.visibility = View.GONE
        viewBinding.clLampEmpty.visibility = View.GONE
        viewBinding.clLamp.visibility = View.VISIBLE
        if (isLampInvalidate(data)) {
            viewBinding.ivIcon.setImageResource(R.drawable.qifu_lamp_hui_default)
            viewBinding.ivLamp.setImageResource(R.drawable.qifu_lamp_hui_default)
            viewBinding.ivRing.visibility = View.GONE
            viewBinding.ivStar.visibility = View.GONE
            viewBinding.tvInvalidate.visibility = View.VISIBLE
        } else {
            viewBinding.tvInvalidate.visibility = View.GONE
            viewBinding.ivIcon.loadImage(data.image)
            viewBinding.ivLamp.loadImage(data.image)
        }
        viewBinding.tvLeftTime.text = getLeftTime(data)
        viewBinding.tvLampName.text = "「${data.name}」"
        viewBinding.tvLampUser.text = getString(R.string.md_yuanzhu) + data.wish?.wish_bless
        viewBinding.tvLampDesc.text = "保佑方向：${data.target}"
        viewModel.loadWidgetDetail(this.currentType)
    }

    /**
     * The integer divisions floor the days left, and negative results are clamped to 0. Example:
     * 36 hours left is 129,600,000 ms, which becomes 1 day. The spans color the first two
     * characters and the last one with #965C0F, and the middle with the status color. The fixed
     * indices need the formatted text to have at least three characters.
     */
    private fun getLeftTime(data: LampDetailData): SpannableString {
        val endTime = data.wish?.end_time?.toLongOrNull() ?: 0L
        var leftDay = (endTime * 1_000 - System.currentTimeMillis()) / 1000 / 60 / 60 / 24
        if (leftDay < 0) leftDay = 0
        val tipStr = getString(R.string.qfmd_my_lamp_item_tip2, leftDay)
        val colorNum = resources.getColor(R.color.my_lamp_item_status1)
        val colorStr = Color.parseColor("#965C0F")
        val spNum = SpannableString(tipStr)
        spNum.setSpan(ForegroundColorSpan(colorStr), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spNum.setSpan(ForegroundColorSpan(colorNum), 2, tipStr.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spNum.setSpan(ForegroundColorSpan(colorStr), tipStr.length - 1, tipStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spNum
    }

    /**
     * Inserts an empty entry at index 0 of the caller's list before handing it to the adapter.
     * Because of that insert, colors is never empty at the visibility checks, so both color rows
     * are always shown. The adapter starts on the saved color, or -1 when no config exists.
     */
    private fun setBgColorAdapter(colors: MutableList<String>) {
        colors.add(0, "")
        viewBinding.rvBgColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvBgColor.adapter = bgColorAdapter
        bgColorAdapter.currentType = 1
        bgColorAdapter.currentColor = currentConfig?.bgColor ?: -1
        bgColorAdapter.setData(colors)
        viewBinding.tvBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.rvBgColor.visibility = if (colors.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Keeps, in rule order, only contents that are non-blank and pass ColorValidator; a null rule
     * list gives an empty list.
     */
    private fun getColors(rules: List<WidgetRule>?): MutableList<String> {
        val list = ArrayList<String>()
        rules?.forEach { rule ->
            val content = rule.content
            if (!content.isNullOrBlank() && ColorValidator.isValidColor(content)) list.add(content)
        }
        return list
    }

    /**
     * The dialog opens on the adapter's current color. A picked color updates currentConfig, the
     * preview and the adapter's current color together. The event label uses the fixed suffix 00
     * instead of a swatch number.
     */
    private fun showColorPicker() {
        val dialog = ColorPickerDialog.newInstance(bgColorAdapter.currentColor)
        dialog.setColorPickListener(object : ColorPickerDialog.ColorPickListener {
            override fun onColorPicked(color: Int, position: Int) {
                currentConfig?.bgColor = color
                viewBinding.ivBg.setImageBitmap(bgBitmap?.createRoundBitmap(color, dpToPx(22f)))
                bgColorAdapter.currentColor = color
                if (this@Lamp2ConfigActivity.from == 1) {
                    uploadEvent("V570_widgetDetails_edit", "${this@Lamp2ConfigActivity.currentType}_背景颜色_00")
                } else {
                    uploadEvent("V570_widgetDetails_desktop_edit", "${this@Lamp2ConfigActivity.currentType}_背景颜色_00")
                }
            }
        })
        dialog.showNow(supportFragmentManager, "colorPicker")
    }

    /**
     * Tells the base class which provider component this configuration belongs to, namely the 2x2
     * holder class supplied by the widget service.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().getWidgetService().getHolder2x2Class())
    }
}
