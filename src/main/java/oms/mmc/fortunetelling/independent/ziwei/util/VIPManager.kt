/*
 * Runs the VIP purchase, renewal and order-binding flow and checks VIP status. buyVip shows a
 * confirm dialog, starts Google Play payment through GmPayLauncher and, on success, either
 * refreshes user info for a renewal or stores the new order id and binds it to the account.
 * Binding requires a logged-in user with a phone number; otherwise the order id is kept in
 * SelectedServiceStore, a login or bind-phone dialog is shown, and onResume resumes binding after
 * a login broadcast arrives. After binding, updateInfo polls the user-info endpoint, retrying up
 * to three times, until the server reports the expected VIP state, then saves the user, notifies
 * callers and closes or navigates.
 */
package oms.mmc.fortunetelling.independent.ziwei.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.VipApiUrls
import payment.PayCallback as GmPayCallback
import gmpay.GmProductUtil as GmPayUtils
import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject
import com.talvavan.pay.MessageToast
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.PayPointModel
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.elrevan.lib.system.utils.SelectedServiceStore
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.velviria.almanac.util.PayEventUtils
import com.velviria.fengshui.pass.ui.dialog.vipbind.LJVipBindBackDialog
import com.velviria.fengshui.pass.ui.dialog.vipbind.LJVipBindDialog
import com.velviria.fengshui.pass.ui.dialog.vipbind.LJVipBindSuccessDialog
import com.velviria.talvavan.login.http.LoginApi as LoginHttpHelper
import com.velviria.talvavan.login.http.LoginParser as UserInfoParser
import user.UserManager
import v3.RouteBuilder as RouteNavigator
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.bean.ElreVanMorePayConfig
import oms.mmc.fortunetelling.independent.base.register.ComponentsBroadcastReceiver
import oms.mmc.fortunetelling.independent.base.ui.dialog.CommonDialog
import oms.mmc.fortunetelling.independent.base.ui.dialog.ModulePaySureDialog
import oms.mmc.fortunetelling.independent.base.utils.PriceUtils
import oms.mmc.web.jscall.BaseSimJsCallJavaImpl.H5PayParams
import oms.mmc.fortunetelling.independent.elrevan.bean.VipUseDetailInfo
import oms.mmc.fortunetelling.independent.ziwei.ui.activity.VipPayActivity
import app.dialog.LoadingDialog
import oms.mmc.util.AppConfig
import org.json.JSONException
import org.json.JSONObject
import payment.GmPayLauncher
import com.velviria.almanac.base.ext.ExtUtils as StringResUtils
import x2.ElreVanVipRouter as ZiWeiVipRouter

/**
 * Registered as a lifecycle observer of the host activity by registerLoginReceiver, so onResume
 * can resume an interrupted binding once the user returns from login.
 */
class VIPManager : DefaultLifecycleObserver {

