/*
 * Configures a home-screen widget that shows one of the user's gods on a prayer altar. On first
 * entry initViews chains BuddhaVM's base-data and user-data requests into loadMyGods, which
 * fetches the god list, rebuilds each god's offering slots from its offers through
 * setNormalUserGod, caches the list in QifuDatabase and chooses currentConfig; later resumes call
 * loadMyGods again. setGodView draws the chosen god, using getGongPingType for the incense layout
 * and checkGongPingStatus to clear offerings that no longer count for today. switchGod swaps
 * currentConfig from mGodList, and saveWidget writes currentConfig as JSON into a WidgetBean and
 * binds it to the widget id.
 */
package mmc.fortunetelling.pray.qifutai.activity

import com.velviria.almanac.qifu.util.QifuDatabase

import user.UserManager as AccountManager
import android.content.ComponentName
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
import android.view.animation.Animation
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
import com.velviria.almanac.base.util.KeyboardHelper
import com.velviria.almanac.dao.WidgetDatabase
import com.velviria.almanac.expansion.DateFormatHelper
import com.velviria.almanac.expansion.ToastHelper
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.AlcActivityQifuConfigBinding
import com.velviria.almanac.qifu.service.QiFuWidgetWorker
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResHelper
import com.velviria.almanac.util.toWidgetIcon
import de.greenrobot.event.EventBus
import imageext.loadImage
import imageload.ImageLoadHelper
import com.velviria.almanac.qifu.dao.TaoCanGongPing
import mmc.fortunetelling.pray.qifutai.dao.Treasure
import mmc.fortunetelling.pray.qifutai.dialog.GodPickerDialog
import mmc.fortunetelling.pray.qifutai.util.BitmapUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaDateUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.GodImageOptions
import mmc.fortunetelling.pray.qifutai.util.JsonUtil
import mmc.fortunetelling.pray.qifutai.util.QifuPreferences
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import modules.ModuleManager
import network.HttpError
import org.json.JSONArray
import qifuapi.ApiResultParser
import qifuapi.HttpCallback
import qifuapi.QifuRepository
import strings.StringHelper
import widgetutil.WidgetUtils
import java.util.Calendar
import java.util.Date

/**
 * 祈福台桌面小部件配置
 */
class QiFuWidgetConfigActivity : BaseWidgetConfigActivity<AlcActivityQifuConfigBinding>() {

    /**
     * 数据ViewModel
     */
    private val mViewModel: BuddhaVM by viewModels()

    /**
     * 当前的祈福神明选项
     */
    private var currentConfig: UserGod? = null

    /**
     * 我的神明列表，用于切换神明弹窗
     */
    private var mGodList = ArrayList<UserGod>()

    /**
     * 是否是第一次进入界面
     */
    private var isFirst = true
    /**
     * Incense display type. 2 shows the large censer and any other value shows the small one. It
     * is set by getGongPingType(god, "3") in setGodView and may be recomputed inside
     * checkGongPingStatus.
     */
    private var mXiangType = 1

    override fun getWidgetComponent(): ComponentName {
        // The provider class comes from the app module rather than being named here.
        return ComponentName(this, ModuleManager.instance().appModule().widgetProviderClass())
    }

    override fun initBinding(binding: AlcActivityQifuConfigBinding) {
    }

    override fun initViews() {
        // The dialog is dismissed at the start of setGodView, which both the success and error
        // paths of loadMyGods reach.
        showLoadingDialog()

        viewBinding.titleBar.apply {
            setBarTitle(getString(R.string.alc_wdt_qifu))
            setLeftIconClick {
                finish()
            }
            setRightIconClick {
                ModuleManager.instance().appModule().show(supportFragmentManager)
            }
        }

        // This must run before loadMyGods so that currentConfig holds the saved god, which
        // loadMyGods then tries to keep selected.
        initConfig()
        // from == 1 selects the first button label and event names. Every other value uses the
        // desktop variants.
        if (from == 1)
        {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            viewBinding.btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }

        //获取部件名称或设置默认的部件名称
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_qifu)
        // Falls back to the default title when there is no stored widget or its name is null.
        viewBinding.tvName.setText(currentWidgetName)

