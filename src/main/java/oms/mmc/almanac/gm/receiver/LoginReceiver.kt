/*
 * Reacts to a login-state broadcast by reading its integer type. Types 1 and 3 record the user
 * and, unless login is skipped, start syncs of lamps, contacts, archives, daxian, pay records and
 * order binding. Type 2 resolves the user-center id, resets the stored VIP time, re-initialises
 * payment, refreshes orders and reloads the daxian. Any other type returns early; both handled
 * branches end in onLoginCompleted, which mirrors the session into AccountPrefs, completes the
 * daily mission and claims any pending reward. The pending-reward marker in KvStore is shared
 * state: the reward callbacks clear it once the server accepts or has already recorded the claim.
 */
package oms.mmc.almanac.gm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import analytics2.AnalyticsEvents
import cache.CacheCleaner
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.OnDataCallBack
import com.talvavan.pay.http.PayHttpApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.elrevan.lib.system.repository.network.PutRequestFactory
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.bean.event.LoginEvent
import com.velviria.almanac.base.event.UpdateArchivesEvent
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.manager.UserManager as LoginStateManager
import com.velviria.almanac.qifu.util.LingjiPreferences
import com.velviria.almanac.qifu.util.QifuDataLoader
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.utils.Utils
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.velviria.user_lib.entity.AddUserFileResult
import app.config.AppConfig
import app.pay.DaDePayManager
import de.greenrobot.event.EventBus
import com.lzy.okgo.model.Response as HttpResponse
import galmerio.LampManager
import oms.mmc.fast.livedata.UnPeekLiveData
import oms.mmc.fu.FuProvider as DaDeFuManager
import oms.mmc.fu.FyAppConfig
import oms.mmc.fu.dade.R
import oms.mmc.fu.order.DaDeOrderData
import oms.mmc.fu.order.OrderProvider as DaDeOrderManager
import oms.mmc.util.DeviceUtils
import app.log.LogConfig
import oms.mmc.util.SessionHelper
import org.json.JSONException
import org.json.JSONObject
import prefs.AccountPrefs
import store.AppFlags
import app.util3.KvStore
import user.UserManager
import account.VipManager

/**
 * 接收登录状态变化的广播
 */

class LoginReceiver : BroadcastReceiver() {
    