    companion object {
        /**
         * Nullable because simpleName can be null for anonymous classes.
         */
        val TAG: String? = VIPManager::class.simpleName

        // 成功
        const val STATUS_SUCCESS = "success"

        // 绑定vip订单失败
        const val STATUS_BIND_VIP_FAILED = "bind_vip_failed"

        // 更新用户信息失败
        const val STATUS_UPDATE_USER_INFO_FAILED = "update_user_info_failed"

        // 取消登录
        const val STATUS_CANCEL_LOGIN = "cancel_login"

        const val priceProductId = "huiyuan_main"

        const val renewPriceProductId = "huiyuan_main_renew"
        const val wanliuPriceProductId = "huiyuan_main_wanliu"

        /**
         * pointId and priceType are passed to PriceUtils.getPrice in getVipRenewPrice, and
         * priceType is also the pay type in getVipParams and the confirm dialog.
         */
        const val pointId = "102150041"
        const val priceType = "vip"

        /**
         * 是否是付费Vip
         *
         * @return true表示是付费Vip、false表示不是
         */
        @JvmStatic
        fun checkIsPayVip(): Boolean {
            // A user counts as a paid VIP if the profile says so or if an order id is still
            // waiting in SelectedServiceStore, so a paid but not yet bound order already counts.
            var isVip = false
            val orderId = SelectedServiceStore.getInstance().getOrderId()
            val userInfo = UserManager.getInstance()
            if (userInfo != null && userInfo.getUserInFo() != null) {
                isVip = userInfo.getUserInFo().isVip()
            }
            // Example: logged out (isVip stays false) with stored order id "A1" returns true; an
            // empty stored id with a non-VIP profile returns false.
            return isVip || !TextUtils.isEmpty(orderId)
        }

        /**
         * 处理支付成功校验
         *
         * @param config  用于绑定vip账户的Config
         * @param isRenew 是否是续费
         */
        @JvmStatic
        fun dealPaySuccessVip(
            vipManager: VIPManager,
            config: BindConfig,
            isRenew: Boolean,
            model: PayOrderModel?
        ) {
            val activity = config.activity
            // A renewal needs no binding because the order already belongs to the account; only
            // the user info is refreshed.
            if (isRenew) {
                vipManager.dealVip(config)
            } else {
                // Result code 200 is set before binding so the calling screen sees a completed
                // payment even if the user later cancels login.
                activity.setResult(200)
                val products: ResultModel<PayPointModel>? = model?.getProducts()
                val records = products?.getList()
                // Binding starts only when the order model exists and has at least one product;
                // with null or empty products nothing happens beyond setting the result.
                if (model != null && records != null && records.size != 0) {
                    val orderId = model.getOrderId()
                    // withOrderId also writes the id to SelectedServiceStore, so it survives until
                    // bindVipAccount succeeds and clears it.
                    config.withOrderId(orderId)
                    vipManager.checkLoginAndBindVipAccount(config)
                }
            }
        }

        /**
         * 原始vip 开/续 流程的管理器
         */
        @JvmStatic
        fun genVipManager(activity: FragmentActivity, isFinishOnSuccess: Boolean): VIPManager {
            // The returned manager already holds a config, which onlineBuyVip requires; without it
            // onlineBuyVip returns silently.
            val vip = VIPManager()
            val bindConfig = vip.genConfig(activity)
            // When true, updateInfo opens the VIP-use page and finishes the activity on success
            // instead of showing the success dialog.
            bindConfig.finishOnSuccess = isFinishOnSuccess
            bindConfig.sendBroadcastOnSuccess = true
            bindConfig.showLoading = true
            vip.config = bindConfig
            return vip
        }

        /**
         * 线上课程支付流程的管理器
         */
        @JvmStatic
        fun genOnlineVipManager(activity: FragmentActivity): VIPManager {
            // Same as genVipManager except finishOnSuccess stays false, so the activity stays open
            // after success.
            val vipManager = VIPManager()
            val bindConfig = vipManager.genConfig(activity)
            bindConfig.sendBroadcastOnSuccess = true
            bindConfig.showLoading = true
            vipManager.config = bindConfig
            return vipManager
        }

        /**
         * 获取到vip续费的价格
         */
        @JvmStatic
        fun getVipRenewPrice(context: Context?, callback: (Float) -> Unit) {
            PriceUtils.getPrice(
                context,
                pointId,
                renewPriceProductId,
                priceType,
                callback
            )
        }

        /**
         * 获取PayParams
         *
         * @param activity   上下文
         * @param payPointId 开通vip的id/续费vip的id
         * @return PayParams
         */
        @JvmStatic
        fun getVipParams(
            activity: Activity,
            payPointId: String,
            config: ElreVanMorePayConfig?
        ): PayParams {
            // Builds a single-product order whose parameters carry the duration and, when known,
            // the user-center id.
            val product = PayParams.Products()
            product.id = payPointId
            val obj = JsonObject()
            obj.addProperty("_duration", 31536000)
            val userInfo = UserManager.getInstance().getUserInFo()
            // user_center_id is added only when non-empty; a missing profile or empty id leaves
            // the key out.
            if (!TextUtils.isEmpty(userInfo?.getUserCenterId())) {
                obj.addProperty("user_center_id", userInfo?.getUserCenterId())
            }
            product.parameters = obj
            val payParams = PayParams.genPayParams(
                activity,
                "10242", priceType, "user",
                RecordModel(), listOf(product)
            )
            payParams.setCouponRule("0715022")
            payParams.setUseCoupon(true)
            payParams.setCouponAppId("4")
            // The user id is set only for logged-in users; anonymous orders are later bound
            // through the stored order id.
            if (UserManager.getInstance().isLogin()) {
                payParams.setUserId(UserManager.getInstance().getUserId())
            }
            // Extra info comes only from the more-pay config passed in; renewVip clears
            // morePayConfig, so renewals never carry it.
            if (config?.getExtendInfo() != null) {
                payParams.setExtendInfo(config.getExtendInfo())
            }
            return payParams
        }

        /**
         * 构建H5支付数据
         */
        @JvmStatic
        fun getVipParams(activity: Activity, h5PayParams: H5PayParams): PayParams {
            val product = PayParams.Products()
            // Takes the id of the first product in the H5 params; a missing list or product gives
            // a null id instead of an exception.
            product.id = h5PayParams.payParams?.products?.get(0)?.id
            val obj = JsonObject()
            obj.addProperty("_duration", 31536000)
            val userInfo = UserManager.getInstance().getUserInFo()
            if (!TextUtils.isEmpty(userInfo?.getUserCenterId())) {
                obj.addProperty("user_center_id", userInfo?.getUserCenterId())
            }
            product.parameters = obj
            val payParams = PayParams.genPayParams(
                activity,
                "10242",
                priceType,
                "user",
                RecordModel(),
                listOf(product)
            )
            // Unlike the other overload, no coupon rule, coupon flag or extend info is set here.
            payParams.setCouponAppId("4")
            if (UserManager.getInstance().isLogin()) {
                payParams.setUserId(UserManager.getInstance().getUserId())
            }
            return payParams
        }
    }

