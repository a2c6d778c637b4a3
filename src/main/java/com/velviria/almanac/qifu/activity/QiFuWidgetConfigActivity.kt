/*
 * Lets the user set up a prayer-altar home-screen widget: they pick one of their enshrined gods,
 * see a live preview of its altar with today's offerings, and save it as a widget record.
 * initViews wires the buttons and, on the first launch only, runs the view model's base-data and
 * user-data requests before calling loadMyGods; after that, every onResume calls loadMyGods again.
 * loadMyGods fetches the user's gods, clears every offering slot, refills the slots from each
 * god's offerings through setNormalUserGod and isTaoCan, caches the list, picks the selected god
 * and hands it to setGodView. setGodView sets mXiangType with getGongPingType, lets
 * checkGongPingStatus drop offerings not made today, and then draws the preview. On save,
 * saveWidget captures the preview, stores currentConfig as JSON and links the widget record to the
 * system widget id.
 */
package com.velviria.almanac.qifu.activity

import android.content.ComponentName
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.viewModels

import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.base.bean.qifu.Offer
import com.velviria.almanac.base.bean.qifu.UserGod
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.GongPing
import com.velviria.almanac.qifu.dao.TaoCanGongPing
import com.velviria.almanac.qifu.dao.Treasure
import com.velviria.almanac.qifu.databinding.AlcActivityQifuConfigBinding
import com.velviria.almanac.qifu.dialog.GodPickerDialog
import com.velviria.almanac.qifu.service.QiFuWidgetWorker
import com.velviria.almanac.qifu.util.BitmapUtils
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.GongPingListParser
import com.velviria.almanac.qifu.util.LingjiPreferences
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuIconUtil
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper

import util2.StringUtils

import image.loadImageWithPlaceholder

import error.ErrorInfo
import de.greenrobot.event.EventBus
import imageloader.FlowerLoader
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import locale.widget.WidgetHelper
import user.UserManager
import service.ServiceLocator

import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen for configuring one widget; from, currentWidget, currentType, currentId, currentWidgetId
 * and currentWidgetName are inherited from BaseWidgetConfigActivity and drive the save labels,
 * analytics event names and the stored record.
 */
class QiFuWidgetConfigActivity : BaseWidgetConfigActivity<AlcActivityQifuConfigBinding>() {
    /**
     * Used only for the first-launch chain of base-data and user-data requests in initViews.
     */
    private val mViewModel: BuddhaVM by viewModels()
    /**
     * Stays true until the first-launch request chain finishes; while it is true, onResume skips
     * loadMyGods, so the initial fetch is not duplicated. Once it turns false, each resume
     * refetches the list, so changes made on pages opened from this screen show up.
     */
    private var isFirst: Boolean = true

    /**
     * Incense style of the selected god, 1 or 2, from getGongPingType with key "3"; 2 shows the
     * large burner view. setGodView sets it, and checkGongPingStatus may set it again.
     */
    private var mXiangType: Int = 1
    /**
     * The last non-empty list of gods fetched; saving is blocked while it is empty, and the god
     * picker receives it.
     */
    private var mGodList: ArrayList<UserGod> = ArrayList()
    /**
     * Selected god. It starts as the existing widget's config, or null for a new widget;
     * loadMyGods replaces it with the matching fresh object, and saveWidget stores it as JSON.
     */
    private var currentConfig: UserGod? = null