        // 供品入口
        viewBinding.btnGongFeng.setOnClickListener {
            // 供品
            viewBinding.tvName.clearFocus()
            ModuleManager.instance().prayModule().openPage(this@QiFuWidgetConfigActivity, 0, null)
        }

        // 切换神明
        viewBinding.btnSwitch.setOnClickListener {
            switchGod()
        }

        // 开坛祈福按钮
        viewBinding.btnQiFu.setOnClickListener {
            viewBinding.tvName.clearFocus()

            // 开坛祈福
            val bundle = Bundle()
            // Passes the selected god's godid, or -1 when no god is selected yet.
            bundle.putInt("godid", currentConfig?.godid ?: -1)
            ModuleManager.instance().prayModule().openPage(this@QiFuWidgetConfigActivity, 9, bundle)
        }

        // 保存按钮（修改桌面）
        viewBinding.btnSave.setOnClickListener {
            // mGodList is filled only when loadMyGods receives a non-empty list, so saving is
            // blocked until at least one god has loaded.
            if (mGodList.isNotEmpty()) {
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_save", currentType)
                } else {
                    uploadEvent("V570_widgetDetails_desktop_save", currentType)
                }
                viewBinding.tvName.clearFocus()
                // The name is trimmed here, while the IME handler stores it untrimmed. saveWidget
                // writes whichever value was set last.
                currentWidgetName = viewBinding.tvName.text.toString().trim()
                // The page closes only when the base save reports success.
                if (saveToMyWidget(this@QiFuWidgetConfigActivity)) {
                    finish()
                }
            } else {
                ToastHelper.show(this@QiFuWidgetConfigActivity, "请选择神明")
            }
        }

        // 部件名称修改
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideKeyboard(this@QiFuWidgetConfigActivity, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the editor's default action handling in place.
            false
        }

        // 加载数据
        if (isFirst) {
            // User data is requested only after base data succeeds. The user-data callback ignores
            // its result and always loads the gods.
            mViewModel.requestBaseData { baseSucc, _ ->
                if (baseSucc) {
                    mViewModel.requestUserData(false, true) { _, _ ->
                        loadMyGods()
                    }
                }
            }
            // The flag is cleared as soon as the requests start, so onResume takes over reloading
            // from then on.
            isFirst = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume after the first pass, so changes made on the pages
        // opened from here are shown.
        if (!isFirst) {
            loadMyGods()
        }
    }

    private fun initConfig() {
        // Null for a widget that has not been saved yet. In that case loadMyGods falls back to the
        // first god.
        currentConfig = currentWidget?.qiFuConfig
        QiFuWidgetWorker.start(this, currentId, currentWidgetId)
    }

    /**
     * 加载自己的神明
     */
    private fun loadMyGods() {
        // userInfo may be null when nobody is logged in, which passes a null user id to the
        // request.
        val fo = AccountManager.instance().userInfo
        QifuRepository.instance().requestGods(fo?.userId, object : HttpCallback {
            override fun onSuccess(s: String?) {
                val result = ApiResultParser.parse(s)
                if (result.success) {
                    // The !! throws if parseList returns null for the response data.
                    val list = JsonUtil.instance().parseList(UserGod::class.java, result.data)!!
                    // Every slot id is reset to -1 and every time to 0 before the offers are
                    // applied. A god with no offer of a given kind therefore shows that slot as
                    // not offered.
                    for (item in list) {
                        item.flowerId = -1
                        item.flowerTime = 0
                        item.friutId = -1
                        item.friutTime = 0
                        item.xiangId = -1
                        item.xiangTime = 0
                        item.cupId = -1
                        item.cupTime = 0
                        item.wallId = -1
                        item.wallTime = 0
                        item.lazhuId = -1
                        item.lazhuTime = 0
                        item.taocanId = -1
                        item.taocanTime = 0
                        // Offers are applied in list order, so a later offer of the same type
                        // overwrites an earlier one.
                        for (offer in item.offering) {
                            setNormalUserGod(offer, item)
                        }
                    }

                    if (list.size > 0) {
                        //保存到数据库，用于供奉弹窗直接读取
                        BuddhaGodUtils.clearCache()

                        QifuDatabase.saveGods(list)
                        mGodList.clear()
                        mGodList.addAll(list)

                        //是否包含当前神明
                        var include = false
                        // A match needs both id and godid to equal the current ones. Taking the
                        // fresh item replaces the stale config with the rebuilt offering slots.
                        for (item in mGodList) {
                            if (item.id == currentConfig?.id && item.godid == currentConfig?.godid) {
                                currentConfig = item
                                include = true
                                break
                            }
                        }
                        //不包含重新赋值默认第一个
                        if (currentConfig == null || !include) {
                            // This covers a new widget, or a saved god that is no longer in the
                            // list. For example, if the saved god was removed, list[0] is shown.
                            currentConfig = list[0]
                        }
                        setGodView(currentConfig)
                        return
                    }
                    // A successful but empty list shows the empty view. When result.success is
                    // false, neither branch runs and the view is left unchanged.
                    setGodView(null)
                }
            }

            override fun onError(error: HttpError?) {
                // On network failure, a toast appears and the empty state is shown.
                Toast.makeText(this@QiFuWidgetConfigActivity, R.string.lingji_netword_unusual, Toast.LENGTH_SHORT).show()
                setGodView(null)
            }
        })
    }

    private fun setGodView(god: UserGod?) {
        // The loading dialog is dismissed on every call, including the empty case.
        dismissLoadingDialog()
        if (god == null) {
            viewBinding.clEmpty.visibility = View.VISIBLE
            viewBinding.clGod.visibility = View.GONE
        } else {
            // Computed before checkGongPingStatus, which can change it when today's large incense
            // has lapsed.
            mXiangType = getGongPingType(god, "3")
            viewBinding.clEmpty.visibility = View.GONE
            viewBinding.clGod.visibility = View.VISIBLE
            // The god must exist in the local database: the !! on godid and on the result throws
            // otherwise.
            val godInfo = QifuDatabase.queryGodById(god.godid!!)
            viewBinding.tvGodName.text = "「${godInfo!!.name}」"
            val leftTime = god.total_days!!
            val leftTimeStr = getString(R.string.qifu_wish_text5, leftTime)
            // getDays recolours the formatted text: the first four characters, the middle and the
            // last character.
            viewBinding.tvLeftTime.text = getDays(leftTimeStr)
            val execute = god.continue_days!!
            val executeStr = getString(R.string.qifu_need_day_pray_finish, execute)
            viewBinding.tvContinueTime.text = getDays(executeStr)
            ImageLoadHelper.instance().load(this@QiFuWidgetConfigActivity, godInfo!!.url, viewBinding.ivGod, GodImageOptions.placeholderFor(this, god.id?.toInt() ?: 0), null)
            viewBinding.tvHeartValue.text = getString(R.string.qifu_lotus_chengxianzhi) + god.hearts
            val cd = Calendar.getInstance()
            // create_time is in seconds. Multiplying by 1000 gives milliseconds for Calendar.
            cd.timeInMillis = god.create_time!! * 1000
            viewBinding.tvGQTime.text = "恭請於" + DateFormatHelper.format(cd.time, "yyyy年MM月dd日")
            // This sets flowerId, friutId and xiangId to -1 for offerings not made today. All the
            // slot drawing below depends on it running first.
            checkGongPingStatus(god)

            //判断是否已经拜过
            val tempDate = Date(god.update_time!! * 1000)
            // The god counts as prayed today when the formatted day of update_time (seconds ×
            // 1000) equals today.
            val hasPray = BuddhaDateUtils.isToday(BuddhaDateUtils.format(tempDate))
            viewBinding.qifuFude.text = "福德值：" + god.god_fude
            viewBinding.qifuStatus.setBackgroundResource(
                if (hasPray)
                    R.drawable.alc_bg_b0230f_r12
                else
                    R.drawable.alc_bg_f0be2d_r12
            )

            viewBinding.tvStatus.setBackgroundResource(
                if (hasPray)
                    R.drawable.alc_bg_qifu_done
                else
                    R.drawable.alc_bg_qifu_no
            )
            viewBinding.qifuStatus.text = if (hasPray) "今日已祈福" else "今日未祈福"
            viewBinding.qifuStatus.setTextColor(if (hasPray) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            viewBinding.tvStatus.setTextColor(if (hasPray) Color.parseColor("#F0BE2D") else Color.parseColor("#B0230F"))
            viewBinding.tvStatus.text = if (hasPray) "今日已祈福" else "今日未祈福"

            //如果是北帝
            val isBeiDi: Boolean = (god.godid == 7 || god.godid == 23 || god.godid == 25)
            if (isBeiDi) {
                ImageLoadHelper.instance().load(this@QiFuWidgetConfigActivity, QifuDatabase.queryGodById(23)!!.url, viewBinding.qifuGod0, R.drawable.qifu_qingxian, null)
                ImageLoadHelper.instance().load(this@QiFuWidgetConfigActivity, QifuDatabase.queryGodById(25)!!.url, viewBinding.qifuGod, R.drawable.qifu_qingxian, null)
                ImageLoadHelper.instance().load(this@QiFuWidgetConfigActivity, QifuDatabase.queryGodById(7)!!.url, viewBinding.qifuGod2, R.drawable.qifu_qingxian, null)
                viewBinding.qifuGod0.visibility = View.VISIBLE
                viewBinding.qifuGod.visibility = View.VISIBLE
                viewBinding.qifuGod2.visibility = View.VISIBLE
            } else {
                ImageLoadHelper.instance().load(this@QiFuWidgetConfigActivity, godInfo.url, viewBinding.qifuGod, GodImageOptions.placeholderFor(this, god.id?.toInt() ?: 0), null)
                viewBinding.qifuGod0.visibility = View.GONE
                viewBinding.qifuGod.visibility = View.VISIBLE
                viewBinding.qifuGod2.visibility = View.GONE
            }
            // A wallId of zero or below, including the reset value -1, shows the default wallpaper
            // gp_149.
            if (god.wallId!! <= 0) {
                viewBinding.qifuWallpaper.setImageResource(R.drawable.gp_149)
            } else {
                val wallPaperModel = QifuDatabase.queryGongPingById(god.wallId!!)
                viewBinding.qifuWallpaper.loadImage(wallPaperModel!!.url, ResHelper.getDrawable(R.drawable.gp_149))
            }
            //加载果盘
            if (god.friutId == null || god.friutId != -1) { //不是未拜状态
                // Any fruit id other than -1 is looked up as a GongPing record and its image is
                // drawn. -1 shows the empty plate instead.
                val model = QifuDatabase.queryGongPingById(god.friutId!!)
                viewBinding.qifuPlate.loadImage(model!!.url, ResHelper.getDrawable(R.drawable.gp_0))
            } else { //未拜状态
                viewBinding.qifuPlate.setBackgroundResource(R.drawable.qifu_plate)
                viewBinding.qifuPlate.setImageBitmap(null)
            }

            //加载灯
            val treasure = GsonUtils.fromJson(god.treasure, Treasure::class.java)
            // The lamp comes from the JSON treasure field. With no lamp or no r_image, the default
            // lamp is shown and the star animation is stopped and hidden.
            if (treasure?.lamp == null || treasure.lamp?.r_image == null) {
                viewBinding.qifuGalmerio.setImageResource(R.drawable.lamp_default)
                viewBinding.qifuStar.clearAnimation()
                viewBinding.qifuStar.visibility = View.GONE
            } else {
                viewBinding.qifuGalmerio.loadImage(treasure.lamp?.r_image, ResHelper.getDrawable(R.drawable.lamp_default))
                val operatingAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.alc_up_alpha_anim)
                viewBinding.qifuStar.startAnimation(operatingAnim)
                viewBinding.qifuStar.visibility = View.VISIBLE
            }

            //加载花
            if (god.flowerId == null || god.flowerId != -1) { //不是未拜状态
                val qifuCurrent = QifuDatabase.queryGongPingById(god.flowerId!!)
                // gp_0 is decoded and passed through BitmapUtils.process as the initial image for
                // qifuVase2. The flower url is then loaded into qifuVase1, with qifuVase2 also
                // handed to loadThumb. If decoding fails, both vases show the default.
                var bitmap = BitmapFactory.decodeResource(resources, R.drawable.gp_0)
                if (bitmap != null) {
                    bitmap = BitmapUtils.process(bitmap, 0)
                    viewBinding.qifuVase2.setImageDrawable(BitmapDrawable(resources, bitmap))
                    ImageLoadHelper.instance().loadThumb(this, qifuCurrent!!.url, viewBinding.qifuVase1, R.drawable.gp_0, viewBinding.qifuVase2)
                } else {
                    viewBinding.qifuVase1.setImageResource(R.drawable.qifu_vase)
                    viewBinding.qifuVase2.setImageResource(R.drawable.qifu_vase)
                }
            } else { //未拜状态
                viewBinding.qifuVase1.setImageResource(R.drawable.qifu_vase)
                viewBinding.qifuVase2.setImageResource(R.drawable.qifu_vase)
            }
            //加载香
            if (mXiangType == 2) {
                viewBinding.qifuXianglu.visibility = View.GONE
                viewBinding.qifuXiangluBig.visibility = View.VISIBLE
            } else {
                viewBinding.qifuXianglu.visibility = View.VISIBLE
                viewBinding.qifuXiangluBig.visibility = View.GONE
            }
            // An offered incense image goes into the small censer when mXiangType is 1, otherwise
            // into the large one.
            if (god.xiangId == null || god.xiangId != -1) { //不是未拜状态
                val xiangluModel = QifuDatabase.queryGongPingById(god.xiangId!!)
                if (mXiangType == 1) {
                    viewBinding.qifuXianglu.loadImage(xiangluModel!!.url, ResHelper.getDrawable(R.drawable.lingji_qifutai_xiang0))
                } else {
                    viewBinding.qifuXiangluBig.loadImage(xiangluModel!!.url, ResHelper.getDrawable(R.drawable.lingji_qifutai_xiang0))
                }
            } else { //未拜状态
                // For the not-offered state only type 1 is reset here. The large censer keeps its
                // current image.
                if (mXiangType == 1) {
                    viewBinding.qifuXianglu.setImageResource(R.drawable.lingji_qifutai_xiang0)
                    viewBinding.qifuXianglu.visibility = View.VISIBLE
                    viewBinding.qifuXiangluBig.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns a display subtype for an offering category; type "3" reads xiangId and "9" reads
     * lazhuId. When a package (taocanId > 0) is set, it scans the package's packages_list JSON for
     * the entry whose "type" matches and returns its subclassification. Otherwise it uses the
     * single offering's record, defaulting to 1 for "3" and 2 for "9". Example: taocanId 0, type
     * "3", xiangId 12 with a null subclassification returns 1.
     */
    private fun getGongPingType(god: UserGod, type: String): Int {
        if (god.taocanId!! > 0) {
            val item = QifuDatabase.queryGongPingById(god.taocanId!!)
            if (item != null) {
                try {
                    if (!TextUtils.isEmpty(item.packages_list)) {
                        val jsonArray = JSONArray(item.packages_list)
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val obj = jsonArray.optJSONObject(i)
                            if (type == obj.optString("type")) {
                                // A matching entry without subclassification yields 2.
                                return obj.optInt("subclassification", 2)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Malformed package JSON yields 2.
                    return 2
                }
            }
        } else {
            var gongPingId = -1
            if ("3" == type) {
                gongPingId = god.xiangId!!
            } else if ("9" == type) {
                gongPingId = god.lazhuId!!
            }
            if (gongPingId > 0) {
                val item = QifuDatabase.queryGongPingById(gongPingId)
                return if (item == null || item.subclassification == null) {
                    if ("3" == type) {
                        1
                    } else if ("9" == type) {
                        2
                    } else {
                        1
                    }
                } else {
                    item.subclassification ?: 1
                }
            } else {
                return if ("3" == type) {
                    1
                } else if ("9" == type) {
                    2
                } else {
                    1
                }
            }
        }
        // This is reached when the package record is missing, its list is empty, or no entry has
        // the requested type.
        return 1
    }


    /**
     * Copies one offer into its slot by offer.type: 1 flower, 2 fruit, 3 incense, 5 cup, 7 wall, 9
     * candle. For types 1, 2, 3 and 9, isTaoCan checks whether offerid is a package. If it is, the
     * slot gets the package's member id and taocanId gets the package id. Example: type 1, offerid
     * 300 with packages_list [{type:1, offerid:42}] gives flowerId 42 and taocanId 300. Cup and
     * wall are never treated as packages. A null offerid or create_time leaves the reset value.
     */
    private fun setNormalUserGod(offer: Offer, godInfo: UserGod) {
        when (offer.type) {
            1 -> {
                if (offer.offerid != null) {
                    val id = isTaoCan(offer.offerid!!, 1)
                    if (id > 0) {
                        godInfo.flowerId = id
                        godInfo.taocanId = offer.offerid
                    } else {
                        godInfo.flowerId = offer.offerid
                    }
                }
                if (offer.create_time != null) {
                    godInfo.flowerTime = offer.create_time
                }
            }

            2 -> {
                if (offer.offerid != null) {
                    val id = isTaoCan(offer.offerid!!, 2)
                    if (id > 0) {
                        godInfo.friutId = id
                        godInfo.taocanId = offer.offerid
                    } else {
                        godInfo.friutId = offer.offerid
                    }
                }
                if (offer.create_time != null) {
                    godInfo.friutTime = offer.create_time
                }
            }

            3 -> {
                if (offer.offerid != null) {
                    val id = isTaoCan(offer.offerid!!, 3)
                    if (id > 0) {
                        godInfo.xiangId = id
                        godInfo.taocanId = offer.offerid
                    } else {
                        godInfo.xiangId = offer.offerid
                    }
                }
                if (offer.create_time != null) {
                    godInfo.xiangTime = offer.create_time
                }
            }

            5 -> {
                if (offer.offerid != null) {
                    godInfo.cupId = offer.offerid
                }
                if (offer.create_time != null) {
                    godInfo.cupTime = offer.create_time
                }
            }

            7 -> {
                if (offer.offerid != null) {
                    godInfo.wallId = offer.offerid
                }
                if (offer.create_time != null) {
                    godInfo.wallTime = offer.create_time
                }
            }

            9 -> {
                if (offer.offerid != null) {
                    val id = isTaoCan(offer.offerid!!, 9)
                    if (id > 0) {
                        godInfo.lazhuId = id
                        godInfo.taocanId = offer.offerid
                    } else {
                        godInfo.lazhuId = offer.offerid
                    }
                }
                if (offer.create_time != null) {
                    godInfo.lazhuTime = offer.create_time
                }
            }
        }
    }

    /**
     * Looks up the offering record and returns the offerid of the first package entry whose type
     * equals the requested type. It returns -1 when packages_list is empty or has no such entry,
     * meaning the offering is not a package for that type.
     */
    private fun isTaoCan(offerId: Int, type: Int): Int {
        val model = QifuDatabase.queryGongPingById(offerId)
        if (StringHelper.isEmpty(model.packages_list)) {
            return -1
        } else {
            val list = JsonUtil.instance().parseList(TaoCanGongPing::class.java, model.packages_list)
            for (item in list!!) {
                if (item.type!=null&&item.type == type) {
                    return item.offerid!!
                }
            }
            return -1
        }
    }

    private fun checkGongPingStatus(god: UserGod) {
        // Offer times are stored in seconds and scaled to milliseconds so BuddhaDateUtils can
        // format their day.
        val flowerTime = god.flowerTime!! * 1000L
        val fruitTime = god.friutTime!! * 1000L
        val xiangluTime = god.xiangTime!! * 1000L
        val lampTime = god.lazhuTime
        val updateTime = god.update_time!! * 1000L
        val flower = Date(flowerTime)
        val fruit = Date(fruitTime)
        val xianglu = Date(xiangluTime)
        val updateData = Date(updateTime)
        // Current time in seconds, to compare directly against xiangTime for the incense duration.
        val time = System.currentTimeMillis() / 1000
        val today = BuddhaDateUtils.today()
        // Flower and fruit count only on the day they were offered. Otherwise the slot reverts to
        // -1 and shows as not offered.
        val flowerIsToday = today == BuddhaDateUtils.format(flower)
        if (!flowerIsToday) {
            god.flowerId = -1
        }
        val fruitIsToday = today == BuddhaDateUtils.format(fruit)
        if (!fruitIsToday) {
            god.friutId = -1
        }
        val xiangluIsToday = today == BuddhaDateUtils.format(xianglu)
        // Large-type incense stays for the whole day it was offered. Otherwise it is cleared and
        // the type is recomputed. For example, with taocanId 0 the cleared xiangId gives type 1,
        // so the small censer is used.
        if (mXiangType == 2) {
            if (!xiangluIsToday) {
                god.xiangId = -1
                mXiangType = getGongPingType(god, "3")
            }
        } else if (xiangluIsToday) { //今天是拜过的
            // Small-type incense offered today lasts all day for xiangId 155 or a package. Any
            // other incense expires 7200 s after xiangTime. Example: offered at 08:00 and viewed
            // at 10:30 is 9000 s, so it is cleared.
            if (god.xiangId != 155 && god.taocanId!! <= 0) {
                if (time - god.xiangTime!! < 2 * 60 * 60) {
                    if (god.xiangId == -1) {
                        viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                        viewBinding.qifuXianglu.setImageBitmap(null)
                        god.xiangId = -1
                    }
                } else {
                    viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
                    viewBinding.qifuXianglu.setImageBitmap(null)
                    god.xiangId = -1
                }
            }
        } else {
            // Incense not offered today is cleared and the small censer background is reset.
            viewBinding.qifuXianglu.setBackgroundResource(R.drawable.lingji_qifutai_xiang0)
            god.xiangId = -1
        }

        // The user id suffixes the preference keys. It is empty when no user is logged in, so all
        // guests share one key.
        val userId: String?
        if (AccountManager.instance().getUserInfo() != null) {
            userId = AccountManager.instance().getUserId()
        } else {
            userId = ""
        }

        // Measures the gap between today and the last prayer day, from update_time.
        val spaceDays = BuddhaDateUtils.daysBetween(today, BuddhaDateUtils.format(updateData))
        // For a gap above 1 with continue_days below 81, the stored continue-day count is reset to
        // 0. This happens only if the stored index equals this god's godid.
        if (spaceDays > 1) { //隔了一天
            if (god.continue_days!! < 81) {
                val index = QifuPreferences.get(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + userId, 1) as Int
                if (god.godid != null && index == god.godid) {
                    //重置连续天数
                    QifuPreferences.put(AlmanacApplication.getContext(), "qifutai_last_daxian_continue_day" + userId, 0)
                }
            }
            //不止隔了一天
            if (spaceDays > 2) {
                // Gods with more than 81 continuous days are reset only when the gap exceeds 5.
                if (god.continue_days!! > 81) {
                    if (spaceDays > 5) { //休息超过5天
                        val index = QifuPreferences.get(AlmanacApplication.getContext(), "qifutai_last_daxian_index" + userId, 1) as Int
                        if (god.godid != null && index == god.godid) {
                            //重置连续天数
                            QifuPreferences.put(AlmanacApplication.getContext(), "qifutai_last_daxian_continue_day" + userId, 0)
                        }
                    }
                }
            }
            // Marks the missed days on the in-memory god only. For example, a gap of 3 gives
            // stop_days 2.
            god.stop_days = spaceDays - 1
        }
    }

    /**
     * Colours characters 0–3 and the last character #965C0F and the characters between them with
     * my_lamp_item_status1. The string needs at least five characters for these ranges. Example:
     * length 10 gives 0–4, 4–9 and 9–10.
     */
    private fun getDays(temp: String): SpannableString {
        val colorOrg = resources.getColor(R.color.my_lamp_item_status1)
        val spannableString = SpannableString(temp)
        val colordayCount = Color.parseColor("#965C0F")
        spannableString.setSpan(ForegroundColorSpan(colordayCount), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(colorOrg), 4, temp.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(colordayCount), temp.length - 1, temp.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * 切换神明
     */
    private fun switchGod() {
        viewBinding.tvName.clearFocus()
        // The dialog gets the current id and godid to mark the selection. The callback reads the
        // chosen god from "Data"; a missing value makes currentConfig null, and setGodView then
        // shows the empty view.
        GodPickerDialog.newInstance(currentConfig?.id, currentConfig?.godid, mGodList).showNow(this, supportFragmentManager, QiFuWidgetConfigActivity::class.java.name) { _, result ->
            currentConfig = result.getSerializable("Data") as UserGod?
            setGodView(currentConfig)
            if (from == 1) {
                uploadEvent("V570_widgetDetails_edit", "${currentType}_神明选择_${currentConfig?.godid}")
            } else {
                uploadEvent("V570_widgetDetails_desktop_edit", "${currentType}_神明选择_${currentConfig?.godid}")
            }
        }
    }

    /**
     * 保存部件
     */
    override fun saveWidget(id: Int) {
        // Updates the stored widget when one exists, otherwise builds a new bean.
        val widget = currentWidget ?: WidgetBean()
        // 0xffffffff.toInt() is -1. With that id, the widget's existing id is kept.
        if (id != 0xffffffff.toInt()) {
            widget.id = id
        }
        widget.size = 4
        // The icon is rendered from the preview layout, so it reflects whatever setGodView last
        // drew.
        widget.icon = viewBinding.rlPreview.toWidgetIcon()
        widget.name = currentWidgetName
        widget.type = currentType
        // The stored config includes the offering slot ids as adjusted by checkGongPingStatus.
        widget.config = GsonUtils.toJson(currentConfig)
        // insert returns the row id. The relation is then recorded in both directions between that
        // row and the widget id.
        currentId = WidgetDatabase.getInstance(this).insert(widget)
        WidgetUtils.saveRelation(currentWidgetId, currentId)
        WidgetUtils.bindRelation(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        val handler = Handler()
        // Notifies the pray module 1500 ms later, passing the id argument rather than the inserted
        // currentId.
        handler.postDelayed(Runnable {
            ModuleManager.instance().prayModule().notifyWidgetSaved(this, id, -1)
        }, 1500L)
    }


}