    /**
     * Invoked after a successful VIP update and after claiming a single weal, so screens can
     * reload VIP data.
     */
    var refreshVipInfoCallback: (() -> Unit)? = null
    /**
     * The config of the flow in progress; most entry points overwrite it, and onResume reads it to
     * resume binding.
     */
    var config: BindConfig? = null
    /**
     * Set true once updateInfo finishes successfully; onResume then stops resuming binding.
     * onlineBuyVip and renewVip reset it for a new purchase.
     */
    private var isBindFlowFinish = false

    /**
     * Set by the login broadcast receiver when a message of type 1 arrives; onResume uses it to
     * know the user logged in while away.
     */
    private var receiveLoginBroadcast = false

    /**
     * Ensures the receiver and this observer are added to the activity lifecycle only once per
     * manager.
     */
    private var isRegisterLoginReceiver = false

    /**
     * Shared loading dialog reused by bindVipAccount and updateInfo so retries do not stack
     * dialogs; every terminal path dismisses it.
     */
    private var dialog: LoadingDialog? = null

    /**
     * Counts updateInfo retries; dealVip resets it to 0 and each retry adds one, capping the
     * attempts at three.
     */
    private var retryCount = 0

    /**
     * When non-null the flow uses the bind-phone dialog instead of the plain login dialog and
     * shows the bind-success dialog on completion.
     */
    private var morePayConfig: ElreVanMorePayConfig? = null

    /**
     * 订单号不为空时，检查登录并绑定vip账号
     */
    fun checkVipOrder(config: BindConfig) {
        this.config = config
        // An empty order id means nothing is waiting to be bound, so this is a no-op.
        if (config.orderId.isNotEmpty()) {
            checkLoginAndBindVipAccount(config)
        }
    }

    /**
     * 绑定vip账号的实际入口
     */
    fun checkLoginAndBindVipAccount(config: BindConfig) {
        // Binding needs both login and a phone number; a logged-in user without a phone goes
        // through the dialog path like a logged-out one.
        this.config = config

        // 注册登录广播，只适用于Activity
        registerLoginReceiver(config)

        // 检查登录流程
        val userManager = UserManager.getInstance()
        if (userManager.isLogin() && !TextUtils.isEmpty(userManager.getPhone())) {
            bindVipAccount(config)
        } else {
            // The order id is stored before leaving for login so it is still available when
            // onResume calls checkVipOrder after the user returns.
            SelectedServiceStore.getInstance().setOrderId(config.orderId)
            if (morePayConfig != null) {
                showBindPhone(config)
            } else {
                showLoginDialog(config)
            }
        }
    }