    /**
     * The widget class comes from the service locator's calendar widget updater rather than a
     * fixed class.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().getCalendarWidgetUpdater().getWidgetClass())
    }

    override fun initBinding(binding: AlcActivityQifuConfigBinding) {
    }

    override fun initViews() {
        // The loading dialog stays open until setGodView dismisses it; every success and error
        // path of loadMyGods ends in setGodView.
        showLoadingDialog()

        // The left icon closes the screen without saving; the right icon hands a dialog to the
        // widget updater.
        viewBinding.titleBar.setBarTitle(getString(R.string.alc_wdt_qifu))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            val instance = ServiceLocator.getInstance()
            instance.getCalendarWidgetUpdater()
                .showDialog(supportFragmentManager)
        }

        //处理配置信息
        initConfig()

        // from == 1 selects the first save label and the non-desktop event names; any other value
        // uses the desktop variants, both here and on save.
        if (from == 1) {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }
        // An existing widget keeps its stored name; otherwise the default widget title fills the
        // name field.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_qifu)
        viewBinding.tvName.setText(currentWidgetName)

        // Focus is cleared before navigating so the name field's keyboard is dismissed; the target
        // page is chosen by the navigator code 0, with no arguments.
        viewBinding.btnGongFeng.setOnClickListener {
            viewBinding.tvName.clearFocus()
            ServiceLocator.getInstance().getNavigator().openPage(this@QiFuWidgetConfigActivity, 0, null)
        }

        viewBinding.btnSwitch.setOnClickListener {
            switchGod()
        }

        viewBinding.btnQiFu.setOnClickListener {
            viewBinding.tvName.clearFocus()

            // Passes the selected god's godid, or -1 when no god is selected yet, to navigator
            // page 9.
            ServiceLocator.getInstance().getNavigator().openPage(this@QiFuWidgetConfigActivity, 9, Bundle().apply {
                putInt("godid", currentConfig?.godid ?: -1)
            })
        }

        viewBinding.btnSave.setOnClickListener {
            // Saving needs at least one loaded god; otherwise a toast asks the user to choose one
            // and the screen stays open.
            if (mGodList.isNotEmpty()) {
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_save", currentType)
                } else {
                    uploadEvent("V570_widgetDetails_desktop_save", currentType)
                }
                viewBinding.tvName.clearFocus()
                // The name is trimmed here, while the keyboard Done action stores it untrimmed;
                // this trimmed value is the one saved.
                currentWidgetName = viewBinding.tvName.text.toString().trim()

                // saveToMyWidget is inherited; the screen closes only when it reports success, so
                // a failed save leaves the user here to retry.
                val isSaved = saveToMyWidget(this)
                if (isSaved) {
                    finish()
                }
            } else {
                showToast("请选择神明")
            }
        }

        // Returning false lets the default Done handling run after focus and name are updated.
        viewBinding.tvName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            return@setOnEditorActionListener false
        }

        // 请求缓存数据
        if (isFirst) {
            // The base data is requested first; only if that succeeds is user data requested. Both
            // outcomes set isFirst to false before loadMyGods, so later resumes reload normally
            // even after a failed base request.
            mViewModel.apply {
                requestBaseData { isOk, it ->
                    if (isOk) {
                        requestUserData(false, true) { isOk, it ->
                            isFirst = false
                            loadMyGods()
                        }
                    } else {
                        isFirst = false
                        loadMyGods()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On first start, onResume runs right after initViews while isFirst is still true, so only
        // the request chain triggers the first fetch.
        if (!isFirst) {
            loadMyGods()
        }
    }

    /**
     * id -1 keeps the record's existing id (or none for a new record). The size is always 4, and
     * the icon is a capture of rlPreview as currently drawn, so the preview must already show the
     * chosen god. The database returns the row id into currentId, which is then mapped both ways
     * to the system widget id.
     */
    override fun saveWidget(id: Int) {
        val widget = currentWidget ?: WidgetBean()
        if (id != -1) {
            widget.id = id
        }
        widget.size = 4
        widget.icon = WidgetUtil.captureView(viewBinding.rlPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetMapping(currentWidgetId, currentId)
        WidgetHelper.saveConfigMapping(currentId, currentWidgetId)
        // Listeners receive the saved size through the event bus.
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // The navigator is notified after 1500 ms, with the id argument this method received and
        // -1.
        Handler().postDelayed({
            ServiceLocator.getInstance().getNavigator().notifyWidgetAdded(this@QiFuWidgetConfigActivity, id, -1)
        }, 1500L)
    }

    /**
     * 初始化数据
     */
    private fun initConfig() {
        // Reuses the saved config of an existing widget so loadMyGods can keep that god selected;
        // the prayer worker is then started with the current record and widget ids each time the
        // views are set up.
        currentConfig = currentWidget?.qiFuConfig

        // 执行祈福的定时服务
        QiFuWidgetWorker.start(this, currentId, currentWidgetId)
    }

    /**
     * 载入我的神明
     */
    private fun loadMyGods() {
        // The user id is read from UserManager at call time and may be null when no user info
        // exists; the success and error callbacks below always end in setGodView.
        WishApiClient.getInstance().fetchContent(
            UserManager.getInstance().getUserInfo()?.userId, object : NoopResponseCallback() {
                override fun onSuccess(jsonResult: String) {
                    // A response that does not report success shows the empty state, just like a
                    // network error.
                    val apiResult = ResponseParser.parseDataResponse(jsonResult)
                    if (apiResult.isSuccess()) {
                        val gods = GongPingListParser.getInstance().parseJsonList(
                            UserGod::class.java, apiResult.data
                        )
                        // Every offering slot id is reset to -1 and every time to 0 before
                        // offerings are applied, so a slot with no offering reads as empty in
                        // setGodView and checkGongPingStatus.
                        gods.forEach {
                            it.flowerId = -1
                            it.flowerTime = 0
                            it.friutId = -1
                            it.friutTime = 0
                            it.xiangId = -1
                            it.xiangTime = 0
                            it.cupId = -1
                            it.cupTime = 0
                            it.wallId = -1
                            it.wallTime = 0
                            it.lazhuId = -1
                            it.lazhuTime = 0
                            it.taocanId = -1
                            it.taocanTime = 0
                        }
                        // Offerings are applied in list order; a later offering of the same type
                        // overwrites the slot an earlier one filled.
                        gods.forEach { god ->
                            god.offering.forEach { offer ->
                                //处理每个神明的供品
                                setNormalUserGod(offer, god)
                            }
                        }
                        // Only a non-empty result replaces the local cache and mGodList; an empty
                        // result shows the empty state and leaves both as they were.
                        if (gods.size > 0) {
                            QifuDatabase.clearUserGods()
                            QifuDatabase.saveUserGods(gods)
                            // 请求成功，更新显示
                            mGodList.clear()
                            var has = false
                            mGodList.addAll(gods)
                            // A god is kept selected only when both id and godid match;
                            // currentConfig is then pointed at the fresh object so its new
                            // offerings are drawn. Example: a saved config with id 12 and godid 5
                            // that is absent from the new list falls back to gods[0].
                            for (userGod in mGodList) {
                                if (userGod.id == currentConfig?.id && userGod.godid == currentConfig?.godid) {
                                    currentConfig = userGod
                                    has = true
                                    break
                                }
                            }
                            if (currentConfig == null || !has) {
                                currentConfig = gods[0]
                            }
                            setGodView(currentConfig)
                        } else {
                            setGodView(null)
                        }
                    } else {
                        setGodView(null)
                    }
                }

                // A network failure shows a toast and the empty state; the cached list is
                // untouched.
                override fun onError(error: ErrorInfo) {
                    Toast.makeText(this@QiFuWidgetConfigActivity, R.string.lingji_netword_unusual, Toast.LENGTH_SHORT).show()
                    setGodView(null)
                }
            })
    }

    /**
     * Always dismisses the loading dialog first. A null god shows the empty layout; otherwise the
     * god layout is filled from the god record, the cached god catalogue and the cached offering
     * catalogue.
     */
    private fun setGodView(userGod: UserGod?) {
        dismissLoadingDialog()
        if (userGod == null) {
            viewBinding.apply {
                clEmpty.visibility = View.VISIBLE
                clGod.visibility = View.GONE
            }
        } else {
            // Must run before checkGongPingStatus, which branches on mXiangType and may reset it.
            mXiangType = getGongPingType(userGod, "3")
            viewBinding.apply {
                clEmpty.visibility = View.GONE
                clGod.visibility = View.VISIBLE
            }
            // godid must be non-null here; the god's name and image url come from the local
            // catalogue, not from the fetched user record.
            val god = QifuDatabase.queryGodById(userGod.godid!!)
            viewBinding.tvGodName.text = "「${god.name}」"
            // Both day texts go through getDays, which colours the first four characters, the
            // middle part and the last character separately.
            viewBinding.tvLeftTime.text =
                getDays(getString(R.string.qifu_wish_text5, userGod.total_days))
            viewBinding.tvContinueTime.text =
                getDays(getString(R.string.qifu_need_day_pray_finish, userGod.continue_days))
            // The placeholder icon is chosen by the user god's id, with 0 when the id is null.
            FlowerLoader.getInstance().load(
                this@QiFuWidgetConfigActivity,
                god.url,
                viewBinding.ivGod,
                QifuIconUtil.getIconRes(this@QiFuWidgetConfigActivity, userGod.id?.toInt() ?: 0),
                null
            )

            viewBinding.tvHeartValue.text =
                getString(R.string.qifu_lotus_chengxianzhi) + userGod.hearts

            val calendar = Calendar.getInstance()
            // create_time is in seconds, so it is scaled to milliseconds before formatting.
            calendar.timeInMillis = userGod.create_time * 1000
            viewBinding.tvGQTime.text = "恭請於${calendar.time.formatDateLocale("yyyy年MM月dd日")}"

            // Mutates userGod: offering ids not made today become -1, mXiangType may change, and
            // stop_days is set. The offering drawing below reads these updated values, so this
            // call must stay before it.
            checkGongPingStatus(userGod)
            // 今日祈拜的判断
            val isZhaiBai = DateUtils.isToday(
                DateUtils.formatDate(
                    Date(
                        userGod.update_time * 1000
                    )
                )
            )
            // isZhaiBai is true when update_time, in seconds, formats to today's date.
            viewBinding.qifuFude.text = "福德值：${userGod.god_fude}"
            // The two states swap colours: prayed today uses the red-background drawables with
            // gold text, not yet prayed uses gold backgrounds with red text.
            viewBinding.qifuStatus.setBackgroundResource(if (isZhaiBai) R.drawable.alc_bg_b0230f_r12 else R.drawable.alc_bg_f0be2d_r12)
            viewBinding.tvStatus.setBackgroundResource(if (isZhaiBai) R.drawable.alc_bg_qifu_done else R.drawable.alc_bg_qifu_no)
            viewBinding.qifuStatus.text = if (isZhaiBai) "今日已祈福" else "今日未祈福"
            viewBinding.qifuStatus.setTextColor(if (isZhaiBai) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            viewBinding.tvStatus.setTextColor(if (isZhaiBai) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            viewBinding.tvStatus.text = if (isZhaiBai) "今日已祈福" else "今日未祈福"

            // 底图的显示
            // godid 为 7、25、23 时同时显示三尊神明
            if (userGod.godid == 7 || userGod.godid == 25 || userGod.godid == 23) {
                // For godid 7, 25 or 23, all three gods are drawn whichever one is selected: 23 in
                // qifuGod0, 25 in qifuGod and 7 in qifuGod2, each with the qifu_qingxian
                // placeholder.
                FlowerLoader.getInstance().load(
                    this@QiFuWidgetConfigActivity, QifuDatabase
                        .queryGodById(23).url, viewBinding.qifuGod0, R.drawable.qifu_qingxian, null
                )
                FlowerLoader.getInstance().load(
                    this@QiFuWidgetConfigActivity, QifuDatabase
                        .queryGodById(25).url, viewBinding.qifuGod, R.drawable.qifu_qingxian, null
                )
                FlowerLoader.getInstance().load(
                    this@QiFuWidgetConfigActivity, QifuDatabase
                        .queryGodById(7).url, viewBinding.qifuGod2, R.drawable.qifu_qingxian, null
                )
                viewBinding.qifuGod0.visibility = View.VISIBLE
                viewBinding.qifuGod.visibility = View.VISIBLE
                viewBinding.qifuGod2.visibility = View.VISIBLE
            } else {
                // Any other god fills only the centre view, and the two side views are hidden.
                FlowerLoader.getInstance().load(
                    this@QiFuWidgetConfigActivity,
                    god.url,
                    viewBinding.qifuGod,
                    QifuIconUtil.getIconRes(this@QiFuWidgetConfigActivity, userGod.id?.toInt() ?: 0),
                    null
                )

                viewBinding.qifuGod0.visibility = View.GONE
                viewBinding.qifuGod.visibility = View.VISIBLE
                viewBinding.qifuGod2.visibility = View.GONE
            }

            // 加载供品
            // 壁纸的显示
            if (userGod.wallId <= 0) {
                // Any wallId of 0 or less uses the gp_149 default; otherwise the offering's url is
                // loaded, with gp_149 as the placeholder.
                viewBinding.qifuWallpaper.setImageResource(R.drawable.gp_149)
            } else {
                val wallpaperGp = QifuDatabase.queryGongPingById(
                    userGod.wallId
                )
                viewBinding.qifuWallpaper.loadImageWithPlaceholder(
                    wallpaperGp.url,
                    ResourceHelper.getDrawable(R.drawable.gp_149)
                )
            }
            // 供果的显示
            if (userGod.friutId == -1) {
                // friutId -1 (no fruit offered, or cleared because it was not offered today) shows
                // the empty plate and clears any previously loaded image.
                viewBinding.qifuPlate.setBackgroundResource(R.drawable.qifu_plate)
                viewBinding.qifuPlate.setImageBitmap(null)
            } else {
                val friutGp = QifuDatabase.queryGongPingById(
                    userGod.friutId!!
                )
                // friutId must be non-null here, and the catalogue lookup is expected to find it.
                viewBinding.qifuPlate.loadImageWithPlaceholder(
                    friutGp.url,
                    ResourceHelper.getDrawable(R.drawable.gp_0)
                )
            }
            // 明灯的显示
            val treasure =
                GsonUtils.fromJson(userGod.treasure, Treasure::class.java)

            // The lamp image is shown only when the god's treasure JSON parses and has a lamp with
            // r_image; the star animation runs only in that case and is stopped and hidden
            // otherwise.
            if (treasure == null || treasure.lamp == null || treasure.lamp?.r_image == null) {
                viewBinding.qifuGalmerio.setImageResource(R.drawable.lamp_default)
                viewBinding.qifuStar.clearAnimation()
                viewBinding.qifuStar.visibility = View.GONE
            } else {
                viewBinding.qifuGalmerio.loadImageWithPlaceholder(
                    treasure.lamp?.r_image,
                    ResourceHelper.getDrawable(R.drawable.lamp_default)
                )
                val animation2 =
                    AnimationUtils.loadAnimation(
                        this@QiFuWidgetConfigActivity,
                        R.anim.alc_up_alpha_anim
                    )
                viewBinding.qifuStar.startAnimation(animation2)
                viewBinding.qifuStar.visibility = View.VISIBLE
            }
            // 香炉的显示
            if (mXiangType == 2) {
                // Style 2 draws incense in the large burner view; style 1 uses the small one.
                viewBinding.qifuXianglu.visibility = View.GONE
                viewBinding.qifuXiangluBig.visibility = View.VISIBLE
            } else {
                viewBinding.qifuXianglu.visibility = View.VISIBLE
                viewBinding.qifuXiangluBig.visibility = View.GONE
            }
            // With no incense, only style 1 resets the small burner to its default image; in style
            // 2 the large view keeps what it last showed.
            if (userGod.xiangId == -1) {
                if (mXiangType == 1) {
                    viewBinding.qifuXianglu.setImageResource(R.drawable.lingji_qifutai_xiang0)
                    viewBinding.qifuXianglu.visibility = View.VISIBLE
                    viewBinding.qifuXiangluBig.visibility = View.GONE
                }
            } else {
                // The incense image goes into whichever burner view matches mXiangType, with the
                // same default as placeholder.
                val xiangGP =
                    QifuDatabase.queryGongPingById(userGod.xiangId!!)
                if (mXiangType == 1) {
                    viewBinding.qifuXianglu.loadImageWithPlaceholder(
                        xiangGP.url,
                        ResourceHelper.getDrawable(R.drawable.lingji_qifutai_xiang0)
                    )
                } else {
                    viewBinding.qifuXiangluBig.loadImageWithPlaceholder(
                        xiangGP.url,
                        ResourceHelper.getDrawable(R.drawable.lingji_qifutai_xiang0)
                    )
                }
            }
            // 鲜花的显示
            if (userGod.flowerId == -1) {
                // With no flower, both vase layers get the plain vase image.
                viewBinding.qifuVase1.setImageResource(R.drawable.qifu_vase)
                viewBinding.qifuVase2.setImageResource(R.drawable.qifu_vase)
            } else {
                val flowerGP =
                    QifuDatabase.queryGongPingById(userGod.flowerId!!)

                // 如果图片加载失败，显示默认图片
                val catcheBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.gp_0)

                // The bundled gp_0 bitmap goes through BitmapUtils.processBitmap with 0 and is set
                // on qifuVase2 as a background layer; the flower url is then loaded into
                // qifuVase1, with qifuVase2 passed as the overlay view. If the resource fails to
                // decode, both vases fall back to the plain vase.
                if (catcheBitmap != null) {
                    val processedBitmap =
                        BitmapUtils.processBitmap(
                            catcheBitmap,
                            0
                        )
                    val processedDrawable =
                        BitmapDrawable(resources, processedBitmap)

                    //渲染花叶的背景
                    viewBinding.qifuVase2.setImageDrawable(processedDrawable)
                    FlowerLoader.getInstance()
                        .loadWithOverlay(
                            this@QiFuWidgetConfigActivity,
                            flowerGP.url,
                            viewBinding.qifuVase1,
                            R.drawable.gp_0,
                            viewBinding.qifuVase2
                        )
                } else {
                    viewBinding.qifuVase1.setImageResource(R.drawable.qifu_vase)
                    viewBinding.qifuVase2.setImageResource(R.drawable.qifu_vase)
                }
            }
        }
    }

    /**
     * Splits text into three coloured runs: [0,4) and the last character in #965C0F, and the
     * middle in my_lamp_item_status1. Example: a 10-character text gives [0,4) brown, [4,9)
     * resource colour and [9,10) brown. The text needs at least five characters, or setSpan
     * throws.
     */
    private fun getDays(text: String): SpannableString {
        val resources: Resources = this@QiFuWidgetConfigActivity.resources
        val oneColor: Int = resources.getColor(R.color.my_lamp_item_status1)
        val twoColor: Int = Color.parseColor("#965C0F")

        val d = SpannableString(text);
        //天
        d.setSpan(
            ForegroundColorSpan(twoColor), 0, 4,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        //数字
        d.setSpan(
            ForegroundColorSpan(oneColor), 4, text.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        //2天
        d.setSpan(
            ForegroundColorSpan(twoColor), text.length - 1, text.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        return d;
    }

    /** 得到供品类型 */
    private fun getGongPingType(userGod: UserGod, key: String): Int {
        // With a package offering, the package list is searched for the entry whose type equals
        // key, returning its subclassification (2 if absent); any parse exception also gives 2,
        // and no match gives 1. Example: packages [{"type":"3","subclassification":2}] with key
        // "3" returns 2.
        if (userGod.taocanId > 0) {
            //如果有taocanid则为套餐的gp
            val taocanGP: GongPing? =
                QifuDatabase.queryGongPingById(userGod.taocanId)
            if (taocanGP != null) {
                try {
                    val packages_list: String? = taocanGP.packages_list
                    if (!TextUtils.isEmpty(packages_list)) {
                        val packages_listUtils = JSONArray(packages_list)
                        val length: Int = packages_listUtils.length()
                        for (i in 0 until length) {
                            val `object`: JSONObject =
                                packages_listUtils.optJSONObject(i)
                            if (key == `object`.optString("type")) {
                                return `object`.optInt("subclassification", 2)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return 2
                }
            }
        } else {
            // Without a package, key "3" reads xiangId and key "9" reads lazhuId; any other key
            // looks nothing up. An offering's own subclassification wins; when there is none, key
            // "9" gives 2 and key "3" gives 1.
            var nonTypeGpId: Int = 0
            if ("3" == key) {
                // xiangId must be non-null here; loadMyGods sets it to -1 before any offering is
                // applied.
                nonTypeGpId = userGod.xiangId!!
            } else if ("9" == key) {
                nonTypeGpId = userGod.lazhuId!!
            }
            if (nonTypeGpId > 0) {
                val gp: GongPing? =
                    QifuDatabase.queryGongPingById(nonTypeGpId)
                if (gp != null && gp.subclassification != null) {
                    return gp.subclassification!!
                } else if ("3" != key && "9" == key) {
                    return 2
                }
            } else {
                if ("3" != key && "9" == key) {
                    return 2
                }
            }
        }
        //一般的为普通香
        return 1
    }

    /**
     * Returns the offerid of the first entry in offering id's package list whose type equals
     * forType. Entries with a null type are skipped, and -1 means the list is empty or nothing
     * matched. Example: offering 40 with packages [{type:1, offerid:12}] gives isTaoCan(40, 1) =
     * 12.
     */
    private fun isTaoCan(id: Int, forType: Int): Int {
        var ret: Int = -1
        val gong: GongPing = QifuDatabase.queryGongPingById(id)
        val packages_list = gong.packages_list
        if (StringUtils.isEmpty(packages_list)) {
            return -1
        }
        val list: MutableList<TaoCanGongPing> =
            GongPingListParser.getInstance().parseJsonList(
                TaoCanGongPing::class.java, packages_list
            )
        for (cq in list) {
            val type = cq.type
            if (type == null) {
                continue
            }
            if (type == forType) {
                ret = cq.offerid
                break
            }
        }
        return ret
    }

    /**
     * Each offering fills one slot by type: 1 flowerId, 2 friutId, 3 xiangId, 5 cupId, 7 wallId, 9
     * lazhuId, plus the matching time when create_time is non-null. Other types are ignored. For
     * types 1, 2, 3 and 9, an offering that is a package stores the inner offering id in the slot
     * and the package id in taocanId.
     */
    private fun setNormalUserGod(offer: Offer, godServer: UserGod) {
        if (offer.type == 1) {
            var offerid = offer.offerid
            offerid?.let {
                //判别是否套餐的鲜花，套餐的
                val taocanId: Int = isTaoCan(it, 1)
                // Example: offering 40 whose package holds a type-1 entry with offerid 12 sets
                // flowerId 12 and taocanId 40; a plain flower offering 40 sets flowerId 40.
                if (taocanId > 0) {
                    godServer.flowerId = taocanId
                    godServer.taocanId = it
                } else {
                    godServer.flowerId = it
                }
            }
            val createTime = offer.create_time
            createTime?.let {
                godServer.flowerTime = it
            }
        } else if (offer.type == 2) {
            var offerid = offer.offerid
            offerid?.let {
                val taocanId: Int = isTaoCan(it, 2)
                if (taocanId > 0) {
                    godServer.friutId = taocanId
                    godServer.taocanId = it
                } else {
                    godServer.friutId = it
                }
            }
            val createTime = offer.create_time
            createTime?.let {
                godServer.friutTime = it
            }
        } else if (offer.type == 3) {
            var offerid = offer.offerid
            offerid?.let {
                val xiangId = isTaoCan(it, 3)
                if (xiangId > 0) {
                    godServer.xiangId = xiangId
                    godServer.taocanId = it
                } else {
                    godServer.xiangId = it
                }
            }
            val createTime = offer.create_time
            createTime?.let {
                godServer.xiangTime = it
            }
        } else if (offer.type == 5) {
            var offerid = offer.offerid
            // Types 5 and 7 never go through isTaoCan, so a package offered as these types is
            // stored as is.
            offerid?.let {
                godServer.cupId = it
            }
            val createTime = offer.create_time
            createTime?.let {
                godServer.cupTime = it
            }
        } else if (offer.type == 7) {
            var offerid = offer.offerid
            offerid?.let {
                godServer.wallId = it
            }
            val createTime = offer.create_time
            createTime?.let {
                godServer.wallTime = it
            }
        } else if (offer.type == 9) {
            var offerid = offer.offerid
            offerid?.let {
                // A package holding a type-9 entry stores the inner id, which getGongPingType
                // later reads through lazhuId for key "9".
                var lazhuId = isTaoCan(it, 9)
                if (lazhuId > 0) {
                    //套餐腊烛
                    godServer.lazhuId = lazhuId
                    godServer.taocanId = it
                } else {
                    godServer.lazhuId = it
                }
            }
            val createTime = offer.create_time
            createTime?.let {
                godServer.lazhuTime = it
            }
        }
    }

    /**
     * The picker receives the selected ids and the whole list. Its result bundle's "Data" becomes
     * currentConfig and is redrawn at once; a missing value makes it null, which shows the empty
     * state.
     */
    private fun switchGod() {
        viewBinding.tvName.clearFocus()

        GodPickerDialog.newInstance(currentConfig?.id, currentConfig?.godid, mGodList)
            .showNow(this, supportFragmentManager, QiFuWidgetConfigActivity::class.java.name) { key, result ->
                currentConfig = result.getSerializable("Data") as UserGod?
                setGodView(currentConfig)

                // The edit event label combines the widget type with the chosen godid.
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_edit", "${currentType}_神明选择_${currentConfig?.godid}")
                } else {
                    uploadEvent(
                        "V570_widgetDetails_desktop_edit",
                        "${currentType}_神明选择_${currentConfig?.godid}"
                    )
                }
            }
    }

    /**
     * 检查 鲜花|鲜果|拈香 的状态
     */
    private fun checkGongPingStatus(userGod: UserGod) {
        // All offering and update times are in seconds; each day comparison matches formatted date
        // strings against DateUtils.today().
        val tFlowerTime = Date(userGod.flowerTime * 1000)
        val tFriutTime = Date(userGod.friutTime * 1000)
        val tXiangTime = Date(userGod.xiangTime * 1000)
        val lazhuTime = userGod.lazhuTime
        val tUpdateTime = Date(userGod.update_time * 1000)
        //当前时间戳
        val currentMillTime: Long = System.currentTimeMillis() / 1000
        val now = DateUtils.today()
        //鲜花
        val isBPHua = now == DateUtils.formatDate(tFlowerTime)
        // A flower or fruit not offered on today's date is cleared, so setGodView draws the empty
        // vase or plate.
        if (!isBPHua) userGod.flowerId = -1
        //鲜果
        val isBPfruit = now == DateUtils.formatDate(tFriutTime)
        if (!isBPfruit) userGod.friutId = -1
        //拈香
        if (mXiangType == 2) {
            // In style 2, incense not offered today is cleared and the style is recomputed.
            // Without a package, the -1 xiangId then yields style 1; with a package, the style is
            // read from the package again.
            val isXiang = now == DateUtils.formatDate(tXiangTime)
            if (!isXiang) {
                userGod.xiangId = -1
                mXiangType = getGongPingType(userGod, "3")
            }
        } else if (now == DateUtils.formatDate(tXiangTime)) {
            // Today's plain incense, with no package and a xiangId other than 155, times out after
            // two hours. Example: offered at 10:00, at 11:30 the 5400 s elapsed keep it; at 12:30
            // the 9000 s elapsed clear it to -1.
            if ((userGod.xiangId == null || userGod.xiangId != 155) && userGod.taocanId <= 0) {
                //普通香的显示
                //要看时间戳
                val currXiangTime = currentMillTime - userGod.xiangTime
                //香不能超过两小时
                if (currXiangTime < 60 * 60 * 2) {
                    if (userGod.xiangId != null && userGod.xiangId == -1) {
                        viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                        viewBinding.qifuXianglu.setImageBitmap(null)
                        userGod.xiangId = -1
                    }
                } else {
                    viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                    viewBinding.qifuXianglu.setImageBitmap(null)
                    userGod.xiangId = -1
                }
            }
        } else {
            // Incense from an earlier day is cleared and the small burner background reset.
            viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
            userGod.xiangId = -1
        }
        //腊烛 不处理

        //明灯 不处理

        val uid: String = if (UserManager.getInstance().getUserInfo() != null) {
            UserManager.getInstance().getUserId()
        } else {
            ""
        }

        // Whole days between today and update_time, 0 if the result is not numeric. Above 1,
        // stop_days becomes days - 1; example: 3 days gives 2. With continue_days below 81, the
        // stored continue-day count is reset to 0 when the stored index equals godid. Both
        // preference keys end with the user id, or nothing without user info.
        val days = DateUtils.daysBetween(
            now, DateUtils.formatDate(tUpdateTime)
        ).toIntOrNull() ?: 0
        if (days > 1) {
            if (userGod.continue_days < 81) {
                val lastDaxianIndex = LingjiPreferences.getValue(
                    AlmanacApplication.getApplication(),
                    "qifutai_last_daxian_index$uid",
                    1
                ) as Int
                if (userGod.godid != null && lastDaxianIndex == userGod.godid) LingjiPreferences.putValue(
                    AlmanacApplication.getApplication(),
                    "qifutai_last_daxian_continue_day$uid",
                    0
                )
            }
            // When continue_days is above 81, the same reset happens only after more than five
            // days; exactly 81 skips both resets.
            if (days > 2 && userGod.continue_days > 81) {
                if (days > 5) {
                    val lastDaxianIndex = LingjiPreferences.getValue(
                        AlmanacApplication.getApplication(),
                        "qifutai_last_daxian_index$uid",
                        1
                    ) as Int
                    if (userGod.godid != null && lastDaxianIndex == userGod.godid) LingjiPreferences.putValue(
                        AlmanacApplication.getApplication(),
                        "qifutai_last_daxian_continue_day$uid",
                        0
                    )
                }
            }
            userGod.stop_days = (days - 1)
        }
    }
}
