/*
 * Bridges calls from web page JavaScript to native features and answers through callJs, keyed by
 * the callback ID the page supplies. Info getters build a JSON object, push it to the page and
 * also return its text. Navigation, login and sharing go through overridable hooks (openModule,
 * startLogin, doShare), which do nothing here. Payment and sensor results come in through
 * handlePayResult and sendSensorData. Sensor replies are gated by sensorStatus until
 * resetSensorState clears it.
 */
package oms.mmc.web.jscall

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity

import com.talvavan.pay.PayCallback
import com.talvavan.pay.PayHelper
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.singlepay.MMCV3Pay

import callback.BitmapCallback
import imageloader.ImageLoader

import java.io.Serializable

import oms.mmc.web.WebJsBridge

import org.json.JSONException
import org.json.JSONObject

/**
 * Js调用Java方法的实例
 */
open class BaseSimJsCallJavaImpl : WebJsBridge() {
    /**
     * Callback ID that checkLoginStatus sends to; hasPendingCallback treats null and empty the
     * same, as no pending callback.
     */
    private var pendingCallBackID: String? = null
    private var loginStatusCallBack: ((Boolean) -> Unit)? = null

    /*传感器*/
    private var sensorStatus: Int = 0

    /**
     * Filled in by storeShareCallback 4000 ms after MMCShare is called; an empty string means no
     * ID is stored.
     */
    var pendingShareCallback: String = ""

    /**
     * 获取app/设备/用户信息
     */
    override fun MMCGetCommonParams(callBackID: String?): String {
        // The same JSON is sent to the page through callJs and also returned as text, so JS can
        // use either result.
        val json = commonJson
        //调用Js
        callJs(mWebView, callBackID, 1, json, mIntentParams.getVersion())
        return json.toString()
    }

