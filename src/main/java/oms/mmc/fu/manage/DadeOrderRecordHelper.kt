/*
 * Fetches the current user's order records from the pay service and saves some of them as
 * DaDeOrderData through OrderProvider. A record is kept only if its appId matches the configured
 * app and a service's params have a pay_point_id but no huafu_time. getV3DaDe wraps the
 * callback-based PayHttpApi.requestOrders in suspendCoroutine on the activity's lifecycleScope,
 * then filters and converts the result on that same coroutine. The job field is the only shared
 * state, and it stops a second request from starting while one is still running. Any failure,
 * including a null result, is swallowed by the outer catch, so nothing is saved.
 */
package oms.mmc.fu.manage

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.talvavan.pay.OnDataCallBack
import com.velviria.almanac.util.res.GsonUtils
import com.talvavan.pay.http.PayHttpApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.pay.DaDePayManager
import oms.mmc.fu.FuProvider
import oms.mmc.fu.order.DaDeOrderData
import oms.mmc.fu.order.OrderProvider
import oms.mmc.util.AppConfig
import oms.mmc.util.DeviceUtils
import user.UserManager

object DadeOrderRecordHelper {
    /**
     * Last launched request. It stays null when getV3DaDe was given a null activity, because
     * launch is then never called.
     */
    private var job : Job? = null

    /** getV3DaDe under the name the Ziwei home calls it by. */
    fun initOrderRecord(activity: FragmentActivity?) = getV3DaDe(activity)

    fun getV3DaDe(activity: FragmentActivity?) {
        // Read before launching, so the request uses the user id at call time, while each
        // DaDeOrderData reads userId again once the records arrive.
        val userId = UserManager.getInstance().userId

        // A request that is still running makes later calls return at once; a finished or
        // cancelled job lets a new one start.
        if (job != null && job?.isCompleted == false) {
            return
        }

        // Tied to the activity's lifecycle, so destroying the activity cancels a pending request
        // before anything is saved.
        job = activity?.lifecycleScope?.launch {
            try {

                // Suspends until the callback resumes the continuation once; a null result resumes
                // with an exception that the outer catch absorbs.
                val resultModel: ResultModel<RecordModel> = suspendCoroutine {
                    PayHttpApi.requestOrders(
                        activity,
                        "records",
                        DeviceUtils.getDeviceId(activity),
                        userId,
                        "dade",
                        "user",
                        1,
                        1000,
                        object: OnDataCallBack<ResultModel<RecordModel>> {
                            override fun onCallBack(p0: ResultModel<RecordModel>?) {
                                onRecordsLoaded(p0)
                            }

                            fun onRecordsLoaded(resultModel: ResultModel<RecordModel>?) {
                                if (resultModel != null) {
                                    it.resume(resultModel)
                                } else {
                                    it.resumeWithException(RuntimeException("请求大德符咒服务项记录失败！"))
                                }
                            }
                        }
                    )
                }

                // A null or empty record list ends the work without saving.
                resultModel.list?.let {
                    if (it.size > 0) {

                        val list = mutableListOf<DaDeOrderData>()

                        it.forEach {
                            // Records from other apps are skipped whole, including all their
                            // services.
                            if (FuProvider.getInstance().getConfig().appId == it.appId) {

                                val services: List<ServiceModel>? = it.services.list
                                if (services?.isNullOrEmpty() == false) {
                                    for (service in services) {

                                        val orderId = service.orderId
                                        val params: JsonObject? = service.params

                                        if (params != null) {
                                            // Serialized before the checks below, and stored
                                            // unchanged as the order's params string.
                                            val json = GsonUtils.toJson(params)

                                            // Orders that already have huafu_time are left out; of
                                            // the rest, only those with pay_point_id are
                                            // converted.
                                            if (params.has("huafu_time")) {
                                                // 该订单已有化符时间，跳过
                                            } else if (params.has("pay_point_id")) {
                                                // A JSON null or an object under pay_point_id makes
                                                // asString throw, which ends the whole batch in the
                                                // outer catch.
                                                params.get("pay_point_id").asString?.let {
                                                    if (!TextUtils.isEmpty(it)) {

                                                        // A pay point with no matching pay code gives null,
                                                        // and that service is skipped.
                                                        val payCode = DaDePayManager.findPayCode(it)

                                                        payCode?.let {

                                                            val productId = DaDePayManager.getDaDeFuYunFingerPrint(payCode)
                                                            val appId = FuProvider.getInstance().getConfig().getAppId()
                                                            // One timestamp fills both time fields, so a new
                                                            // order starts with equal values.
                                                            val currentTimeMillis = System.currentTimeMillis()

                                                            list.add(
                                                                DaDeOrderData(
                                                                    orderId,
                                                                    UserManager.getInstance().userId,
                                                                    DeviceUtils.getDeviceId(activity),
                                                                    appId,
                                                                    payCode,
                                                                    json,
                                                                    2,
                                                                    "dadefuyun",
                                                                    1,
                                                                    productId,
                                                                    currentTimeMillis,
                                                                    currentTimeMillis
                                                                )
                                                            )

                                                            if (AppConfig.DEBUG) {
                                                                val json1 = GsonUtils.toJson(list)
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

                        // All converted orders are saved in one call, only when at least one was
                        // built.
                        if (list.size > 0) {
                            OrderProvider.saveOrders(activity.applicationContext, list)
                        }
                    }
                }

            } catch (e: Exception) {
                // 请求或转换失败时忽略
            }
        }
    }

}
