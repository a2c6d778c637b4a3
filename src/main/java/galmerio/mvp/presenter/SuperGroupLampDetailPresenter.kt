/*
 * Drives a group lamp detail screen: it loads the pack detail into the view, runs decorative
 * animations, shows an effect dialog and runs two minute-tick countdowns. Buying happens in two
 * stages. payLamp builds one pay product and one LampOrder per lamp id, keeps the orders in
 * lampOrders and hands the pay params to the lamp manager's pay callback. onActivityResult later
 * reads the pay result and, on success, uploads those same orders under the returned order id,
 * then broadcasts an update, opens the lamp tab and finishes the activity. Because lampOrders
 * carries state between the two stages, payLamp must run on this instance before the result
 * arrives.
 */
package galmerio.mvp.presenter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import lamporder.LampOrder
import com.google.gson.JsonObject
import com.talvavan.pay.PayUtils
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.R
import app.lamp.PayProducts
import app.lamp.LampApi
import app.lamp.StatHelper
import app.lamp.mvp.GroupLampDetailView
import app.util3.KvStore
import account.VipManager
import user.UserManager
import com.lzy.okgo.model.Response as HttpResponse
import callback.ResponseCallback
import com.lzy.okgo.callback.StringCallback
import errors.ErrorParser
import kotlinx.coroutines.delay
import galmerio.LampManager
import galmerio.model.GroupDetailPayBean
import galmerio.model.GroupLampDetailBean
import galmerio.model.GroupLampDetailData
import galmerio.view.CouponRewardHelper
import galmerio.view.LampEffectDialog
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter

class SuperGroupLampDetailPresenter : BaseSuperPresenter<GroupLampDetailView>() {
    /**
     * Set to the group last passed to payLamp.
     */
    private var mCurrentDetailPayLampData: GroupDetailPayBean? = null
    /**
     * Guards startDownCountTime so its loop is launched once per presenter; it is never reset, so
     * later calls with a new endTime are ignored.
     */
    private var mIsStartDownCount = false
    /**
     * Same launch-once guard for startGodCountTime.
     */
    private var mIsStartGodCount = false
    /**
     * Spins the view one full turn every 3.5 s at constant speed, forever; the animator is not
     * kept, so it cannot be cancelled from here.
     */
    fun doLightAnim(animView: View) {
        val animator = ObjectAnimator.ofFloat(animView, View.ROTATION, 0f, 360f)
        animator.duration = 3500
        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
    }