    /**
     * 通用跳转接口用于携带动态参数给Native页面
     * {
     * controller: "业务模块名称",
     * gotoParams: {
     * data: "跳转携带参数"
     * }
     * }
     */
    override fun MMCGoto(params: String?, callBackID: String?) {
        super.MMCGoto(params, callBackID)
        // A null params string ends the call before parsing, so no callback is sent.
        if (null == params) {
            return
        }

        try {
            val json = JSONObject(params)
            val controller = json.optString("controller", "")
            // gotoParams is read as a string, so an object value comes back as its JSON text and
            // is parsed again below. If the key is missing the result is "", JSONObject("")
            // throws, and the catch skips both openModule and the callback.
            val gotoParams = json.optString("gotoParams", "")
            val g = JSONObject(gotoParams ?: "")
            val data = g.optString("data", "")

            openModule(mContext, controller ?: "", data ?: "")

            //回调
            if (null != callBackID) {
                // The success reply carries an empty JSON object and is sent only after openModule
                // returns without throwing.
                callJs(mWebView, callBackID, 1, JSONObject(), mIntentParams.getVersion())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * 利用登录信息唤醒Js层登录接口
     */
    override fun MMCLogin(callback: String?) {
        super.MMCLogin(callback)
        // The status code that the startLogin hook reports is forwarded to the page under the
        // callback ID passed in by JS.
        startLogin(mContext) { sendLoginStatus(it, callback) }
    }

    /**
     * 登出
     */
    override fun MMCLogout() {
        // Without a host activity nothing is broadcast and nothing is finished.
        val activity = mContext ?: return
        val intent = Intent()
        intent.action = "mmc.talvavan.login.action"
        if (null != activity.packageName) {
            // The package name extra is added only when it is available; the login type extra is
            // always 2.
            intent.putExtra("talvavan_login_pkg", activity.packageName)
        }
        intent.putExtra("talvavan_login_type", 2)
        activity.sendBroadcast(intent)
        activity.finish()
    }

    /**
     * 获取当前APP在线用户信息
     */
    override fun MMCOnlineGetUserInfo(params: String?, callBackID: String?): String {
        val json = getOnlineUserJson(params)
        callJs(mWebView, callBackID, 1, json, mIntentParams.getVersion())
        return json.toString()
    }

    /**
     * 分享功能
     */
    override fun MMCShare(shareData: String?, callBackID: String?) {
        if (!TextUtils.isEmpty(callBackID)) {
            // 延迟记录分享回调ID
            Handler(Looper.getMainLooper()).postDelayed({ storeShareCallback(this, callBackID) }, 4_000L)
        }
        // Sharing starts at once, while the callback ID is recorded on the main looper 4000 ms
        // later, so pendingShareCallback keeps its previous value during that window.
        handleShareData(shareData)
    }


    /**
     * Does nothing here, so MMCLogin sends no status unless an override calls callback.
     */
    open fun startLogin(activity: FragmentActivity?, callback: Function1<Int, Unit>) {

    }

    open fun hasPendingCallback(): Boolean {
        return !TextUtils.isEmpty(pendingCallBackID)
    }

    /***
     * 获取app信息
     */
    override fun getAppInfo(callBackID: String?): String {
        val json = appJson
        callJs(mWebView, callBackID, 1, json, mIntentParams.getVersion())
        return json.toString()
    }

    /***
     * 获取设备信息
     */
    override fun getDeviceInfo(callBackID: String?): String {
        val json = deviceJson
        callJs(mWebView, callBackID, 1, json, mIntentParams.getVersion())
        return json.toString()
    }

    /**
     * 从APP获取上次登录APP的用户信息
     */
    override fun getLastUserInfoFromApp(callBackID: String?): String {
        val json = lastUserJson
        callJs(mWebView, callBackID, 1, json, mIntentParams.getVersion())
        return json.toString()
    }

    /**
     * 获取当前用户信息
     */
    override fun getUserInfo(callBackID: String?): String {
        val json = userJson
        callJs(mWebView, callBackID, 1, json, mIntentParams.getVersion())
        return json.toString()
    }

    /**
     * With a pending callback ID, callback is stored and the page is sent an empty object;
     * otherwise callback gets false at once.
     */
    open fun checkLoginStatus(callback: Function1<Boolean, Unit>) {
        if (hasPendingCallback()) {
            loginStatusCallBack = callback
            callJs(mWebView, pendingCallBackID, JSONObject(), "100")
        } else {
            callback.invoke(false)
        }
    }

    open fun handlePayResult(resultCode: Int, data: Intent?, callBackID: String?) {
        // PayHelper reads the activity result and picks success or failure; both paths reach
        // sendPayResultWithOrder with status 1 or 0 and the same callback ID.
        PayHelper.handleActivityResult(resultCode, data, object : PayCallback {
            override fun onPaySuccess(orderModel: PayOrderModel?) {
                sendPayResultWithOrder(1, orderModel, callBackID)
            }

            override fun onPayFail(orderModel: PayOrderModel?) {
                sendPayResultWithOrder(0, orderModel, callBackID)
            }
        })
    }

    open fun sendPayResultWithOrder(status: Int, orderModel: PayOrderModel?, callBackID: String?) {
        // With no callback ID no reply is sent.
        if (callBackID != null) {
            try {
                val result = JSONObject()
                result.put("payStatus", status)
                orderModel?.let {
                    // orderId is added only when both the model and its id are non-null; for
                    // example, a failure with no model replies {"payStatus":0}.
                    if (it.orderId != null) {
                        result.put("orderId", it.orderId)
                    }
                }
                callJs(mWebView, callBackID, 1, result, "100")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the same reply as sendPayResultWithOrder but takes the order id directly.
     */
    open fun sendPayResult(status: Int, orderId: String?, callBackID: String?) {
        if (callBackID != null) {
            try {
                val result = JSONObject()
                result.put("payStatus", status)
                if (orderId != null) {
                    result.put("orderId", orderId)
                }
                callJs(mWebView, callBackID, 1, result, "100")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Callers that omit the ID, such as LoginStatusListener, reply under the fixed
     * handleUserLoginStatus callback; the status integer itself is the payload.
     */
    open fun sendLoginStatus(status: Int, callBackID: String? = "handleUserLoginStatus") {
        callJs(mWebView, callBackID, 1, status, "100")
    }

    /**
     * Reopens the gate in sendSensorData so the next reading with a callback ID is sent.
     */
    fun resetSensorState() {
        sensorStatus = 0
    }

    /**
     * Does nothing here, so MMCGoto only acknowledges the page unless this is overridden.
     */
    open fun openModule(context: Context?, moduleName: String, data: String) {

    }

    open fun sendSensorData(degree: Float, slant: Float, rotation: Float, callBackID: String?) {
        // The first reading with a callback ID is sent and sets sensorStatus to 1; later readings
        // are dropped until resetSensorState sets it back to 0.
        if (sensorStatus == 1) return
        // A null callback ID neither sends nor sets sensorStatus, so a later call with an ID can
        // still send.
        callBackID?.let {
            sensorStatus = 1
            val data = JSONObject().apply {
                put("degree", degree)
                put("slant", slant)
                put("rotation", rotation)
            }
            callJs(mWebView, it, 1, data, "100")
        }
    }

    open fun handleShareData(shareData: String?) {
        if (null == shareData) {
            return
        }
        try {
            val json = JSONObject(shareData)
            val thumb = json.optString("thumb")
            val url = json.optString("imgUrl")
            val title = json.optString("title")
            val desc = json.optString("description")
            if (!TextUtils.isEmpty(url)) {
                // Here imgUrl is the image loaded, and description is passed as the content argument.
                // For example, {thumb:"a", imgUrl:"b"} loads "b" and shares with the description.
                loadShareImage(url, title, desc)
            } else if (!TextUtils.isEmpty(thumb)) {
                loadShareImage(thumb, title, desc)
            } else {
                // With neither imgUrl nor thumb, the share runs at once with a null bitmap.
                doShare(mContext, "", title, desc, null)
            }
        } catch (e: JSONException) {
            // Malformed JSON is only logged, and nothing is shared.
            e.printStackTrace()
        }

    }

    open fun loadShareImage(imageUrl: String?, title: String?, content: String?) {
        val instance = ImageLoader.getInstance()
        // Sharing happens only in onSuccess; a failed load ends with no share and no reply to JS.
        instance.loadBitmap(mContext, imageUrl, object : BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                doShare(hostActivity(), "", title, content, bitmap)
            }

            override fun onFail() {

            }
        })
    }

    /**
     * Does nothing here; handleShareData and loadShareImage call it with an empty url.
     */
    open fun doShare(context: Context?, url: String?, title: String?, content: String?, bitmap: Bitmap?) {

    }

    /**
     * Serializable holder for the pay way, coupon ID and pay params.
     */
    open class H5PayParams : Serializable {

        var payWay: String? = null

        /**
         * Only the exact string "aliPay" selects ALIPAY; null, "AliPay" or any other value gives
         * WEIXIN.
         */
        val payWayEnum: MMCV3Pay.PayWay
            get() = if (payWay == "aliPay") {
                MMCV3Pay.PayWay.ALIPAY
            } else MMCV3Pay.PayWay.WEIXIN
        var couponId: String? = null

        var payParams: PayParams? = null
    }

    companion object {
        /**
         * A null ID is stored as an empty string.
         */
        private fun storeShareCallback(impl: BaseSimJsCallJavaImpl, id: String?) {
            impl.pendingShareCallback = id ?: ""
        }

        private fun BaseSimJsCallJavaImpl.hostActivity(): FragmentActivity? {
            return mContext
        }

        /**
         * Public so other files in the package can reach mWebView, as SavePictureCallback does;
         * hostActivity stays private.
         */
        fun BaseSimJsCallJavaImpl.webView(): WebView? {
            return mWebView
        }
    }
}
