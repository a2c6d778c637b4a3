/*
 * Runs a Google Play purchase through GmPayManager, then refreshes locally stored order and VIP
 * state from the server. pay stores the params in mPayParams and uses the paying flag to block
 * overlapping purchases. On success it reports revenue to Adjust, does module-specific bookkeeping
 * and schedules syncOrders. syncOrders sends two independent order requests: one feeds VipManager,
 * OrderManager, LiveDataBus and broadcasts, the other feeds ContactHelper. A cancelled purchase
 * opens dialogs requested through showDialog.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.talvavan.pay.OnDataCallBack
import com.talvavan.pay.PayOrderHelper
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.http.PayHttpApi
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.talvavan.elrevan.lib.system.bean.ElreVanVipEvent
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import com.velviria.almanac.base.pay.OrderManager
import com.velviria.almanac.ext.sendBroadcastAction
import com.velviria.almanac.util.res.PreferenceUtil

import analytics2.EventTracker

import account.VipManager
import com.talvavan.pay.ContactHelper
import com.talvavan.pay.model.RecordModel

import app.nav.AdClickHandler as ActionHandler

import user.UserManager

import app.seltetor.SelteTorConfig as BCDialogConfig
import bclistener.SelteTorListener
import bus.LiveDataBus
import de.greenrobot.event.EventBus
import vipstate.VipStateCache

import java.util.ArrayList

import payment.PayCallback as GmPayCallback
import payment.PayManager as GmPayManager
import gmpay.GmProductUtil

import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.BCData
import oms.mmc.util.DeviceUtils as DeviceUtil

object PayManager{
    /**
     * Set before GmPayManager.pay and cleared only in onSuccess, onCancel and onFail, so while a
     * purchase is open every further pay call returns without doing anything.
     */
    private var paying:Boolean = false

    /**
     * Assigned only in pay, so calling startPay before any pay throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPayParams:PayParams

    /**
     * 同步订单
     */
    @JvmStatic
    fun syncOrders(context: Context) {
        val user = UserManager.getInstance().getUserInfo()
        // Empty when no user is logged in; ifEmpty below then keys the records by device ID
        // instead.
        val finalUserId: String = if (user != null) user.userId else ""
        val deviceID = DeviceUtil.getDeviceId(context)
        val syncInfo = "同步订单: ${ApiClient.getBaseUrl()}"
        PayHttpApi.requestOrders(context, "shunli", deviceID, finalUserId, "", "user", 1, 500, OnDataCallBack<ResultModel<RecordModel>> { response ->
            response?.let {
                // The same key is used for loadRecords in the null branch, so a failed request
                // falls back to records saved under that key.
                VipManager.saveRecords(finalUserId.ifEmpty { deviceID }, null, response)

                val orderList = response.list
                OrderManager.getInstance().saveOrders(context, orderList)

                val intent = Intent()
                intent.action = "com.velviria.almanac.base.order_update"
                context.sendBroadcast(intent)

                // These unlock checks run after saveOrders, in this order.
                val isAdvUnlock = OrderManager.getInstance().isAdvertUnlock(context)
                LiveDataBus.get().with("advert_unlock").value = isAdvUnlock

                val luopanOrderUnlock = OrderManager.getInstance().isLuopanUnlock(context, "0")
                val vipUnlock = OrderManager.getInstance().isVip(context)
                // Luopan counts as unlocked if either check holds; for example, a non-VIP user
                // with a luopan order for "0" still gets true.
                LiveDataBus.get().with("luopan_unlock").value = luopanOrderUnlock || vipUnlock

                // Reads VipManager.isVip only after saveRecords above has run for this response.
                VipStateCache.getInstance(context).updateState(VipManager.isVip())
                if (VipManager.isBaziActive()){
                    AlmanacApplication.application.sendBroadcastAction("com.velviria.almanac.fate.success")
                }
                if (VipManager.isElrevanActive()){
                    EventBus.getDefault().post(ElreVanVipEvent())
                }

            }?:run{
                VipManager.loadRecords(finalUserId.ifEmpty { deviceID }, null)
            }
        })

        // Runs in parallel with the first request and does nothing when the response is null.
        PayHttpApi.requestOrders(context, "updateRecord", deviceID, finalUserId, "", "contact", 1, 500, OnDataCallBack<ResultModel<RecordModel>> { response ->
            response?.let {
                // orEmpty turns a null list into an empty one before syncing.
                ContactHelper.syncRecords(context, it.list.orEmpty(), "contact", false)
            }
        })
    }

    @JvmStatic
    fun startPay(activity: Activity) {
        pay(activity, mPayParams)
    }

    /**
     * 支付
     */
    @JvmStatic
    fun pay(activity: Activity, payParams: PayParams?) {
        // Thrown before paying is set, so a null argument never leaves the flag stuck at true.
        if (payParams == null){
            throw IllegalArgumentException("payParams 不能为null")
        }
        if (paying)return
        paying = true

        val eventParams: Bundle = Bundle()
        // userId is overwritten only for a logged-in user; otherwise any value the caller set is
        // kept.
        if (UserManager.getInstance().getUserInfo() != null) {
            payParams.userId = UserManager.getInstance().getUserInfo().userId
        }

        // Saved so startPay can repeat the same purchase later.
        mPayParams = payParams

        GmPayManager.getInstance().pay(activity, payParams, object : GmPayCallback{
            override fun onSuccess(orderId: String, purchase: Purchase, productDetails: GmProductDetails) {
                paying = false
                // Revenue is the second value of getPriceInfo divided by 1,000,000, and the
                // currency is the first value; for example, 4990000 becomes 4.99.
                val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                // 计算支付金额
                adjustEvent.setRevenue((GmProductUtil.getPriceInfo(productDetails).second as Long).toDouble() / 1000000f, (GmProductUtil.getPriceInfo(productDetails).first as String))
                // The order ID and the purchase token are joined with "#".
                adjustEvent.setOrderId(orderId + "#" + purchase.purchaseToken)
                Adjust.trackEvent(adjustEvent)

                // Only "vip", "bazi" and "tools" get extra handling; every module still reaches
                // the delayed sync below.
                if (payParams.module.equals("vip")) {
                    //开通成功保存时间
                    PreferenceUtil.putLong(activity, "key_vip_time", System.currentTimeMillis())
                    Toast.makeText(activity, "开通成功", Toast.LENGTH_SHORT).show()
                } else if ("bazi" == payParams.module) {
                    val list: MutableList<ServiceModel> = ArrayList()
                    val model = ServiceModel()
                    // A bazi purchase is saved as a single service named "tongsheng2023" under the
                    // params' recordId and module.
                    model.name = "tongsheng2023"
                    list.add(model)
                    PayOrderHelper.saveOrder(activity, list, orderId, payParams.recordId, payParams.module)
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                } else if ("tools" == payParams.module){
                    EventBus.getDefault().post(
                        PaySuccessEvent(
                            "tools"
                        )
                    )
                }

                // The no-argument Handler posts to the calling thread's Looper and runs syncOrders
                // 2000 ms after success.
                Handler().postDelayed({
                    syncOrders(activity)
                }, 2000)
            }

            override fun onCancel() {
                paying = false
                // The cast requires the activity passed to pay to be a FragmentActivity, or a
                // ClassCastException is thrown.
                showDialog(activity as FragmentActivity)
                Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show()
            }

            override fun onFail(msg: String) {
                paying = false
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Requests dialogs configured under the "huangli_gm_vip_back" key, routes a click through
     * ActionHandler and tracks both show and click events with each item's trackPoint.
     */
    private fun showDialog(mActivity: FragmentActivity) {
        val model = BCDialogConfig()
        model.setKey("huangli_gm_vip_back")
        model.setListener(object : SelteTorListener() {
            override fun onClick(data: BCData) {
                ActionHandler().handleAction(mActivity, data.contentType, data.content)
                EventTracker.trackEvent(mActivity, "V533_home_dialog_click", data.trackPoint)
            }

            override fun onShow(data: BCData) {
                EventTracker.trackEvent(mActivity, "V533_home_dialog_show", data.trackPoint)
            }
        })
        // Every dialog returned is added to one builder, and they are shown together under the
        // "home" tag.
        SelteTorManager.requestDialogs(mActivity, model, { builderListHelper ->
            val builder = BaseMultiDialogManager.Builder()
            for (dialog in builderListHelper.getDialogs()) {
                builder.addDialog(dialog)
            }
            BaseMultiDialogManager.show(mActivity, "home") { builder }
        })
    }
}