    /**
     * Bobs the view up 25 px, back, down 25 px and back over 5 s; the random 0–3000 ms start delay
     * keeps several views out of step.
     */
    fun doResAnim(animView: View) {
        val animator = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, 0f, -25f, 0f, 25f, 0f)
        animator.duration = 5000
        animator.repeatMode = ValueAnimator.RESTART
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.startDelay = (3000 * Math.random()).toLong()
        animator.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        doUILaunch {
            val activity: Activity = mActivity ?: return@doUILaunch
            PayProducts.handlePayResult(
                requestCode,
                resultCode,
                data,
                object : PayProducts.PayCallback {
                    override fun onSuccess(orderId: String) {
                        // lampOrders is filled only by payLamp on this instance; if it is empty
                        // there is nothing to upload, and the paid result is dropped.
                        if (lampOrders.isEmpty())
                            return

                        // the coupon result is not used here
                        CouponRewardHelper.requestCoupon(activity) {
                        }

                        // The orders are sent as a JSON array string together with the payment's
                        // order id.
                        val list = GsonUtils.toJson(lampOrders)
                        mView?.showLoading()
                        LampApi.uploadUserLamps(
                            orderId,
                            list,
                            object : StringCallback() {
                                override fun onSuccess(response: HttpResponse<String>) {
                                    showToast(R.string.md_buy_success)
                                    LampManager.getInstance().callback.onPaySuccess(activity)
                                }

                                // onFinish runs after success or error, so the broadcast, tab
                                // switch and finish happen even when the upload fails.
                                override fun onFinish() {
                                    super.onFinish()
                                    mView?.hideLoading()

                                    val intent = Intent("qifumingdeng_update")
                                    // The needComment extra is added only when isCommentRequired
                                    // returns false.
                                    if (!KvStore.isCommentRequired()) {
                                        intent.putExtra("needComment", true)
                                    }
                                    activity.sendBroadcast(intent)
                                    LampManager.getInstance()
                                        .openLampAtTab(activity, "", 1)
                                    activity.finish()
                                }
                            })
                    }

                    // A failed or cancelled payment leaves the screen as it is.
                    override fun onFail() {
                    }
                }
            )
        }
    }

    /**
     * Written by payLamp and read by onActivityResult.
     */
    internal val lampOrders = java.util.ArrayList<LampOrder>()

    fun payLamp(
        detailPayLampData: GroupDetailPayBean,
    ) {
        doUILaunch {
            val context: Activity = mActivity ?: return@doUILaunch
            val group = detailPayLampData

            val productList: MutableList<PayParams.Products> = ArrayList()
            // Cleared so a repeated purchase does not upload orders from an earlier attempt.
            lampOrders.clear()
            // Ends up holding the last lamp's list id, which becomes the record id below.
            var id: String? = ""
            // Each lamp id becomes one pay product and one matching LampOrder that share the same
            // list id.
            group.lampId.forEachIndexed { index, name ->
                // list id: "MD" followed by a time-based random number
                id =
                    "MD" + PayUtils.toOrderNumber(System.currentTimeMillis() + ((Math.random() * 9 + 1) * 10000).toLong())

                val lampPayProducts = PayParams.Products()
                // groupLampDetailPay must be non-null; each !! here throws inside the launched
                // block otherwise.
                lampPayProducts.id = group.groupLampDetailPay!!.pay_point_id
                val parameters = JsonObject()
                parameters.addProperty(
                    "_duration",
                    group.groupLampDetailPay!!.validity
                )

                parameters.addProperty(
                    "list_id",
                    id
                )

                // 使用 lampId 作为 lampId
                parameters.addProperty(
                    "lamp_id",
                    "${name}"
                )
                parameters.addProperty(
                    "type",
                    "create"
                )

                val order = LampOrder()
                // A lamp id that is not numeric leaves order.lampId at its default, while the pay
                // parameter still carries the raw text.
                name.toIntOrNull()?.let { order.lampId = it }
                order.listId = id
                order.duration = group.groupLampDetailPay!!.validity.toString()
                order.type = "create"

                lampOrders.add(order)

                lampPayProducts.parameters = parameters
                productList.add(lampPayProducts)
            }

            val recordModel = RecordModel()
            recordModel.id = id
            val payParams = PayParams.genPayParams(
                context,
                LampManager.getInstance().userName,
                "galmerio",
                "unique",
                recordModel,
                productList
            )
            // A coupon rule is set only when the pack names a usable coupon.
            if (!group.groupLampDetailPay!!.usable_coupon_id.isNullOrEmpty())
                payParams.setCouponRule(group.groupLampDetailPay!!.usable_coupon_id)
            payParams.couponAppId = "4"
            payParams.isUseCoupon = true
            // The VIP text and price apply only to a logged-in VIP. A price string that does not
            // parse, for example "abc", leaves customAmount unset, while "9.9" gives 9.9f.
            var isVip = (UserManager.getInstance().isLogin() && VipManager.isVip())
            if (isVip) {
                payParams.subject = group.groupLampDetailPay!!.vip_buy_desc
                group.groupLampDetailPay!!.vip_price?.toFloatOrNull()?.let { price ->
                    payParams.customAmount = price
                }
            } else {
                payParams.subject = group.groupLampDetailPay!!.buy_desc
                group.groupLampDetailPay!!.price?.toFloatOrNull()?.let { price ->
                    payParams.customAmount = price
                }
            }
            mCurrentDetailPayLampData = group
            // The result of this payment returns through onActivityResult.
            LampManager.getInstance().callback.pay(context, payParams, null)
        }
    }

    /**
     * Reports to the view through requestLampDetailFinish in every outcome, and hides the loading
     * indicator in onFinish.
     */
    fun requestGroupLampDetail(
        packId: String,
    ) {
        LampApi.loadPackDetail(packId, object : ResponseCallback<GroupLampDetailBean>() {
            override fun onSuccess(response: HttpResponse<GroupLampDetailBean>?) {
                // A response with no body or no data counts as a failure, using the server msg or
                // the generic data-error string.
                if (response != null && response.body() != null && response.body()?.data != null) {
                    val item = response.body()!!.data
                    mView?.requestLampDetailFinish(item)
                } else {
                    mView?.requestLampDetailFinish(
                        null,
                        response?.body()?.msg ?: getString2(R.string.lingji_data_error)
                    )
                }
            }

            override fun onError(response: HttpResponse<GroupLampDetailBean>?) {
                super.onError(response)
                // Transport and server errors pass the parsed error message, which may be null.
                mView?.requestLampDetailFinish(
                    null,
                    ErrorParser.parse(response)?.message
                )
            }


            override fun onFinish() {
                super.onFinish()
                mView?.hideLoading()
            }
        })
    }

    /**
     * Shows nothing for null data; each shown dialog also records a stat event.
     */
    fun showEffectDialog(data: GroupLampDetailData?) {
        val context = mActivity ?: return
        if (data != null) {
            val dialog = LampEffectDialog(context)
            dialog.setInfo(
                data.profile,
                data.desc,
                data.effect,
                data.target,
            )
            dialog.show()
            StatHelper.recordEvent("明灯_灯_功效：qfmd_lamp_detail_gongxiao", "功效弹窗")
        }
    }

    /**
     * Calls refreshDownCountTime 60 times, one minute apart, with tick index 0 to 59 and the
     * unchanged endTime, so it stops after an hour.
     */
    fun startDownCountTime(endTime: Long) {
        if (!mIsStartDownCount) {
            mIsStartDownCount = true
            doUILaunch {
                for (i in 0 until 60) {
                    mView?.refreshDownCountTime(i, endTime)
                    delay(1000 * 60)
                }
            }
        }
    }

    /**
     * Same one-hour, per-minute loop for the god countdown, with its own launch guard.
     */
    fun startGodCountTime(endTime: Long) {
        if (!mIsStartGodCount) {
            mIsStartGodCount = true
            doUILaunch {
                for (i in 0 until 60) {
                    mView?.refreshGodCountTime(i, endTime)
                    delay(1000 * 60)
                }
            }
        }
    }
}
