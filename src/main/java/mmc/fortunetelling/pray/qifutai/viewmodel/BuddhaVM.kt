/*
 * Backs the altar screen in a ViewModel: it loads the user's enshrined gods, main icons and one ad
 * entry into mBuddhaList, tracks which item is selected, and turns UI click codes into offering
 * panels, shop pages, dialogs and navigation. Data runs from requestUserData through
 * onGetBuddhaData into mBuddhaList, then updateQFNum and the index setters publish the selection
 * through mCurrentBuddhaPosition and mShowGodIndex. Offering, buying and shop callbacks reload the
 * god list before dealOfferSuccess reads the refreshed item, so its score, day counts and dialogs
 * reflect the server's state. initBR must run first, because every activity launch goes through
 * the stored launcher and silently does nothing while it is null. onCleared releases the music
 * player and the broadcast receiver.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.qifu.util.QifuDatabase

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsEvents as StatHelper
import com.velviria.almanac.util.BuddhaOfferRecorder
import com.velviria.almanac.util.ImageLoader
import navigation.ShenFoNavigation
import x3.ModuleManager
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.bean.BcPageCallback
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.base.bean.qifu.BuddhaLastOfferBean
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.enum_.Module
import app.nav.ModuleNavigator as ModuleRouter
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.onViewClick
import com.velviria.almanac.base.ext.resString
import com.velviria.almanac.base.ext.safeGet
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.base.ext.showToastRes
import com.velviria.almanac.base.util.ApiRequests as ApiRequestHelper
import com.velviria.almanac.dialog.RateDialog
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBinding
import com.velviria.almanac.util.BuddhaLastOfferStore
import com.velviria.almanac.util.TaskRecordUtils
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ToastUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.lzy.okgo.model.Response as HttpResponse
import app.nav.ModuleNavigator
import appcontext.AppContextHolder
import app.dialog.RateErrorDialog
import app.dialog.RateSuccessDialog
import bridge.router.Navigator
import com.velviria.almanac.qifu.activity.BuddhaPropShopActivity
import com.velviria.almanac.qifu.activity.BuddhaPropShopDetailActivity
import com.velviria.almanac.qifu.activity.GodListActivity
import com.velviria.almanac.qifu.adapter.BuddhaAdapter
import com.velviria.almanac.qifu.adapter.BuddhaAdapter.Item as BuddhaItem
import mmc.fortunetelling.pray.qifutai.util.AlertUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropTracker
import com.velviria.almanac.qifu.dao.BuddhaMainIconBean
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.UserGongPing
import com.velviria.almanac.qifu.dialog.BuddhaByeDialog
import com.velviria.almanac.qifu.dialog.BuddhaDetailDialog
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaGiftDialog
import com.velviria.almanac.qifu.dialog.BuddhaGuideDialog
import com.velviria.almanac.qifu.dialog.BuddhaOfferFinishDialog
import com.velviria.almanac.qifu.dialog.BuddhaOfferListDialog
import com.velviria.almanac.qifu.dialog.BuddhaPeaceDialog
import com.velviria.almanac.qifu.dialog.BuddhaPropShopPaySuccessDialog
import com.velviria.almanac.qifu.dialog.BuddhaSupportDialog
import mmc.fortunetelling.pray.qifutai.dialog.GodInvitedDialog
import mmc.fortunetelling.pray.qifutai.util.BroadcastController
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.ProductLinkUtil
import mmc.fortunetelling.pray.qifutai.util.BuddhaGiftChecker
import mmc.fortunetelling.pray.qifutai.util.BuddhaHelper
import com.velviria.almanac.expansion.showToast as showTaskToast
import com.velviria.almanac.manager.AccountManager
import com.velviria.almanac.util.res.ToastHelper
import mmc.fortunetelling.pray.qifutai.util.BuddhaDateUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaFoxiangUtils
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils
import mmc.fortunetelling.pray.qifutai.util.QifuNavigator
import mmc.fortunetelling.pray.qifutai.util.BuddhaPropRepository
import mmc.fortunetelling.pray.qifutai.util.MediaPlayerUtil
import com.velviria.almanac.qifu.util.QifuIntentFactory
import com.velviria.almanac.qifu.util.async
import com.velviria.almanac.qifu.activity.UserScoreActivity
import mmc.gongdebang.shenfoheart.ShenFoHeartsActivity
import mmc.qifumainview.view.ConfirmDialog
import com.velviria.almanac.system.ActivityLauncher as StartActivityLauncher
import com.velviria.almanac.system.launch
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.AdContentModel
import app.util3.KvStore
import s2.MenuDialog
import user.UserManager as LoginManager
import callback.ResponseCallback as ApiCallback

class BuddhaVM : BaseSuperXViewModel() {

    /**
     * Altar items rebuilt by onGetBuddhaData on every god-list load; callers read it through
     * safeGet with mCurrentBuddhaPosition and handle a null result, so a stale position after a
     * reload yields no item rather than a crash.
     */
    val mBuddhaList = MutableLiveData<List<BuddhaItem>>()
    /**
     * God catalog replaced as a whole only when requestBaseData gets both the god list and the
     * prop list; until then it is empty and goToOfferGod falls back to godtype 1.
     */
    val mGodList = mutableListOf<God>()
    /**
     * Shown score; updateScore sets it from the local store first and then, on request, overwrites
     * it with the server value.
     */
    val mQFCoinNum = MutableLiveData<Int>(0)
    /**
     * Holds qfNum of the selected item; only updateQFNum writes it, and it keeps its old value
     * when no item sits at the current position.
     */
    val mQFNum = MutableLiveData<Long>(0L)

    /**
     * Set to true by checkItem and when the offering-finish dialog closes; nothing in this class
     * sets it back to false.
     */
    val mIsCheckShowScreenAnim = MutableLiveData<Boolean>(false)
    /**
     * Index the view should scroll to. showBuddhaIndexForUserGodId also moves
     * mCurrentBuddhaPosition, but showBuddhaIndexForGodId and showFirstNoOfferGod change only this
     * value, so the selection follows only when the view reports back through checkItem.
     */
    val mShowGodIndex = MutableLiveData<Int>(0)
    /**
     * Raised by the god-update broadcast and cleared only when updateUserGodData runs with
     * isFirstFormDB false; the observer decides when to reload.
     */
    val mIsNeedShowRefreshUserGodNet = MutableLiveData<Boolean>(false)
    /**
     * Raised by the prop-count broadcast and cleared by updateBuySendPropNum.
     */
    val mIsNeedShowRefreshUserPropNet = MutableLiveData<Boolean>(false)
    /**
     * Selected item index used by updateQFNum, dealOfferSuccess, showIncense, showScreenAnim and
     * clickMainUI code 6; it is not bounds-checked when set.
     */
    var mCurrentBuddhaPosition = 0
    /**
     * Receiver returned by BroadcastController.register in initBR and handed back to unregister in
     * onCleared.
     */
    var mBR: BroadcastReceiver? = null
    /**
     * Null until initBR; every launch uses a safe call, so calls made before initBR neither open a
     * screen nor report an error.
     */
    private var startActivityLauncher: StartActivityLauncher? = null
    private var mViewBinding: LjPlugQfActivityBuddhaBinding? = null

    /************************* 音乐 */
    private val mMediaPlayerUtil by lazy { MediaPlayerUtil() }

    /**
     * Shared result handler for the god list and the mark and wish screens. Result 900 reloads
     * with isFirstFormDB false, selects the item whose userGodId matches the returned "usergodid",
     * then shows GodInvitedDialog; closing it opens the type 3 offering flow for that newly
     * selected item. Result 901 reloads with isFirstFormDB true without repositioning, and every
     * other code is ignored.
     */
    private val mActivityResult: (Int, Intent?) -> Unit = { resultCode, intent ->
        when (resultCode) {
            900 -> {
                updateUserGodData(false, intent?.getLongExtra("usergodid", 0L)) { _, _ ->
                    activity?.let { context ->
                        val dialog = GodInvitedDialog(context)
                        dialog.setOnDismissListener {
                            // Runs after updateUserGodData has repositioned, so
                            // mCurrentBuddhaPosition already points at the returned god when no
                            // match kept the old index.
                            mBuddhaList.value?.safeGet(mCurrentBuddhaPosition)?.let {
                                showOfferListDialog(3, it)
                            }
                        }
                        dialog.show()
                    }
                }
            }
            901 -> {
                updateUserGodData(true)
            }
        }
    }


    /**
     * Stores the launcher and binding and registers one receiver for two actions; neither action
     * reloads anything here, each only raises its refresh flag for the observing view.
     */
    fun initBR(launcher: StartActivityLauncher?, viewBinding: LjPlugQfActivityBuddhaBinding?) {
        startActivityLauncher = launcher
        mViewBinding = viewBinding
        val context = activity
        val filter = IntentFilter().apply {
            addAction("qifutai_daxian_update")
            addAction("lj_action_qft_main_update_user_prop_num")
        }
        mBR = BroadcastController.register(context, filter) { _, intent ->
            when (intent?.action) {
                "qifutai_daxian_update" -> {
                    mIsNeedShowRefreshUserGodNet.value = true
                }
                "lj_action_qft_main_update_user_prop_num" -> {
                    mIsNeedShowRefreshUserPropNet.value = true
                }
            }
        }
    }

    /**
     * Music is released with action 5 and the receiver unregistered before the base class clears,
     * while activity is still available to unregister against.
     */
    override fun onCleared() {
        dealMusic(5)
        BroadcastController.unregister(activity, mBR)
        super.onCleared()
    }

    /**
     * Action codes: 0 starts the loop only when the saved setting is on, with a missing key
     * meaning off; 1 saves on and starts; 2 saves off and stops; 3 and 4 resume or pause when the
     * setting is on, with a missing key meaning on; 5 releases the player. Any other code does
     * nothing.
     */
    fun dealMusic(action: Int) {
        val settings = KvStore
        when (action) {
            0 -> {
                if (settings.getBoolean("key_qft_is_open_bg_music", false))
                    mMediaPlayerUtil.startPlay(activity, R.raw.qifu_taijiyun, 0, true)
            }
            1 -> {
                settings.put("key_qft_is_open_bg_music", true)
                mMediaPlayerUtil.startPlay(activity, R.raw.qifu_taijiyun, 0, true)
            }
            2 -> {
                settings.put("key_qft_is_open_bg_music", false)
                mMediaPlayerUtil.stopPlay()
            }
            3 -> {
                if (settings.getBoolean("key_qft_is_open_bg_music", true))
                    mMediaPlayerUtil.resumePlay()
            }
            4 -> {
                if (settings.getBoolean("key_qft_is_open_bg_music", true))
                    mMediaPlayerUtil.pausePlay()
            }
            5 -> {
                mMediaPlayerUtil.release()
            }
        }
    }

    /**
     * Reloads the user's gods, repositions by id or indexType, hides the loading it showed, then
     * calls back. Because positioning happens before the callback, callers such as
     * dealOfferSuccess read the refreshed item at the new position. Example: after a send-off the
     * call (true, null, 1) reloads and selects index 0.
     */
    fun updateUserGodData(
        isFirstFormDB: Boolean = true,
        id: Long? = null,
        indexType: Int = 0,
        isShowLoading: Boolean = true,
        callback: ((isSuccess: Boolean, msg: String?) -> Unit)? = null
    ) {
        // Only the isFirstFormDB false path, used by result 900 and by the broadcast-driven
        // refresh, clears the pending network-refresh flag.
        if (!isFirstFormDB) mIsNeedShowRefreshUserGodNet.value = false
        if (isShowLoading) showLoading()
        // isMustRefreshNet is always false from here; the callback runs on failure too, and
        // repositioning then uses the unchanged list.
        requestUserData(isFirstFormDB, false) { isSuccess, msg ->

            showBuddhaIndexForUserGodId(id, indexType)

            if (isShowLoading) hideLoading()
            callback?.invoke(isSuccess, msg)
        }
    }

    /**
     * Clears the prop flag, refreshes the score (from the server when isFirstFormDB is true) and
     * reloads the user's props with a forced network refresh; no callback is passed, so the result
     * is not reported.
     */
    fun updateBuySendPropNum(isFirstFormDB: Boolean) {
        mIsNeedShowRefreshUserPropNet.value = false
        updateScore(isFirstFormDB)
        requestUserPropData(false, true)
    }

    /**
     * With an empty list or an out-of-range position mQFNum keeps its previous value.
     */
    fun updateQFNum() {
        val buddhaItem = mBuddhaList.value?.safeGet(mCurrentBuddhaPosition)
        if (buddhaItem != null) mQFNum.value = buddhaItem.qfNum
    }

    /**
     * The local score is published first so the header updates at once; a server reply then
     * replaces it, while a failure leaves the local value and shows errorMsg as a toast.
     */
    fun updateScore(isFirstFormDB: Boolean = false) {
        mQFCoinNum.value = BuddhaHelper.getLocalScore()
        if (isFirstFormDB) {
            BuddhaHelper.requestUserScore(activity) { score, errorMsg ->
                if (score != null) {   //更新用户积分
                    mQFCoinNum.value = score
                } else {
                    showToast(errorMsg)
                }
            }
        }
    }

    /**
     * A logged-out user gets a toast, is sent to login and "fubi" is recorded as the pending
     * reward before returning. When logged in, only body code 200 counts as success: it shows the
     * success dialog and refetches the score from the server; any other body shows the error
     * dialog, whose retry calls getReward again.
     */
    internal fun getReward() {
        if (!LoginManager.getInstance().isLogin()) {
            ToastHelper.showText(activity, activity?.getString(R.string.base_rate_login_tip))
            AccountManager.goLogin()
            KvStore.setPendingReward("fubi")
            return
        }
        ApiRequestHelper.requestRateReward(object : ApiCallback<BaseHttpBean<String>>() {
            override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
                val reward = response?.body()
                if (reward != null && reward.code == 200) {
                    showRateSuccess()
                    updateScore(true)
                } else {
                    showRateError()
                }
            }

            // On a transport error the raw error body is parsed only to read its code; 400001
            // clears the pending reward and shows the success dialog without refreshing the score,
            // and anything else, including an unparsable body, shows the error dialog.
            override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
                super.onError(response)
                val errorStr = response?.rawResponse()?.body()?.string()
                val resp = GsonUtils.fromJson(errorStr, BaseHttpBean::class.java)
                if (resp != null && resp.code == 400001) {
                    KvStore.setPendingReward(null)
                    showRateSuccess()
                } else {
                    showRateError()
                }
            }
        })
    }

    /**
     * Enforces the offering order for a god not yet offered to: type 1 always opens its panel;
     * type 2 first needs flowerId above 0; type 3 needs both flowerId and friutId above 0. The
     * first missing step is prompted through BuddhaOfferListDialog, whose action opens that step's
     * panel. Example: flowerId 5, friutId 0, type 3 shows BuddhaOfferListDialog(activity, 2), then
     * panel 2. A null userGod counts as 0 for both ids, and types outside 1 to 3 do nothing.
     */
    private fun showOfferListDialog(type: Int, buddhaItem: BuddhaItem) {
        val activity = activity ?: return
        // Once isOffered is true, the requested panel opens directly whatever the flower and fruit
        // state.
        if (BuddhaHelper.isOffered(buddhaItem.userGod)) { // 可以直接供奉
            when (type) {
                1 -> showPropDialog(1, buddhaItem)
                2 -> showPropDialog(2, buddhaItem)
                3 -> showPropDialog(3, buddhaItem)
            }
        } else {
            if (type == 1) { //清香
                showPropDialog(1, buddhaItem)
            } else if (type == 2) {
                if ((buddhaItem.userGod?.flowerId ?: 0) <= 0) { //还没供奉香花
                    BuddhaOfferListDialog(activity, 1) {
                        showPropDialog(1, buddhaItem)
                    }.showNow()
                } else {
                    showPropDialog(2, buddhaItem) //已经供奉过香花，直接到香花面板
                }
            } else if (type == 3) {
                if ((buddhaItem.userGod?.flowerId ?: 0) <= 0) { //还没供奉香花
                    BuddhaOfferListDialog(activity, 1) {
                        showPropDialog(1, buddhaItem)
                    }.showNow()
                } else {
                    if ((buddhaItem.userGod?.friutId ?: 0) <= 0) { //还没供奉果品
                        BuddhaOfferListDialog(activity, 2) {
                            showPropDialog(2, buddhaItem)
                        }.showNow()
                    } else {
                        showPropDialog(3, buddhaItem) //已经供奉过果品，直接到果品面板
                    }
                }
            }
        }
    }

    /**
     * With a positive godId the god list opens with a Bundle under "DATA_KEY" holding the id and
     * the faction of the last matching mGodList entry, or 1 when none matches; otherwise it opens
     * with no extras. The result always goes to mActivityResult.
     */
    fun goToOfferGod(godId: Int? = null) {
        val goToBundle: Bundle?
        if ((godId ?: 0) > 0) {
            val godType = mGodList.lastOrNull { it.id == godId }?.faction ?: 1
            goToBundle = Bundle().apply {
                putInt("godid", godId ?: 0)
                putInt("godtype", godType)
            }
        } else {
            goToBundle = null
        }
        startActivityLauncher?.let { launcher ->
            val intent = Intent(activity, GodListActivity::class.java).apply {
                if (goToBundle != null) putExtra("DATA_KEY", goToBundle)
            }
            launcher.launch(intent, mActivityResult)
        }
    }

    /**
     * Null arguments are ignored. For an item without a god, every click leads to the god list,
     * and all codes except 100 to 102 show the "offer a god first" toast before it.
     */
    fun dealClick(clickType: Int?, buddhaItem: BuddhaItem?) {
        clickType ?: return
        buddhaItem ?: return
        if (!buddhaItem.isHasGod) {
            if (clickType != 100 && clickType != 101 && clickType != 102) {
                showToastRes(R.string.lj_plug_qf_qingxian_tip)
            }
            goToOfferGod()
            return
        }

        // Codes 1, 2 and 3 go through showOfferListDialog's ordering checks; 5, 7, 9 and 11 open
        // their panel directly; 10 opens only when status is not 2. Only these prop codes are
        // tracked; 100 to 102, the navigation codes and the shop codes are not.
        when (clickType) {
            100,
            101,
            102 -> {
                showBuddhaDetailDialog(buddhaItem)
                return
            }
            7 -> {
                BuddhaPropTracker.trackClick(clickType)
                showPropDialog(7, buddhaItem)
            }
            9 -> {
                BuddhaPropTracker.trackClick(clickType)
                showPropDialog(9, buddhaItem)
            }
            1 -> { //清香
                BuddhaPropTracker.trackClick(clickType)
                showOfferListDialog(1, buddhaItem)
            }
            3 -> { //果品
                BuddhaPropTracker.trackClick(clickType)
                showOfferListDialog(3, buddhaItem)
            }
            10 -> {
                if (buddhaItem.status != 2) {
                    BuddhaPropTracker.trackClick(clickType)
                    showPropDialog(10, buddhaItem)
                }
            }
            11 -> {
                BuddhaPropTracker.trackClick(clickType)
                showPropDialog(11, buddhaItem)
            }
            2 -> { //香花
                BuddhaPropTracker.trackClick(clickType)
                showOfferListDialog(2, buddhaItem)
            }
            5 -> {
                BuddhaPropTracker.trackClick(clickType)
                showPropDialog(5, buddhaItem)
            }
            // Picks the mark screen when the item has a mark and the wish screen otherwise; both
            // report to mActivityResult, so a 900 or 901 result reloads the gods.
            103 -> {
                if (buddhaItem.isHasMark) {
                    startActivityLauncher?.launch(
                        QifuNavigator.getMarkIntent(activity as? Activity, buddhaItem.godId, buddhaItem.userGodId),
                        mActivityResult
                    )
                } else {
                    startActivityLauncher?.launch(
                        QifuNavigator.getMyWishIntent(activity as? Activity, buddhaItem.userGodId, 501),
                        mActivityResult
                    )
                }
            }
            104 -> {
                activity?.let { ModuleRouter.openModule(it, Module.CangBaoGe.moduleName, "") }
            }
            105 -> { //供奉明灯
                activity?.let { ModuleRouter.openModule(it, Module.GalmeRio.moduleName, "") }
            }
            108 -> {
                activity?.let { ModuleManager.getInstance().getAlmanacProvider().openChouQian(it) }
            }
            // The shop reports its gains as strings, and anything null or non-numeric becomes 0,
            // e.g. "15" gives 15. The gods are reloaded first, and isLastOffer is passed as true,
            // so the record, task toast and finish dialogs always follow a purchase here.
            8,
            12,
            106 -> { //商店
                BuddhaPropShopActivity.start(
                    activity as? Activity, startActivityLauncher, buddhaItem.godId
                ) { _, _, _, addScore, addFlowerNum, addFriute, _ ->
                    updateUserGodData { _, _ ->
                        dealOfferSuccess(
                            addScore?.toIntOrNull() ?: 0,
                            addFlowerNum?.toIntOrNull() ?: 0,
                            addFriute?.toIntOrNull() ?: 0,
                            true,
                            buddhaItem
                        )
                    }
                }
            }
            107 -> {
                showIncense()
            }
            // For 182, 181 and 226 the click code doubles as the prop id, and each is paired with
            // the prop type whose catalog holds it (3, 8 and 12).
            182 -> {
                goToShopDetail(3, 182)
            }
            181 -> {
                goToShopDetail(8, 181)
            }
            226 -> {
                goToShopDetail(12, 226)
            }
        }
    }

    /**
     * The score is added before any early return, so it counts even when no dialog follows.
     * Identity fields come from the buddhaItem captured before the reload, while day counts and
     * qfNum come from the reloaded item at mCurrentBuddhaPosition. Non-final offerings stop after
     * the score update.
     */
    private fun dealOfferSuccess(
        score: Int,
        addFlowerNum: Int,
        addFriute: Int,
        isLastOffer: Boolean,
        buddhaItem: BuddhaItem
    ) {
        val activity = activity as? Activity ?: return

        addScore(score)

        val currentItem = mBuddhaList.value?.safeGet(mCurrentBuddhaPosition)
        if (currentItem == null) return

        if (currentItem.userGod == null) return

        if (!isLastOffer) return

        // Stores this god as the last offering record, the same snapshot checkLastOfferGod writes.
        BuddhaOfferRecorder.save(
            BuddhaLastOfferBean(
                buddhaItem.godId.toString(),
                buddhaItem.godAvatar,
                buddhaItem.godName,
                buddhaItem.godTitle,
                currentItem.userGod?.total_days,
                currentItem.userGod?.continue_days,
                currentItem.userGod?.update_time,
                currentItem.qfNum,
                currentItem.userGod?.create_time
            )
        )

        // The completion toast appears only while the "sxqf" task is still recorded as not done.
        if (!TaskRecordUtils.isTaskDone(TaskRecordUtils.getTaskKey("sxqf"))) {
            showTaskToast(activity, "上香祈福 已完成")
        }

        //更新本地显示供奉的数据
        BroadcastController.sendOfferUpdate(activity)

        //生成供奉完成弹窗
        val currentDate = BuddhaDateUtils.getToday()
        // Finish-dialog actions: 1 opens the lamp module, 2 opens the holy-goods page with 0, and
        // 3 jumps to the first god not yet offered to. Closing it raises the screen-animation flag
        // and then asks for a rating.
        val finishDialog = BuddhaOfferFinishDialog(
            activity,
            currentItem.userGod,
            addFlowerNum,
            addFriute,
            currentItem.godName ?: ""
        ) { action ->
            when (action) {
                1 -> {
                    AlertUtils.onEvent("祈福台_神台_供奉成功_供奉明灯：V1024_qifu_qifutai_shangxiang_galmerio")
                    ModuleManager.getInstance().getQifuProvider().openGalmeRio(activity, "")
                }
                2 -> {
                    AlertUtils.onEvent("祈福台_神台_供奉成功_供奉圣品：V1024_qifu_qifutai_shangxiang_shengpin")
                    ModuleManager.getInstance().getQifuProvider().openShengPin(activity, 0)
                }
                3 -> {
                    showFirstNoOfferGod()
                }
            }
        }.apply {
            setOnDismissListener {
                mIsCheckShowScreenAnim.value = true
                showRateDialog()
            }
        }

        //当前用户今天第一次供奉时先显示平安弹窗，关闭后再显示供奉完成弹窗
        val settings = KvStore
        // The key is per user id, and a null user id becomes the text "null" in the key. When the
        // stored date differs from today, BuddhaPeaceDialog shows first and opens the finish
        // dialog from its callback; the date is saved right after that dialog is shown, not after
        // it closes, so a second offering the same day goes straight to the finish dialog.
        val key = "key_qft_last_peace_date" + LoginManager.getInstance()?.getUserId()
        if (settings.getString(key, "") != currentDate) {
            BuddhaPeaceDialog(activity) {
                finishDialog.showNow()
            }.showNow()
            settings.put("key_qft_last_peace_date" + LoginManager.getInstance()?.getUserId(), currentDate)
        } else {
            finishDialog.showNow()
        }
    }

    /**
     * Requests the dialog queue configured for page "shunli_gm_qifutai", copies every returned
     * dialog into a fresh builder and shows the queue under "qifutai" only when at least one
     * dialog came back.
     */
    fun showDialog(activity: FragmentActivity) {
        val config = getDefaultDialogConfig(activity, "shunli_gm_qifutai", object : BcPageCallback {})
        val managerBuilder = BaseMultiDialogManager.Builder()
        SelteTorManager.requestDialogs(activity, config, { builder ->
            for (item in builder.getDialogList()) {
                managerBuilder.addDialog(item)
            }
            if (!managerBuilder.getDialogList().isNullOrEmpty()) {
                BaseMultiDialogManager.show(activity, "qifutai") { managerBuilder }
            }
        })
    }

    /**
     * The star score and text from confirm are not used; confirming only closes the dialog and
     * claims the reward, and cancel does nothing.
     */
    private fun showRateDialog() {
        // 评分弹窗已被隐藏
        if (KvStore.isRateHidden()) {
            return
        }
        val content = activity!!.getString(R.string.base_rate_qifu_title)
        val rateDialog = RateDialog.newInstance(9, content)
        rateDialog.setOnCommentListener(object : RateDialog.RateCallback() {
            override fun cancel() {}

            override fun confirm(score: Int, text: String?) {
                rateDialog.dismiss()
                getReward()
            }
        })
        rateDialog.showNow((activity as FragmentActivity).supportFragmentManager)
    }

    /**
     * Stores 0L through setRateTime before showing the success dialog.
     */
    private fun showRateSuccess() {
        KvStore.setRateTime(0L)
        RateSuccessDialog(activity!!, 9).show()
    }

    /**
     * Retry calls getReward again, so the error and retry cycle can repeat for as long as the user
     * keeps retrying.
     */
    private fun showRateError() {
        val errorDialog = RateErrorDialog(activity!!, 9)
        errorDialog.setOnRetryListener(object : RateErrorDialog.Callback() {
            override fun onRetry() {
                this@BuddhaVM.getReward()
            }
        })
        errorDialog.show()
    }

    /**
     * Loads the type 3 catalog and the user's props. If the user holds prop 182 with a positive
     * count and an item is selected, a logged-in user goes into the type 3 offering flow.
     * Otherwise the catalog entry with id 182 opens its shop page; a purchase shows the
     * pay-success dialog and refreshes score and prop counts unless the activity is finishing.
     * Both paths ask a logged-out user to log in instead.
     */
    private fun showIncense() {
        val dialogActivity = activity as? Activity ?: return

        showLoading()
        requestPropForType(3) { buddhaProps, userProps, _ ->
            hideLoading()
            // Without a selected item this loop matches nothing and falls through to the purchase
            // path below.
            for (prop in userProps ?: mutableListOf()) {
                if (prop.offerid == 182 && (prop.nums ?: 0) > 0) {
                    val buddhaItem = mBuddhaList.value?.safeGet(mCurrentBuddhaPosition)
                    if (buddhaItem != null) {
                        if (!LoginManager.getInstance().isLogin()) {
                            ToastHelper.showRes(activity, R.string.lingji_please_login)
                            LoginManager.getInstance().getLoginHandler().startLogin(activity)
                            return@requestPropForType
                        }
                        showOfferListDialog(3, buddhaItem)
                        return@requestPropForType
                    }
                }
            }

            for (item in buddhaProps ?: mutableListOf()) {
                if (item.id == 182) {
                    if (!LoginManager.getInstance().isLogin()) {
                        ToastHelper.showRes(activity, R.string.lingji_please_login)
                        LoginManager.getInstance().getLoginHandler().startLogin(activity)
                        return@requestPropForType
                    }

                    BuddhaPropShopDetailActivity.start(dialogActivity, startActivityLauncher, item) { payWay, shopName ->
                        BuddhaPropShopPaySuccessDialog(dialogActivity, payWay, shopName).showNow()
                        doUILaunchX({
                            if (!dialogActivity.isFinishing) updateBuySendPropNum(true)
                        })
                    }
                }
            }
        }
    }

    /**
     * A negative score deducts, as the buy flow does; only the local value changes and is
     * republished, with no server request.
     */
    private fun addScore(score: Int) {
        BuddhaHelper.addLocalScore(score)
        updateScore(false)
    }

    /**
     * Loads the god's details through BuddhaHelper.loadAsync and shows nothing when no god is
     * found. Each detail action runs only after the popup's dismiss completes: 1 opens the
     * offering rank, 2 asks to send the god off, 3 opens the statue page.
     */
    private fun showBuddhaDetailDialog(buddhaItem: BuddhaItem) {
        val dialogActivity = activity ?: return
        BuddhaHelper.loadAsync(dialogActivity, {
            BuddhaGodUtils.getGodById(buddhaItem.godId)
        }) { getGodBean ->
            getGodBean ?: return@loadAsync

            val dialog = BuddhaDetailDialog(dialogActivity, getGodBean, buddhaItem.offerDays.toString()) { centerPopupView, action ->
                centerPopupView.dismissWith {
                    when (action) {
                        1 -> { //供奉排行
                            AlertUtils.onEvent("祈福台_神台_神明_供奉排行：V1024_qifutai_shenming_gongfengpaihang")
                            ShenFoNavigation.openOfferRank(dialogActivity, buddhaItem.godId)
                        }
                        2 -> { //送神
                            AlertUtils.onEvent("祈福台_神台_神明_送神：V1024_qifutai_shenming_songshen")
                            showByeBuddhaDialog(buddhaItem.userGodId, buddhaItem.godId, getGodBean.name)
                        }
                        3 -> { //请佛到家
                            AlertUtils.onEventValue("qifutai_foxiangclick_qingfodaojia_click", getGodBean.name)
                            BuddhaFoxiangUtils.openFoxiang(dialogActivity, buddhaItem.godId)
                        }
                    }
                }
            }
            dialog.showNow()
        }
    }

    /**
     * After the confirm popup closes, the send-off request runs under a loading indicator. Success
     * reloads from isFirstFormDB true with indexType 1, selecting the first item because the
     * removed god's index is gone; failure shows msg.
     */
    private fun showByeBuddhaDialog(usergodid: Long, godid: Int, godName: String?) {
        val dialogActivity = activity ?: return

        val dialog = BuddhaByeDialog(dialogActivity, godName) {
            it.dismissWith {
                showLoading()
                BuddhaHelper.sendOffGod(
                    dialogActivity,
                    godid,
                    usergodid
                ) { isSuccess, msg ->
                    hideLoading()
                    if (isSuccess) {
                        updateUserGodData(true, null, 1)
                    } else {
                        showToast(msg)
                    }
                }
            }
        }
        dialog.showNow()
    }

    /**
     * Shown when the buy flow reports too little score; confirm opens the coin center, cancel just
     * cancels.
     */
    private fun showBuyJiFenDialog() {
        val context = activity ?: return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.qifu_get_score_tips_dialog)
        val cancelBtn = dialog.findViewById<View>(R.id.qifutai_score_cancelBtn) as Button
        val confirmBtn = dialog.findViewById<View>(R.id.qifutai_score_confirmBtn) as Button
        cancelBtn.setOnClickListener {
            dialog.cancel()
        }
        confirmBtn.setOnClickListener {
            ModuleManager.getInstance().getQifuProvider().openFubiCenter(activity)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The music label and the toggle both use the setting read when the menu opens, so the third
     * entry flips to the opposite of that state through dealMusic 2 or 1.
     */
    private fun showMoreDialog() {
        val dialogActivity = activity ?: return

        val settings = KvStore
        val isOpenMusic = settings.getBoolean("key_qft_is_open_bg_music", false)

        val labels = arrayOf(
            resString(R.string.qifu_menu_text1),
            resString(R.string.qifu_menu_text2),
            resString(if (isOpenMusic) R.string.lj_plug_qf_bg_music_close else R.string.lj_plug_qf_bg_music_open)
        )

        MenuDialog.Builder(dialogActivity)
            .create("", labels) { position, _ ->
                when (position) {
                    0 -> {
                        val dialog = ConfirmDialog(dialogActivity, R.style.qifu_xian_dialog)
                        dialog.setContentView(R.layout.lingji_qifutai_score_dialog)
                        dialog.findViewById<View>(R.id.qifu_dialog_confirm_button).apply {
                            onViewClick(this) {
                                dialog.dismiss()
                                AlertUtils.onEvent("祈福台_顶部_福币_解说确认：v1024_qifutai_fubi_jeishuo")
                            }
                        }
                        dialog.show()
                    }
                    1 -> { //使用解说
                        BuddhaGuideDialog(dialogActivity).showNow()
                    }
                    2 -> { //背景音乐
                        if (isOpenMusic) dealMusic(2) else dealMusic(1)
                    }
                }
            }.showNow()
    }

    /**
     * Loads the catalog and user props for type and opens BuddhaSupportDialog, or shows msg when
     * the catalog is null. Dialog actions: 1 offers, 2 buys with score, 3 uses a prop, 4 buys
     * through the shop page.
     */
    private fun showPropDialog(type: Int, buddhaItem: BuddhaItem) {
        val dialogActivity = activity as? Activity ?: return

        showLoading()
        requestPropForType(type) { buddhaProps, userProps, msg ->
            hideLoading()
            if (buddhaProps != null) {
                val dialog = BuddhaSupportDialog(dialogActivity, type, buddhaProps, userProps) { action, buddhaSupportDialog, buddhaPropNormalBean ->
                    when (action) {
                        // On success the loading stays up while the dialog closes and the gods
                        // reload, and it is hidden only after dealOfferSuccess; a failure hides it
                        // and shows offerMsg.
                        1 -> { //供奉
                            showLoading()
                            BuddhaHelper.offerProp(
                                dialogActivity,
                                buddhaPropNormalBean.propData,
                                buddhaItem.userGod
                            ) { success, isLastOffer, addScore, addFlowerNum, addFriute, offerMsg ->
                                if (success) {
                                    // 供奉成功 -> 重新请求用户神明数据
                                    buddhaSupportDialog.dismissWith {
                                        updateUserGodData { _, _ ->
                                            dealOfferSuccess(addScore, addFlowerNum, addFriute, isLastOffer, buddhaItem)
                                            hideLoading()
                                        }
                                    }
                                } else {
                                    hideLoading()
                                    showToast(offerMsg)
                                }
                            }
                        }
                        // A null prop id does nothing. canBuy 1 deducts the price locally, e.g.
                        // score 30 gives addScore(-30), while 0 or null deducts nothing, then the
                        // panel refreshes, which hides the loading; 2 opens the buy-score tips;
                        // any other value shows msg.
                        2 -> { //使用积分购买、使用福币购买
                            buddhaPropNormalBean.propData.id?.let { propId ->
                                showLoading()

                                BuddhaHelper.buyProp(
                                    dialogActivity,
                                    propId,
                                    buddhaPropNormalBean.propData.score,
                                    buddhaPropNormalBean.propData
                                ) { canBuy, msg ->
                                    when (canBuy) {
                                        1 -> { //使用积分可购买
                                            val score = buddhaPropNormalBean.propData.score
                                            if ((score ?: 0) > 0) { //减去购买扣除的积分
                                                addScore(-(score ?: 0))
                                            }
                                            showToast(msg)
                                            refreshSupportPropList(type, buddhaSupportDialog)
                                        }
                                        2 -> { //积分不足购买
                                            hideLoading()
                                            showBuyJiFenDialog()
                                        }
                                        else -> {
                                            showToast(msg)
                                            hideLoading()
                                        }
                                    }
                                }
                            }
                        }
                        // msg is shown either way; success refreshes the panel, which hides the
                        // loading, and failure hides it directly.
                        3 -> {
                            buddhaPropNormalBean.propData.id?.let { propId ->
                                showLoading()
                                BuddhaHelper.useProp(
                                    dialogActivity,
                                    propId,
                                    buddhaItem.godId.toString(),
                                    buddhaItem.userGodId.toString()
                                ) { isSuccess, msg ->
                                    showToast(msg)
                                    if (isSuccess) {
                                        refreshSupportPropList(type, buddhaSupportDialog)
                                    } else {
                                        hideLoading()
                                    }
                                }
                            }
                        }
                        // After a shop purchase the open panel is refreshed, the pay-success
                        // dialog shown and the purchase tracked with the prop type parsed to an
                        // int (non-numeric gives 0); score and prop counts then reload unless the
                        // activity is finishing.
                        4 -> { //更多购买
                            BuddhaPropShopDetailActivity.start(dialogActivity, startActivityLauncher, buddhaPropNormalBean.propData) { payWay, shopName ->
                                refreshSupportPropList(type, buddhaSupportDialog)
                                val shopPayDialog = BuddhaPropShopPaySuccessDialog(dialogActivity, payWay, shopName)
                                shopPayDialog.showNow()

                                val propType = buddhaPropNormalBean.propData.type
                                BuddhaPropTracker.trackBuy(propType?.toIntOrNull() ?: 0, buddhaPropNormalBean.propData.name, null)
                                doUILaunchX({
                                    if (!dialogActivity.isFinishing) updateBuySendPropNum(true)
                                })
                            }
                        }
                    }
                }
                dialog.showNow()
            } else {
                showToast(msg)
            }
        }
    }

    /**
     * Always hides the loading; a null catalog leaves the dialog showing its previous data with no
     * message.
     */
    private fun refreshSupportPropList(type: Int, dialog: BuddhaSupportDialog) {
        requestPropForType(type) { buddhaProps, userProps, msg ->
            hideLoading()
            if (buddhaProps != null) dialog.updatePropData(buddhaProps, userProps)
        }
    }

    /**
     * Without an activity it returns before starting, and the callback is never invoked.
     */
    private fun requestPropForType(
        type: Int,
        callback: ((buddhaProps: List<BuddhaPropData>?, userProps: List<UserGongPing>?, msg: String?) -> Unit)? = null
    ) {
        val context = activity ?: return
        doUILaunchX({
            // The catalog is requested first and the user's prop list after it, each result read
            // from its bean and msg fields.
            val propBean = doIOAsyncAndAwaitX { BuddhaHelper.requestPropBean(type) }
            val userPropBean = doIOAsyncAndAwaitX { BuddhaHelper.requestUserPropList(context) }
            // msg is the first non-null of the catalog message, the user-prop message and the
            // generic data-error string; it is passed even on success, and callers use it only
            // when the catalog is null.
            callback?.invoke(
                propBean.bean?.content?.data,
                userPropBean.bean,
                propBean.msg ?: userPropBean.msg ?: resString(R.string.lingji_data_error)
            )
        })
    }

    /**
     * forEachIndexed keeps overwriting, so the last item with the given userGodId wins. indexType
     * then overrides: 1 selects 0 even for an empty list, 2 the last index when non-empty, 3 the
     * second-last when size exceeds 1, e.g. size 5 gives 3. With type 0 and no match nothing
     * changes.
     */
    fun showBuddhaIndexForUserGodId(godId: Long?, indexType: Int = 0) {
        var showIndex: Int? = null

        if ((godId ?: 0) > 0) {
            mBuddhaList.value?.forEachIndexed { index, item ->
                if (godId != null && item.userGodId == godId) showIndex = index
            }
        }

        when (indexType) {
            1 -> showIndex = 0 //定位在第一个神
            2 -> {
                if (!mBuddhaList.value.isNullOrEmpty())
                    showIndex = mBuddhaList.value!!.size - 1 //定位在最后一个
            }
            3 -> {
                val BuddhaLength = mBuddhaList.value?.size ?: 0
                if (BuddhaLength > 1) showIndex = BuddhaLength - 2 //定位在倒数第二个
            }
        }
        showIndex?.let {
            mCurrentBuddhaPosition = it
            // Both the selection and the published index move together only here.
            mShowGodIndex.value = it
        }
    }

    /**
     * The first item with a matching godId wins; with no match it falls back to the last index,
     * which is -1 for an empty list. Non-positive or null ids change nothing, and
     * mCurrentBuddhaPosition is left as is.
     */
    fun showBuddhaIndexForGodId(godId: Int?) {
        if ((godId ?: 0) > 0) {
            mBuddhaList.value?.forEachIndexed { index, item ->
                if (godId != null && item.godId == godId) {
                    mShowGodIndex.value = index
                    return
                }
            }
            mBuddhaList.value?.let {
                mShowGodIndex.value = it.size - 1
            }
        }
    }

    /**
     * Top-bar codes: 0 goes back, 1 opens the more menu, 2 the god list, 3 the wish screen only
     * when the list holds more than one item, 4 the merit list, 5 the coin center, 6 the hearts
     * page for the selected god when it has a userGod.
     */
    fun clickMainUI(type: Int) {
        val activity = activity as? Activity ?: return
        when (type) {
            0 -> activity.onBackPressed()
            1 -> {
                AlertUtils.onEvent("祈福台_顶部按钮_更多：V1024_qifutai_more_click")
                showMoreDialog()
            }
            2 -> {
                AlertUtils.onEvent("V550_qifu_qifutai_gongfengshenming_click")
                goToOfferGod()
            }
            3 -> {
                AlertUtils.onEvent("祈福台_顶部按钮_我的祈福：V550_qifu_qifutai_wodeqifu_click")
                val size = mBuddhaList.value?.size ?: 0
                if (size > 1) QifuNavigator.openMyWish(activity, 501)
                else showToastRes(R.string.qifu_qingxian_must)
            }
            4 -> {
                StatHelper.onEvent(activity, "V1014_qifutai_fudebang_click")
                ShenFoNavigation.openGongDeBang(activity)
            }
            5 -> {
                AlertUtils.onEvent("V550_qifu_qifutai_fubi_click")
                ModuleManager.getInstance().getQifuProvider().openFubiCenter(activity) //福币中心
            }
            6 -> { //福德值
                AlertUtils.onEvent("祈福台_顶部_福德值：V550_qifu_qifutai_fudezhi_click")
                val shshbean = mBuddhaList.value?.safeGet(mCurrentBuddhaPosition)?.userGod
                if (shshbean != null) {
                    ShenFoHeartsActivity.start(activity, shshbean.godid)
                }
            }
        }
    }

    /**
     * Called when the view changes the selection; the index is taken as given, and updateQFNum
     * tolerates an out-of-range value by leaving mQFNum unchanged.
     */
    fun checkItem(buddhaIndex: Int) {
        mCurrentBuddhaPosition = buddhaIndex
        mIsCheckShowScreenAnim.value = true
        updateQFNum()
    }

    /**
     * Records the first offered item in list order and stops there; when none is offered, nothing
     * is written.
     */
    fun checkLastOfferGod() {
        doUILaunchX({
            mBuddhaList.value?.forEach {
                if (BuddhaHelper.isOffered(it.userGod)) {
                    BuddhaOfferRecorder.save(
                        BuddhaLastOfferBean(
                            it.godId.toString(),
                            it.godAvatar,
                            it.godName,
                            it.godTitle,
                            it.userGod?.total_days,
                            it.userGod?.continue_days,
                            it.userGod?.update_time,
                            it.qfNum,
                            it.userGod?.create_time
                        )
                    )
                    return@doUILaunchX
                }
            }
        })

    }

    /**
     * Reports success when the prop bean is non-null; the result itself is not stored in this
     * class.
     */
    fun requestUserPropData(
        isFirstFormDB: Boolean,
        isMustRefreshNet: Boolean,
        callback: ((isSuccess: Boolean, msg: String?) -> Unit)? = null
    ) {
        doUILaunchX({
            val userPropBean = doIOAsyncAndAwaitX {
                BuddhaHelper.requestUserProp(activity, isFirstFormDB, isMustRefreshNet)
            }

            if (userPropBean.bean != null) {
                callback?.invoke(true, null)
            } else {
                callback?.invoke(false, userPropBean.msg)
            }
        })

    }

    /**
     * Loads the user's gods, then the main icons, then the ad data for "685". The first ad of the
     * first entry flagged "left_top_ad" goes to onGetBuddhaData; a null model, empty data or no
     * flagged entry passes null. Each path calls onGetBuddhaData exactly once.
     */
    fun requestUserData(
        isFirstFormDB: Boolean,
        isMustRefreshNet: Boolean,
        callback: ((isSuccess: Boolean, msg: String?) -> Unit)? = null
    ) {
        doUILaunchX({
            val userGodBean = doIOAsyncAndAwaitX {
                BuddhaHelper.requestUserGodList(activity, isFirstFormDB, isMustRefreshNet)
            }
            val buddhaIconBean = doIOAsyncAndAwaitX { BuddhaHelper.requestMainIcon() }

            ApiClient.getAdData(
                "685"
            ) { model ->
                if (model != null && !model.data.isNullOrEmpty()) {
                    for (item in model.data) {
                        if (item.flag == "left_top_ad") {
                            onGetBuddhaData(
                                userGodBean,
                                buddhaIconBean,
                                item.adList?.firstOrNull(),
                                callback
                            )
                            return@getAdData
                        }
                    }
                    onGetBuddhaData(userGodBean, buddhaIconBean, null, callback)
                    return@getAdData
                }
                onGetBuddhaData(userGodBean, buddhaIconBean, null, callback)
            }
        })
    }

    /**
     * mGodList is replaced only when both the god list and the prop list arrive; the failure
     * message prefers the god-list message, and the prop result is only checked, not kept.
     */
    fun requestBaseData(callback: ((isSuccess: Boolean, msg: String?) -> Unit)? = null) {
        doUILaunchX({
            val buddhaListBean = doIOAsyncAndAwaitX { BuddhaHelper.requestGodList(activity) }
            val buddhaPropBean = doIOAsyncAndAwaitX { BuddhaHelper.requestAllProp(activity) }

            if (buddhaListBean.bean != null && buddhaPropBean.bean != null) {
                (buddhaListBean.bean)?.let {
                    mGodList.run {
                        clear()
                        addAll(it)
                    }
                }
                callback?.invoke(true, null)
            } else {
                callback?.invoke(false, buddhaListBean.msg ?: buddhaPropBean.msg)
            }
        })
    }

    /**
     * A null god list leaves mBuddhaList as it was and reports failure; missing icons or ad still
     * build the list. updateQFNum runs after the rebuild so the header matches the item now at the
     * current position.
     */
    private fun onGetBuddhaData(
        buddhaUserGodBean: CoroutineResultBean<List<UserGod>>,
        buddhaIconBean: CoroutineResultBean<BuddhaMainIconBean>,
        adBean: AdContentModel? = null,
        callback: ((isSuccess: Boolean, msg: String?) -> Unit)? = null,
    ) {
        if (buddhaUserGodBean.bean != null) {
            buddhaUserGodBean.bean?.let {
                mBuddhaList.value = BuddhaHelper.buildBuddhaList(
                    it,
                    buddhaIconBean.bean?.content,
                    adBean
                )
            }
            updateQFNum()
            callback?.invoke(true, null)
        } else {
            callback?.invoke(false, buddhaUserGodBean.msg)
        }
    }

    /**
     * Preloads six fixed images only while the guide key is still unset; showGuide sets that key
     * the first time it runs.
     */
    fun preLoadImg() {
        doUILaunchX({
            if (!KvStore.getBoolean("key_qft_is_show_guide", false)) {
                val urls = listOf(
                    "https://cdn.example/image/727e8de354a138-620x899.png",
                    "https://cdn.example/image/a50715c47c8c98-620x899.png",
                    "https://cdn.example/image/e8d5d1549a2a81-620x899.png",
                    "https://cdn.example/image/20e424c340ba97-620x899.png",
                    "https://cdn.example/image/6dd8e2aaff90a8-620x899.png",
                    "https://cdn.example/image/ee6ca90f8da728-620x899.png"
                )
                urls.forEach { ImageLoader.preload(activity, it) }
            }

        })
    }

    /**
     * Opens the shop page for catalog id 182 under type 3 with no login check; a null catalog
     * returns silently, and a purchase refreshes score and prop counts unless the activity is
     * finishing.
     */
    fun openTZXDetail() {
        val dialogActivity = activity as? Activity ?: return

        showLoading()
        requestPropForType(3) { buddhaProps, userProps, msg ->
            hideLoading()
            buddhaProps ?: let {
                return@requestPropForType
            }
            for (item in buddhaProps) {
                if (item.id == 182) {
                    BuddhaPropShopDetailActivity.start(dialogActivity, startActivityLauncher, item) { payWay, shopName ->
                        BuddhaPropShopPaySuccessDialog(dialogActivity, payWay, shopName).showNow()
                        doUILaunchX({
                            if (!dialogActivity.isFinishing) updateBuySendPropNum(true)
                        })
                    }
                }
            }
        }
    }

    /**
     * Opens the shop page for the first catalog entry whose id matches prop_id within prop_type
     * and stops there; no match or a null catalog does nothing after hiding the loading.
     */
    private fun goToShopDetail(prop_type: Int, prop_id: Int) {
        val activity = getAppCompatActivity() ?: return
        showLoading()
        requestPropForType(prop_type) { buddhaProps, userProps, msg ->
            hideLoading()
            buddhaProps ?: let {
                return@requestPropForType
            }
            for (item in buddhaProps) {
                if (item.id == prop_id) {
                    BuddhaPropShopDetailActivity.start(activity, startActivityLauncher, item) { payWay, shopName ->
                        BuddhaPropShopPaySuccessDialog(activity, payWay, shopName).showNow()
                        doUILaunchX({
                            if (!activity.isFinishing) updateBuySendPropNum(true)
                        })
                    }
                    return@requestPropForType
                }
            }
        }
    }

    /**
     * Plays the full-screen animation once, only when the selected item's userGod has taocanId
     * 181, the view exists and is not already playing; the view is hidden again when playback
     * finishes.
     */
    fun showScreenAnim(svgaImageView: SVGAImageView?) {
        val buddhaItem = mBuddhaList.value?.safeGet(mCurrentBuddhaPosition) ?: return
        val god = buddhaItem.userGod ?: return
        val taocanId = god.taocanId

        if (taocanId != 181 || svgaImageView == null || svgaImageView.isAnimating) return
        svgaImageView.visibility = View.VISIBLE
        svgaImageView.setLoops(1)

        ImageLoader.loadSvga(
            activity,
            "https://cdn.example/audio/e27da449ca1559.svga",
            svgaImageView,
            0,
            object : SVGACallback {
                override fun onPause() {}

                override fun onFinished() {
                    svgaImageView.visibility = View.GONE
                }

                override fun onRepeat() {}

                override fun onStep(frame: Int, percentage: Double) {}
            }
        )
    }

    /**
     * Runs after the guide has closed, or at once if it was already seen, and shows the gift
     * dialog only to a logged-in user the checker approves. Receiving closes the dialog whatever
     * isSuccess is, and msg is not shown.
     */
    fun showUserGiftDialog() {
        val context = activity ?: return
        showGuide c@{
            val isLogin = LoginManager.getInstance().isLogin()
            if (!isLogin || !BuddhaGiftChecker.shouldShow(context)) return@c
            val dialog = BuddhaGiftDialog(context, isLogin)
            dialog.setOnGetListener {
                AlertUtils.onEvent("祈福台领取贡品弹窗领取：v1024_qifutai_gongpin_get")
                showLoading()

                BuddhaPropRepository.getInstance(AppContextHolder.getContext())
                    .receiveGift(LoginManager.getInstance().getUserId(), object : BuddhaPropRepository.OnReceiveListener {
                        override fun onReceive(isSuccess: Boolean, msg: String?) {
                            hideLoading()
                            dialog.dismiss()
                        }
                    })
            }
            dialog.show()
        }
    }

    /**
     * The guide key is saved before the dialog shows, so it appears only once per install state;
     * action is deferred until that dialog is dismissed, otherwise it runs at once.
     */
    private fun showGuide(action: (() -> Unit)? = null) {
        val oriActivity = activity ?: return
        val settings = KvStore
        if (!settings.getBoolean("key_qft_is_show_guide", false)) { //用户首次打开祈福台，弹窗引导页
            settings.put("key_qft_is_show_guide", true)
            val dialog = BuddhaGuideDialog(oriActivity).apply {
                setOnDismissListener { action?.invoke() }
            }
            dialog.showNow()
        } else {
            action?.invoke()
        }
    }

    // 定位到第一个还没供奉的神
    private fun showFirstNoOfferGod() {
        // Selects the first god not yet offered to and returns; when every god is offered,
        // mShowGodIndex stays unchanged, and mCurrentBuddhaPosition is never touched here.
        mBuddhaList.value?.forEachIndexed { index, item ->
            if (!BuddhaHelper.isOffered(item.userGod)) {
                mShowGodIndex.value = index
                return
            }
        }
    }
}