    /**
     * 线上课程购买vip
     */
    fun onlineBuyVip(
        productId: String?,
        morePayConfig: ElreVanMorePayConfig?,
        isRenew: Boolean = false,
        moduleName: String?
    ) {
        // Requires a config created by genVipManager or genOnlineVipManager; without one the call
        // does nothing.
        this.config ?: return
        isBindFlowFinish = false
        this.morePayConfig = morePayConfig
        if (productId != null) {
            // A null productId ends the call after morePayConfig has been recorded.
            this.buyVip(this.config!!, productId, isRenew, moduleName)
        }
    }

    fun genConfig(activity: FragmentActivity): BindConfig {
        // Picks up any order id left in SelectedServiceStore by an earlier unbound purchase; it
        // may be empty.
        val orderId = SelectedServiceStore.getInstance().getOrderId()
        val config = BindConfig()
        config.activity = activity
        config.orderId = orderId
        return config
    }

    private fun bindVipAccount(config: BindConfig) {
        val activity = config.activity
        // Shows the loading dialog only if none is currently visible, so repeated bind attempts
        // reuse it.
        if (config.showLoading) {
            val dialog = this.dialog
            if (dialog == null || !dialog.isShowing()) {
                this.dialog = LoadingDialog(activity).also { it.show() }
            }
        }

        OkGo.post<String>(VipApiUrls.BIND_VIP_ORDER).params(
            "order_id",
            config.orderId
        )
            .params("user_id", UserManager.getInstance().getUserId()).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (response.isSuccessful()) {
                    MessageToast.show(
                        activity,
                        StringResUtils.getString(R.string.fslp_bind_vip_success)
                    )
                    // Clearing the stored id ends the pending-order state, so checkIsPayVip and
                    // checkVipOrder no longer see this order.
                    SelectedServiceStore.getInstance().setOrderId("")
                    // Marks the flow as a fresh binding, so updateInfo skips the end-date
                    // comparison and accepts any VIP result.
                    config.renew = true
                    dealVip(config)
                } else {
                    // An unsuccessful response only shows a toast; no result callback is sent on
                    // this path.
                    MessageToast.show(
                        activity,
                        StringResUtils.getString(R.string.fslp_bind_vip_error)
                    )
                }
            }

