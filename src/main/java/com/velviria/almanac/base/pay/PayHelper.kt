/*
 * Starts the payment activity with PayParams filled in from the signed-in user and the channel,
 * and reads the result back in handlePayResult. It also reads cached original and VIP prices from
 * a JSON array in the key-value store. startPay and handlePayResult share request code 567, and a
 * result under any other code is ignored. A caller of startPayActivity with a different code must
 * therefore read the result itself.
 */
package com.velviria.almanac.base.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import channel.ChannelConfig
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.model.PayParams
import oms.mmc.pay.MMCPayController
import oms.mmc.util.AppConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import user.UserManager
import app.util3.KvStore

/**
 * description：支付工具类,提供原价和vip价格
 */
object PayHelper {
    /**
     * The getters below return these arrays themselves, so a caller that writes into one changes
     * it for every other caller.
     */
    private val productCodes =
        arrayOf("0705001", "0705002", "0705003", "0705004", "0705005", "0705006")
    private val goodsKeys = arrayOf(
        "cbg_goods_time_30day",
        "cbg_goods_time_90day",
        "cbg_goods_time_365day"
    )
    private val vipGoodsKeys = arrayOf(
        "cbg_goods_time_30day_vip",
        "cbg_goods_time_90day_vip",
        "cbg_goods_time_365day_vip"
    )

    private val appIds = arrayOf("YOUR_APP_ID_1", "YOUR_APP_ID_2", "YOUR_APP_ID_3")

    fun getAppIds(): Array<String> {
        return appIds
    }

    fun getProductCodes(): Array<String> {
        return productCodes
    }

    fun getGoodsKeys(): Array<String> {
        return goodsKeys
    }

    fun getVipGoodsKeys(): Array<String> {
        return vipGoodsKeys
    }

    /**
     * 拉取支付界面
     */
    @JvmStatic
    fun startPay(activity: Activity?, params: PayParams?) {
        // 567 is the only request code handlePayResult accepts.
        startPayActivity(
            activity, params, 567, null,
            null
        )
    }

    @JvmStatic
    fun startPayActivity(
        activity: Activity?, params: PayParams?, requestCode: Int,
        content: MMCPayController.ServiceContent? = null, serverId: String? = null
    ) {
        // A null params throws IllegalArgumentException with this message before any user or
        // bundle work.
        requireNotNull(params) { "payParams 不能为null" }
        val bundle = Bundle()
        val isDebug = AppConfig.DEBUG
        // User and user-centre ids are set only when user info exists; otherwise the ids already
        // in params are kept.
        if (UserManager.getInstance().getUserInfo() != null) {
            params.userId = UserManager.getInstance().getUserId()
            params.lingjiUserId = UserManager.getInstance().getUserInfo().getUserCenterId()
        }
        // The product list travels only as a JSON string, because products is cleared right after
        // it is serialized.
        params.productString = GsonUtils.toJson(params.getProducts())
        params.products = null
        // VIP users get the vip price type and no intro. Others see the intro, and their price
        // type is left as passed.
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isVip) {
            params.setShowVipIntro(false)
            params.setPriceType("vip")
        } else {
            params.setShowVipIntro(true)
        }

        // Sets a static channel name on PayParams, only when the channel name is non-empty.
        if (!TextUtils.isEmpty(ChannelConfig.channelName)) {
            PayParams.setChannelName(ChannelConfig.channelName)
        }
        // The content and the server id are put into the bundle only when given.
        if (content != null) {
            bundle.putParcelable("data", content)
        }
        if (!TextUtils.isEmpty(serverId)) {
            bundle.putString("serverId", serverId)
        }
        bundle.putSerializable("com_velviria_pay_intent_params", params)
        val intent = Intent(activity, GmPayActivity::class.java)
        intent.putExtras(bundle)
        // A failure to start the activity is logged, not thrown, so the caller gets no result for
        // it.
        try {
            activity?.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            AppConfig.logError(
                "PayParams", "开启支付Activity失败", e
            )
        }
    }

    //----------------处理回调开始----------------------
    @JvmStatic
    fun handlePayResult(requestCode: Int, resultCode: Int, data: Intent?, callback: PayCallback?) {
        // A cancelled result or a missing intent returns without calling the callback at all.
        if (requestCode != 567 || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val tmpCode = data.getIntExtra("pay_status", 0)
        // Any other status, including a missing extra that reads as 0, calls onFail.
        if (tmpCode == 2) {
            //成功这里处理自定义业务
            val jsonData = data.getStringExtra("pay_order_data")
            if (callback != null) {
                try {
                    // A payload containing LAPP or FREE is passed on as is. Any other payload is
                    // parsed as JSON, and its id field is passed on. A parse error is only
                    // printed, and the callback is not called.
                    if (jsonData!!.contains("LAPP") || jsonData.contains("FREE")) {
                        callback.onSuccess(jsonData)
                    } else {
                        val jsonObject = JSONObject(jsonData!!)
                        val orderId = jsonObject.getString("id")
                        callback.onSuccess(orderId)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        } else {
            if (callback != null) {
                callback.onFail()
            }
        }
    }

    /**
     * 获取原价
     */
    fun getOriginalPrice(context: Context?, productId: String): String {
        // The cache holds an array of objects with product_id and original_price. For example,
        // "68.0" comes back as "68". An empty string is returned when the cache is blank, has no
        // match, or fails to parse.
        val jsonString = KvStore.getString("lingji_price_key_sp", "")
        if (jsonString != null && jsonString.isNotBlank()) {
            try {
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    if (productId == jsonObject.getString("product_id")) {
                        val originalPrice = jsonObject.getString("original_price")
                        return originalPrice.replace(".0", "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 获取vip价格
     */
    fun getVipPrice(context: Context?, productId: String): String {
        // Same lookup as getOriginalPrice, but it reads the vip field of the matching object.
        val jsonString = KvStore.getString("lingji_price_key_sp", "")
        if (jsonString != null && jsonString.isNotBlank()) {
            try {
                val jsonArray = JSONArray(jsonString)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    if (productId == jsonObject.getString("product_id")) {
                        val vipPrice = jsonObject.getString("vip")
                        return vipPrice.replace(".0", "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    /**
     * 回调监听
     */
    interface PayCallback {
        /**
         * Receives either the raw payload or the parsed order id, not a user id.
         */
        fun onSuccess(userID: String)
        fun onFail()
    }
}