    companion object {
        /**
         * Turns fetched pay records into DaDeOrderData rows and saves them in one batch. Only
         * records whose appId equals the charms module's app key are read, and inside those only
         * services with non-null params. Services whose params hold huafu_time are skipped.
         * Services with a non-empty pay_point_id that findPayCode maps to a non-null code become
         * orders; an unmapped id is dropped. Example: one matching record with two services, one
         * carrying huafu_time and one carrying a mappable pay_point_id, yields exactly one saved
         * order.
         */
        private fun saveDaDeRecords(context: Context, model: ResultModel<RecordModel>?) {
            if (model == null) return
            model.list?.let { list ->
                if (list.isNotEmpty()) {
                    val records = mutableListOf<DaDeOrderData>()
                    for (record in list) {
                        if (DaDeFuManager.getInstance().getConfig().getAppKey() == record.appId) {
                            record.services.list?.let { serviceList ->
                                if (serviceList.isNotEmpty()) {
                                    for (serviceModel in serviceList) {
                                        val orderId = serviceModel.orderId
                                        val params = serviceModel.params
                                        if (params != null) {
                                            // The whole params object is serialized before
                                            // branching and stored as the order's params JSON, so
                                            // the saved row keeps every field, not only
                                            // pay_point_id.
                                            val paramsStr = GsonUtils.toJson(params)
                                            if (params.has("huafu_time")) {
                                                "该订单有化符时间 $orderId"
                                            } else if (params.has("pay_point_id")) {
                                                val payPointId = params["pay_point_id"].asString
                                                if (!TextUtils.isEmpty(payPointId)) {
                                                    val servicePointId = DaDePayManager.findPayCode(payPointId)
                                                    servicePointId?.let { servicePointIdStr ->
                                                        val fingerPrint = DaDePayManager.getDaDeFuYunFingerPrint(servicePointIdStr)
                                                        val appkey = DaDeFuManager.getInstance().getConfig().getAppKey()
                                                        // One timestamp is taken and passed as both of the
                                                        // last two constructor arguments, so those two
                                                        // values match exactly for a freshly converted
                                                        // order.
                                                        val currentTime = System.currentTimeMillis()
                                                        val data = DaDeOrderData(
                                                            orderId,
                                                            UserManager.getInstance().getUserId(),
                                                            DeviceUtils.getDeviceId(context),
                                                            appkey,
                                                            servicePointIdStr,
                                                            paramsStr,
                                                            2,
                                                            "dadefuyun",
                                                            1,
                                                            fingerPrint,
                                                            currentTime,
                                                            currentTime
                                                        )
                                                        records.add(data)
                                                        // Only when logging is on, the whole accumulated
                                                        // list is serialized again after each addition.
                                                        if (LogConfig.enabled) {
                                                            val json = GsonUtils.toJson(records)
                                                            "大德转换后保存到数据库的订单 $json"
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // saveOrders is not called for an empty result, which covers a null list, no
                    // matching app id and all services skipped.
                    if (records.isNotEmpty()) {
                        DaDeOrderManager.saveOrders(context, records)
                    }
                }
            }
        }

        /**
         * When the archive update succeeds, an UpdateArchivesEvent is posted on the default
         * EventBus so subscribers reload archives; errors get only the base class handling.
         */
        class ArchiveSyncCallback : ResponseCallback<AddUserFileResult>() {
            override fun onSuccess(response: HttpResponse<AddUserFileResult>?) {
                EventBus.getDefault().post(UpdateArchivesEvent())
            }

            override fun onError(response: HttpResponse<AddUserFileResult>?) {
                super.onError(response)
            }
        }

        /**
         * Lets the anonymous StringCallback in requestSyncContacts reach the receiver's private
         * sendDataUpdate through the receiver passed in.
         */
        fun continueAfterSync(receiver: LoginReceiver, context: Context) {
            receiver.sendDataUpdate(context)
        }

        /**
         * The bind-order result is not inspected; the pay service is re-initialised whatever the
         * outcome.
         */
        private fun syncVipStatus(context: Context, result: Boolean?) {
            VipManager.initPayService(context)
        }

        private fun applyUserCenterId(centerId: String) {
            LoginStateManager.updateUser(null, centerId)
        }

        /**
         * Only event 1 counts as a successful load; it posts 1 to resultLiveData and writes the
         * user's last daxian into preferences, and any other event does nothing.
         */
        private fun onGodLoaded(receiver: LoginReceiver, userId: String, event: Int) {
            if (event == 1) {
                receiver.resultLiveData.postValue(1)
                receiver.saveLastDaxian(userId)
            }
        }
    }

    /** 领取奖励的回调
     */
    class RewardClaimCallback(private val context: Context) : ResponseCallback<BaseHttpBean<String>>() {
        /**
         * A 200 code in the body clears the pending-reward marker. Any other code or a missing
         * body leaves it set, so the next onLoginCompleted finds the source again and retries.
         */
        override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
            val body = response?.data
            if (body != null) {
                if (body.getCode() == 200) {
                    KvStore.setUnreceivedReward(null)
                    ToastUtils.show(context, "領取成功")
                } else {
                    ToastUtils.show(context, "領取失败")
                }
            } else {
                ToastUtils.show(context, "領取失败")
            }
        }

        /**
         * The raw error body is read with string(), which consumes it, and then parsed as a
         * BaseHttpBean; a null body gives a null string passed to fromJson.
         */
        override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
            super.onError(response)
            var errorString: String? = null
            if (response != null && response.rawResponse != null && response.rawResponse.body() != null) {
                errorString = response.rawResponse.body()!!.string()
            }
            val errBean = com.velviria.almanac.util.res.GsonUtils.fromJson(errorString, BaseHttpBean::class.java)
            // Code 400001 is handled like success for the marker: it is cleared, and the toast
            // says the reward was already claimed. Every other error keeps the marker for a later
            // retry.
            if (errBean != null && errBean.getCode() == 400001) {
                KvStore.setUnreceivedReward(null)
                ToastUtils.show(context, "您已領取过了")
            } else {
                ToastUtils.show(context, "領取失敗")
            }
        }
    }

    /** 领取奖励的回调
     */
    class RewardCheckCallback : ResponseCallback<BaseHttpBean<String>>() {
        /**
         * No toast here; any HTTP-successful response clears the marker, without checking the code
         * inside the body.
         */
        override fun onSuccess(response: HttpResponse<BaseHttpBean<String>>?) {
            if (response != null && response.isSuccessful) {
                KvStore.setUnreceivedReward(null)
            }
        }

        override fun onError(response: HttpResponse<BaseHttpBean<String>>?) {
            super.onError(response)
            var errorString: String? = null
            if (response != null && response.rawResponse != null && response.rawResponse.body() != null) {
                errorString = response.rawResponse.body()!!.string()
            }
            val errBean = com.velviria.almanac.util.res.GsonUtils.fromJson(errorString, BaseHttpBean::class.java)
            // Only error code 460001 clears the marker; other failures keep the source so a later
            // login completion sends the task again.
            if (errBean != null && errBean.getCode() == 460001) {
                KvStore.setUnreceivedReward(null)
            }
        }
    }

    /**
     * Receives 1 each time onGodLoaded sees event 1; postValue is used because the loader callback
     * may not run on the main thread.
     */
    private val resultLiveData: UnPeekLiveData<Int> = UnPeekLiveData()

    /**
     * 领取用户登录后的奖励
     */
    private fun claimReward(context: Context) {
        ApiRequests.receiveWelfare(RewardClaimCallback(context))
    }

    private fun claimRewardFor(source: String) {
        ApiRequests.sendWelfareTask(source, RewardCheckCallback())
    }

    /**
     * 更新登录状态
     */
    private fun updateLoginState(context: Context) {
        // The login and login-checked flags are written on every call. When logged out, the stored
        // token and ids become empty strings, the saved-info flag is cleared and the cache is
        // wiped. When logged in, saveUserState runs first, then the token, user id, center id,
        // saved flag and VIP state are copied from the managers.
        val isLogin = UserManager.getInstance().isLogin()
        AccountPrefs.getInstance(context).setLogin(isLogin)
        AccountPrefs.getInstance(context).setLoginChecked(true)
        if (!isLogin) {
            // 退出登录
            AccountPrefs.getInstance(context).setUserInfoSaved(false)
            AccountPrefs.getInstance(context).setToken("")
            AccountPrefs.getInstance(context).setUserId("")
            AccountPrefs.getInstance(context).setUserCenterId("")
            CacheCleaner.with(context).clear()
        } else {
            // 登录
            val user = UserManager.getInstance().getUserInFo()
            AccountPrefs.getInstance(context).saveUserState(context, true, user.getUserId())
            AccountPrefs.getInstance(context).setToken(UserManager.getInstance().getToken())
            AccountPrefs.getInstance(context).setUserId(user.getUserId())
            AccountPrefs.getInstance(context).setUserCenterId(user.getUserCenterId())
            AccountPrefs.getInstance(context).setUserInfoSaved(true)
            AccountPrefs.getInstance(context).setVip(VipManager.isVip())
        }
    }

    /** 用户状态变化，并且登录完成后，对第三方的初始化操作
     */
    private fun onLoginCompleted(context: Context) {
        // Runs after either handled broadcast type: it posts LoginEvent, refreshes AccountPrefs,
        // then handles missions and pending rewards.
        EventBus.getDefault().post(LoginEvent())
        updateLoginState(context)
        // 如果再登陆状态下领取奖励
        if (UserManager.getInstance().isLogin()) {
            val mission = MissionManager.getMission("mrdl")
            // The toast is shown when finishMission returns false for the "mrdl" mission.
            if (!MissionManager.finishMission(mission)) {
                showAppToast("每日登錄 已完成")
            }
        }
        // Called on every completion, logged in or not, after the daily mission step.
        MissionManager.assignUserToMissions()

        if (UserManager.getInstance().isLogin()) {
            // The pending source decides the claim. "fubi" goes through receiveWelfare. A source
            // equal to AppConfig.sourceId goes through sendWelfareTask, but only for non-VIP
            // users. Any other value is left stored and not claimed.
            val source = KvStore.getUnreceivedReward()
            if (!TextUtils.isEmpty(source)) {
                if (source == "fubi") {
                    ToastUtils.show(context, context.getString(R.string.base_rate_unreward))
                    claimReward(context)
                } else {
                    if (source == AppConfig.sourceId && !VipManager.isVip()) {
                        ToastUtils.show(context, context.getString(R.string.base_rate_unreward))
                        claimRewardFor(source)
                    }
                }
            }
        }
    }

    private fun requestSyncContacts(c: Context) {
        // Builds a PUT request with this receiver passed to the factory. Every outcome, whether ok
        // status, another status, an unparsable body or an HTTP error, ends in continueAfterSync,
        // so the analytics event fires regardless of the sync result.
        val request = PutRequestFactory.getInstance().buildPutRequest<String>(this)
        request.execute(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>) {
                val data = response.data
                try {
                    val jsonObj = JSONObject(data)
                    if ("ok" == jsonObj.getString("status")) {
                        continueAfterSync(this@LoginReceiver, c)
                    } else {
                        continueAfterSync(this@LoginReceiver, c)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    continueAfterSync(this@LoginReceiver, c)
                }
            }

            override fun onError(response: HttpResponse<String>) {
                super.onError(response)
                // A toast appears only when the code is 401 and the message is exactly
                // "Unauthorized"; every other error is silent apart from the base class handling.
                if (response.code == 401 && "Unauthorized" == response.message) {
                    Toast.makeText(
                        c,
                        c.getString(oms.mmc.fortunetelling.gmpay.almanac2.R.string.elrevan_dialog_tips_toekn_un),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                continueAfterSync(this@LoginReceiver, c)
            }
        })
    }

    private fun syncArchives(context: Context) {
        ApiRequests.updateArchives(context, ArchiveSyncCallback())
    }

    private fun sendDataUpdate(context: Context) {
        // Fires the analytics event identified by AnalyticsKeys.EVENT_ID and EVENT_LABEL; it is
        // reached only through continueAfterSync after the contacts request finishes.
        AnalyticsEvents.onEventWithSource(context, AnalyticsKeys.EVENT_ID, AnalyticsKeys.EVENT_LABEL)
    }

    /**
     * Only the first row of queryUserGods is used. Seven preference keys get the user id appended,
     * so each account keeps its own last daxian; user id "42" gives the key
     * "qifutai_last_daxian_url42".
     */
    private fun saveLastDaxian(userId: String) {
        val userGodList = QifuDatabase.queryUserGods()
        if (userGodList != null && userGodList.isNotEmpty()) {
            val userGod = userGodList[0]
            if (userGod == null) return
            var god = QifuDatabase.queryGodById(userGod.getGodid())
            // When the looked-up god has id 0, the entry with id 1 is loaded and stored in its
            // place.
            if (god.getId() == 0) {
                god = QifuDatabase.queryGodById(1)
            }
            val context = Utils.getApp()
            if (god == null) return
            LingjiPreferences.putValue(context, "qifutai_last_daxian_url" + userId, god.getUrl())
            LingjiPreferences.putValue(context, "qifutai_last_daxian_name2" + userId, god.getName())
            LingjiPreferences.putValue(context, "qifutai_last_daxian_type" + userId, god.getType())
            // Name, url and type come from the god entry, while index, day counts and update time
            // come from the user's own god row.
            LingjiPreferences.putValue(context, "qifutai_last_daxian_index" + userId, userGod.getId().toInt())
            LingjiPreferences.putValue(context, "qifutai_last_daxian_continue_day" + userId, userGod.getContinue_days())
            LingjiPreferences.putValue(context, "qifutai_last_daxian_total_day" + userId, userGod.getTotal_days())
            LingjiPreferences.putValue(context, "qifutai_last_daxian_time" + userId, userGod.getUpdate_time())
        }
    }

    /** The charm orders' refresh: the user's pay records fetched again and the charm orders among them kept. */
    private fun DaDeOrderManager.refreshOrders(context: Context) = fetchPayRecords(context)

    /**
     * 查询所有订单，并且筛选大德的订单
     */
    fun fetchPayRecords(context: Context) {
        // The result callback passes the model straight to saveDaDeRecords, which filters and
        // stores the charm orders.
        val v1UserId = UserManager.getInstance().getUserId()
        PayHttpApi.requestOrders(
            context,
            "records",
            DeviceUtils.getDeviceId(context),
            v1UserId,
            "dade",
            "user",
            1,
            1000,
            OnDataCallBack<ResultModel<RecordModel>> { model ->
            saveDaDeRecords(context, model)
        })
    }

    fun loadDaxianByUser() {
        // A missing user id becomes an empty string, which is used both for the god query and as
        // the preference-key suffix.
        val v1UserId = UserManager.getInstance().getUserId() ?: ""
        " v1UserId $v1UserId"
        // The loader's callback routes through onGodLoaded with this receiver, so a successful
        // load updates resultLiveData and the saved daxian for the same id.
        val dataLoader = QifuDataLoader { event ->
            onGodLoaded(this, v1UserId, event)
        }
        dataLoader.loadUserGods(v1UserId)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as 0, which falls into the else branch and returns before
        // onLoginCompleted.
        val type = intent.getIntExtra("talvavan_login_type", 0)
        "用户信息状态变化：$type"
        val userBean: TalvavanUserInFo?

        LoginStateManager.userInfoLiveData().setValue(UserManager.getInstance().getUserInFo())
        LoginStateManager.loginTypeLiveData().setValue(type)

        userBean = UserManager.getInstance().getUserInFo()
        when (type) {
            1, 3 -> {
                if (userBean != null) {
                    LoginStateManager.updateUser(
                        userBean.getUserId(),
                        userBean.getUserCenterId()
                    )
                }

                // With skipLogin set, none of the sync requests start, but the user update before
                // this check and onLoginCompleted still run.
                if (!AppFlags.skipLogin) {
                    LampManager.getInstance().loadLampData(context)
                    requestSyncContacts(context)
                    syncArchives(context)
                    broadcastDaxianUpdate(context)
                    fetchPayRecords(context)
                    if (userBean != null) {
                        // Order binding needs the user-center id, so it is requested only when
                        // user info is present; its callback re-initialises the pay service.
                        HeaderBuilder.requestBindOrder(context, "bindOrder", userBean.getUserCenterId()) { result ->
                            syncVipStatus(
                                context,
                                result
                            )
                        }
                    }
                }
            }

            2 -> {
                val centerId = SessionHelper.getInstance().getUserCenterId(context)
                // A null or empty center id is fetched asynchronously and applied in the callback;
                // otherwise the stored id is applied at once, with a null user id in both cases.
                if (centerId == null || centerId.isEmpty()) {
                    SessionHelper.getInstance().requestUserCenterId(context) { userCenterId -> applyUserCenterId(userCenterId) }
                } else {
                    LoginStateManager.updateUser(null, centerId)
                }

                // The stored VIP time is reset to 0 before the pay service is re-initialised.
                AlmanacPrefs.putLongPrefApply(AlmanacApplication.getInstance(), "key_vip_time", 0L)

                VipManager.initPayService(context)

                DaDeOrderManager.refreshOrders(context)
                broadcastDaxianUpdate(context)
            }

            else -> return
        }

        onLoginCompleted(context)
    }

    /**
     * 通知祈福台大仙更新，并重新加载用户的大仙
     */
    fun broadcastDaxianUpdate(context: Context) {
        // Sends the "qifutai_daxian_update" broadcast to other receivers, then reloads the current
        // user's gods, which on success rewrites that user's last-daxian preferences.
        val intent = Intent()
        intent.action = "qifutai_daxian_update"
        context.sendBroadcast(intent)
        loadDaxianByUser()
    }
}

/** The charms module's app key, under which its orders are kept: the app id of its settings. */
private fun FyAppConfig.getAppKey(): String = appId