            override fun onError(response: Response<String>) {
                dialog?.dismiss()
                config.resultCallback?.invoke(STATUS_BIND_VIP_FAILED)
                MessageToast.show(
                    activity,
                    StringResUtils.getString(R.string.fslp_bind_vip_error)
                )
            }
        })
    }

    private fun buyVip(
        config: BindConfig,
        productId: String,
        isRenew: Boolean = false,
        moduleName: String? = null
    ) {
        val activity = config.activity

        // Blocks a second purchase for an existing VIP, but a renewal passes through.
        if (this.isVip() && !isRenew) {
            MessageToast.show(activity, StringResUtils.getString(R.string.fslp_has_buy))
            return
        }
        val payParams = getVipParams(activity, productId, this.morePayConfig)
        val modulePaySureDialog =
            ModulePaySureDialog(
                config.activity,
                priceType
            )
        modulePaySureDialog.setOnPayClickListener(object :
            ModulePaySureDialog.OnPayClickListener {
            override fun onPayClick(payPlatform: Int) {

                // The empty string argument is passed as is; payment failure and cancellation are
                // ignored.
                GmPayLauncher.pay(activity, payParams, "", object : GmPayCallback {

                    override fun onFail(message: String?) {
                    }

                    override fun onCancel() {
                    }

                    override fun onSuccess(orderId: String?, purchase: Purchase?, details: GmProductDetails?) {
                        // The event records price and currency taken from the product details
                        // together with the order id and purchase token.
                        PayEventUtils.onPaySuccess(
                            GmPayUtils.getCurrencyAndPrice(details).second,
                            GmPayUtils.getCurrencyAndPrice(details).first,
                            orderId,
                            purchase?.purchaseToken
                        )
                        if (isRenew) {
                            dealVip(config)
                        } else {
                            activity.setResult(200)
                            // Without an order id there is nothing to bind, so the flow stops
                            // after setting the result.
                            if (orderId == null) {
                                return
                            }
                            config.withOrderId(orderId)
                            checkLoginAndBindVipAccount(config)
                        }
                    }

                })
            }
        })
        // showNow displays the dialog at once; the payment starts only when the user picks a
        // platform in it.
        modulePaySureDialog.showNow()
    }

    /**
     * vip开通回调
     */
    fun dealVip(config: BindConfig) {
        // The flag makes getVipCouple send its request and stays set until a request succeeds, so
        // a failed claim is retried on a later call.
        SelectedServiceStore.getInstance().setNeedFetchVipCoupon(true)
        getVipCouple()
        // Each new activation gets a fresh budget of three retries in updateInfo.
        retryCount = 0

        // 更新用户信息
        updateInfo(config)
    }

    /**
     * 领取vip优惠券
     */
    fun getVipCouple() {
        // Skips the request when no coupon is pending, so repeated calls do not claim twice.
        if (!SelectedServiceStore.getInstance().isNeedFetchVipCoupon()) {
            return
        }
        val params = HttpParams()
        params.put("user_id", UserManager.getInstance().getUserId())
        OkGo.post<String>(VipApiUrls.GET_VIP_COUPON).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (!response.isSuccessful()) {
                    TAG
                    StringResUtils.getString(R.string.fslp_get_coupon_error)
                } else {
                    // Only a successful response clears the pending flag; errors leave it set.
                    SelectedServiceStore.getInstance().setNeedFetchVipCoupon(false)
                }
            }

            override fun onError(response: Response<String>) {
                TAG
                StringResUtils.getString(R.string.fslp_get_coupon_error)
            }
        })
    }

    /**
     * 领取单个vip福利
     */
    private fun getCoupleOne(context: Context, wealId: String) {
        val params = HttpParams()
        params.put("weal_id", wealId)
        params.put("user_id", UserManager.getInstance().getUserId())
        // An empty string is sent when the user-center id is unknown.
        params.put("user_center_id", UserManager.getInstance().getUserInFo()?.getUserCenterId() ?: "")
        OkGo.post<String>(VipApiUrls.GET_SINGLE_VIP_WEAL).params(params).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (!response.isSuccessful()) {
                    MessageToast.show(
                        context,
                        StringResUtils.getString(R.string.fslp_get_single_vip_weal_error)
                    )
                } else {
                    // A successful claim asks the screen to reload so the weal shows as fetched.
                    refreshVipInfoCallback?.invoke()
                }
            }

            override fun onError(response: Response<String>) {
                MessageToast.show(
                    context,
                    StringResUtils.getString(R.string.fslp_get_single_vip_weal_error)
                )
            }
        })
    }

    /**
     * 执行当前卡片的指定功能
     */
    @Throws(JSONException::class)
    fun goFunction(context: FragmentActivity, item: VipUseDetailInfo) {
        // Dispatches on the card type; a malformed JSON url in the module branches throws
        // JSONException to the caller.
        when (item.getType()) {
            "coupon" -> {
                // A fetched coupon is used through its link; an unfetched one is claimed first
                // with getCoupleOne.
                if ("yes" == item.isFetch()) {
                    when (item.getJump()) {
                        "web" -> ZiWeiVipRouter.openUrl(
                            context,
                            item.getUrl()
                        )
                        "module" -> {
                            // For module jumps the url holds JSON with a modulename and a data
                            // string passed to the router.
                            val js = JSONObject(item.getUrl())
                            val modulename = js.optString("modulename")

                            val dataJson = js.optString("data")
                            ZiWeiVipRouter.getInstance().openModule(
                                context,
                                modulename,
                                dataJson
                            )
                        }
                        else -> {}
                    }
                } else {
                    getCoupleOne(context, item.getWealId().toString())
                }
            }
            "goods" -> {
                // 实物商品
                if ("yes" == item.isFetch()) {
                    // A fetched physical item only shows a notice; an unfetched one does nothing.
                    MessageToast.show(
                        context,
                        StringResUtils.getString(R.string.fslp_vip_weal_is_used)
                    )
                }
            }
            "dialog" -> {
                val obj = JSONObject(item.getUrl())
                val dialogId = obj.optString("dialogname")
                val dialogDate = obj.optString("data")
            }
            else -> {
                // Other card types open their web or module target directly; any other jump value
                // does nothing.
                val jump = item.getJump()
                if (jump == "web") {
                    ZiWeiVipRouter.openUrl(
                        context,
                        item.getUrl()
                    )
                } else if (jump == "module") {
                    val js = JSONObject(item.getUrl())
                    val modulename = js.optString("modulename")

                    val dataJson = js.optString("data")
                    ZiWeiVipRouter.getInstance().openModule(
                        context,
                        modulename,
                        dataJson
                    )
                }
            }
        }
    }


    /**
     * 是否是Vip
     */
    fun isVip(): Boolean {
        // Unlike checkIsPayVip, a pending stored order id does not count here; only the profile
        // flag does.
        val userManager = UserManager.getInstance()
        var isVip = false
        if (userManager != null && userManager.getUserInFo() != null) {
            isVip = userManager.getUserInFo().isVip()
        }
        return isVip
    }

    /**
     * 注册登录广播
     */
    fun registerLoginReceiver(config: BindConfig) {
        // Later calls return at once, so config, ready and the broadcast flag are set only by the
        // first call.
        if (isRegisterLoginReceiver) return
        isRegisterLoginReceiver = true
        this.config = config
        receiveLoginBroadcast = false
        // ready lets onResume act; before registration onResume ignores the config.
        config.ready = true
        val activity = config.activity
        activity.lifecycle.addObserver(
            ComponentsBroadcastReceiver(activity) {
                // Only a broadcast of type 1 marks a login; sendLoginBroadcast sends type 1 as
                // well.
                if (it == 1) {
                    receiveLoginBroadcast = true
                }
            }
        )
        // Adding this manager as an observer is what makes onResume run on each resume of the
        // activity.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 更新用户信息
     */
    private fun updateInfo(config: BindConfig) {
        this.config = config
        val activity = config.activity
        val phone = UserManager.getInstance().getPhone()
        // The end date is read before the request so the new value from the server can be compared
        // with it.
        val vipEndDate = UserManager.getInstance().getUserInFo().getVipEndDate()
        // Reuses a visible loading dialog instead of opening another during retries.
        if (config.showLoading) {
            val dialog = this.dialog
            if (dialog == null || !dialog.isShowing()) {
                this.dialog = LoadingDialog(activity).also { it.show() }
            }
        }
        LoginHttpHelper.requestUserInfo(
            activity,
            phone,
            object : StringCallback() {

                override fun onError(response: Response<String>) {
                    // Network failure ends the flow without retrying.
                    dialog?.dismiss()
                    MessageToast.show(
                        activity,
                        StringResUtils.getString(R.string.fslp_vip_get_user_info_error)
                    )
                    config.resultCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
                }

                override fun onSuccess(response: Response<String>) {
                    if (response.isSuccessful()) {
                        try {
                            val respStr = response.body()
                            val jsonObject = JSONObject(respStr)
                            // The data field holds the user JSON, parsed here and stored as is by
                            // saveUserInfo.
                            val userStr = jsonObject.getString("data")
                            val user =
                                UserInfoParser.parse(userStr)
                            val isVip = user.isVip()
                            if (isVip) {
                                val newVipEndTime = user.getVipEndDate()
                                // When renew is false, a successful update must change the VIP end
                                // date; an unchanged date means the server has not applied the
                                // payment yet.
                                if (!config.renew) {
                                    if (vipEndDate == newVipEndTime) {
                                        AppConfig.d(
                                            "VIP_PAY",
                                            "vip续费失败重试"
                                        )
                                        // Example: with retryCount 0 this retries after 1 s at
                                        // counts 0, 1 and 2; at 3 it gives up, so the request runs
                                        // at most four times.
                                        if (retryCount < 3) {
                                            val handler =
                                                Handler(Looper.getMainLooper())
                                            handler.postDelayed({
                                                retryRenewActivation(this@VIPManager, config)
                                            }, 1000L)
                                        } else {
                                            AppConfig.d(
                                                "VIP_PAY",
                                                "vip续费失败"
                                            )
                                            dialog?.dismiss()
                                            MessageToast.show(
                                                activity,
                                                StringResUtils.getString(R.string.fslp_vip_get_user_info_error)
                                            )
                                        }
                                        // Returning here keeps the dialog open and skips the
                                        // success steps while a retry is scheduled.
                                        return
                                    }
                                }
                                dialog?.dismiss()
                                // Set before the broadcast is sent, so onResume no longer resumes
                                // binding even if a login broadcast is received.
                                isBindFlowFinish = true
                                // Saves the fresh user info so isVip and checkIsPayVip see the new
                                // state.
                                UserManager.getInstance()
                                    .saveUserInfo(activity, userStr, user)
                                if (config.sendBroadcastOnSuccess) {
                                    sendLoginBroadcast(activity)
                                }
                                if (config.finishOnSuccess) {
                                    RouteNavigator.navigate("/library_elrevan2014/vip_use")
                                    activity.finish()
                                } else {
                                    // Without a more-pay config and without finishOnSuccess, no
                                    // dialog is shown and only the callbacks report success.
                                    if (morePayConfig != null) {
                                        val newVipBindSuccessDialog =
                                            LJVipBindSuccessDialog(activity, true) { clickType, dialog ->
                                                if (clickType == 1) {
                                                    dialog.dismiss()
                                                } else {
                                                    dialog.dismiss()
                                                    RouteNavigator.navigate("/library_elrevan2014/vip_use")
                                                }
                                            }
                                        newVipBindSuccessDialog.showNow()
                                    }
                                }
                                // Reset so a later call on this config starts with the end-date
                                // check again.
                                config.renew = false
                                AppConfig.d("VIP_PAY", "vip开通或者续费回调成功")
                                refreshVipInfoCallback?.invoke()
                                config.resultCallback?.invoke(STATUS_SUCCESS)
                            } else {
                                AppConfig.d(
                                    "VIP_PAY",
                                    "vip未开通重试"
                                )
                                // The server may not report VIP right after payment, so the same
                                // one-second retry with a cap of three is used.
                                if (retryCount < 3) {
                                    // 延时1秒后重试
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.postDelayed({
                                        retryVipActivation(this@VIPManager, config)
                                    }, 1000L)
                                } else {
                                    AppConfig.d(
                                        "VIP_PAY",
                                        "vip开通失败"
                                    )
                                    // After the last retry only a toast is shown; no result
                                    // callback is sent here.
                                    dialog?.dismiss()
                                    MessageToast.show(
                                        activity,
                                        StringResUtils.getString(R.string.fslp_vip_get_user_info_error)
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Any parse failure, including missing data or bad JSON, ends the flow
                            // with STATUS_UPDATE_USER_INFO_FAILED.
                            dialog?.dismiss()
                            MessageToast.show(
                                activity,
                                StringResUtils.getString(R.string.fslp_vip_get_user_info_error)
                            )
                            config.resultCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
                        }
                    } else {
                        dialog?.dismiss()
                        MessageToast.show(
                            activity,
                            StringResUtils.getString(R.string.fslp_vip_get_user_info_error)
                        )
                        config.resultCallback?.invoke(STATUS_UPDATE_USER_INFO_FAILED)
                    }
                }
            }
        )

    }

    /**
     * vip续费重试
     */
    private fun retryRenewActivation(manager: VIPManager, config: BindConfig) {
        // The logged number is the count before this retry, so the first retry logs 0.
        AppConfig.d(
            "VIP_PAY", "vip续费重试" + manager.retryCount + "次"
        )
        // Incremented before calling updateInfo so the check there sees the new count.
        manager.retryCount++
        manager.updateInfo(config)
    }

    /**
     * vip开通重试
     */
    private fun retryVipActivation(manager: VIPManager, config: BindConfig) {
        // Same steps as retryRenewActivation; only the log text differs.
        AppConfig.d(
            "VIP_PAY", "vip开通重试" + manager.retryCount + "次"
        )
        manager.retryCount++
        manager.updateInfo(config)
    }

    /**
     * 发送登录广播
     *
     * @param activity ， 上下文
     */
    private fun sendLoginBroadcast(activity: Activity) {
        val intent = Intent()
        // Type 1 marks a login message, the same value the receiver in registerLoginReceiver
        // checks for.
        intent.action = "mmc.talvavan.login.action"
        intent.putExtra("talvavan_login_pkg", activity.packageName)
        intent.putExtra("talvavan_login_type", 1)
        activity.sendBroadcast(intent)
    }

    /**
     * 续费
     *
     * @param payPointId 续费商品的id
     */
    fun renewVip(config: BindConfig, payPointId: String) {
        // Resets finish state and drops any more-pay config so the renewal uses the plain dialogs
        // and no extend info.
        this.isBindFlowFinish = false
        this.morePayConfig = null
        buyVip(config, payPointId, true)
    }

    /**
     * 绑定手机号提示dialog
     */
    private fun showBindPhone(config: BindConfig) {
        val activity = config.activity
        // clickType 1 opens a confirm-leave dialog; any other click goes straight to login.
        val ljVipBindDialog = LJVipBindDialog(activity, true) { clickType, dialog1 ->
            if (clickType == 1) {
                dialog1.dismiss()
                val timBackDialog = LJVipBindBackDialog(activity, true) { backClickType, dialog2 ->
                    if (backClickType == 1) {
                        dialog2.dismiss()
                        config.resultCallback?.invoke(STATUS_CANCEL_LOGIN)
                    } else {
                        dialog2.dismiss()
                        // If no login handler is registered nothing happens and the flow stays
                        // open.
                        UserManager.getInstance().getLoginHandler()
                            ?.goLogin(config.activity)
                    }
                }
                timBackDialog.showNow()
            } else {
                dialog1.dismiss()
                UserManager.getInstance().getLoginHandler()?.goLogin(config.activity)
            }
        }
        ljVipBindDialog.showNow()
    }

    /**
     * 登录提示dialog
     */
    private fun showLoginDialog(config: BindConfig) {
        val activity = config.activity
        val commonDialog = CommonDialog(activity)
        commonDialog.setTitleText(StringResUtils.getString(R.string.fslp_tips))
        commonDialog.setContent(R.string.fslp_vip_dialog_content)
        commonDialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener {
            override fun onConfirmClick() {
                commonDialog.dismiss()
                UserManager.getInstance().getLoginHandler()
                    ?.goLogin(config.activity)
            }

            override fun onCancelClick() {
                commonDialog.dismiss()
                // Only VipPayActivity is closed on cancel; other hosts stay open and just receive
                // the callback.
                if (activity is VipPayActivity) {
                    activity.finish()
                }
                config.resultCallback?.invoke(STATUS_CANCEL_LOGIN)
            }

        })
        commonDialog.show()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Nothing to resume without a config.
        val config = this.config ?: return
        // ready is set only by registerLoginReceiver, so resumes before registration are ignored.
        if (!config.ready) return
        // 收到登录广播且绑定流程未结束时，继续绑定
        if (receiveLoginBroadcast && !isBindFlowFinish) {
            checkVipOrder(config)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Per-flow settings and state shared by all steps of one purchase or binding.
     */
    class BindConfig {
        /**
         * Both lateinit fields must be set before use; genConfig sets them, otherwise reading them
         * throws.
         */
        lateinit var activity: FragmentActivity
        lateinit var orderId: String
        /**
         * Receives one of the STATUS_ constants when the flow ends.
         */
        var resultCallback: ((String) -> Unit)? = null

        /**
         * 是否已注册登录广播
         */
        var ready = false
        var finishOnSuccess = false
        var sendBroadcastOnSuccess = false
        var showLoading = false
        /**
         * Set true by bindVipAccount so updateInfo skips the end-date check, and reset to false
         * after success.
         */
        var renew = false
        /**
         * Writes the id to SelectedServiceStore as well, where genConfig and checkIsPayVip read
         * it; returns this for chaining.
         */
        fun withOrderId(orderId: String): BindConfig {
            SelectedServiceStore.getInstance().setOrderId(orderId)
            this.orderId = orderId
            return this
        }
    }
}
