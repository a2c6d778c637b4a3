/*
 * Loads the selectable animal options and the user's paged release records from a remote service,
 * reports a log sync for a signed-in user, and starts a payment for a chosen animal. Each network
 * method builds a signed header set and query parameters inside doUILaunch/doIOResult. It then
 * suspends on one synchronous request until that request finishes. On success it writes the
 * decoded body to a LiveData field, and on failure it hands the error to pullErrorConsumer.
 * payAnimal makes no request itself; it builds an order and passes it to PayManager.
 */
package com.velviria.almanac.torranix.vm

import user.UserManager
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.PayUtils
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.base.Request
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay
import com.velviria.almanac.torranix.bean.FangSheng
import com.velviria.almanac.torranix.bean.FangShengRecords
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import http.HttpClient
import oms.mmc.util.DeviceUtils
import payment.PayCallback
import payment.PayManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FangShengViewModel : LoadingViewModel() {

    /**
     * Filled only by loadAnimalData with the list inside the decoded FangSheng response; each call
     * replaces the whole list.
     */
    val animalList = MutableLiveData<List<AnimalConfig>>()
    /**
     * Holds only the most recently loaded page; loadRecords overwrites it rather than appending
     * earlier pages.
     */
    val recordBean = MutableLiveData<FangShengRecords>()

    fun asyncRecords() {
        // When no user is logged in, nothing is sent and no error is reported.
        if (UserManager.getInstance().isLogin) {
            // Read before the coroutine starts; if no device id is available, the !! below throws
            // inside the IO block.
            val deviceId = DeviceUtils.getDeviceId(Utils.getContext())
            doUILaunch {
                doIOResult {
                    val device = deviceId!!
                    val userId = UserManager.getInstance().userId
                    // The method and path signed into the headers must match the request built
                    // below, so any change to the endpoint must be made in both places.
                    val headers = HeaderBuilder.buildHeaders("pond.example", HttpMethod.POST.toString(), "/api/v1/log/sync")
                    val params = HttpParams()
                    params.put("user_id", userId)
                    params.put("device_id", device)
                    val request: Request<Any, *> = HttpClient.post(ApiClient.getBaseUrl("pond.example") + "/api/v1/log/sync")
                    // Executes the request synchronously and resumes with its body or its error
                    suspendCancellableCoroutine<Any> { continuation ->
                        val type = object : TypeToken<Any>() {}.type
                        request.params(params)
                        if (headers != null) {
                            request.headers(headers)
                        }
                        request.converter(JsonConverter<Any>(type))
                        // execute() blocks until the response arrives, and each branch resumes the
                        // continuation exactly once, so the suspension always ends.
                        val response = request.adapt().execute()
                        if (response != null && response.isSuccessful) {
                            continuation.resume(response.body())
                        } else {
                            // When there is neither a response nor an exception, UnknownError is
                            // used so the caller still gets a failure.
                            continuation.resumeWithException(response?.exception ?: UnknownError())
                        }
                    }
                }.onCheckSuccess {
                }?.notifyError(pullErrorConsumer())
            }
        }
    }

    fun loadAnimalData() {
        doUILaunch {
            doIOResult {
                val headers = HeaderBuilder.buildHeaders("pond.example", HttpMethod.GET.toString(), "/api/v3/animals")
                val params = HttpParams()
                params.put("app_id", "YOUR_APP_ID")
                val request: Request<FangSheng, *> = HttpClient.get(ApiClient.getBaseUrl("pond.example") + "/api/v3/animals")
                // Executes the request synchronously and resumes with its body or its error
                suspendCancellableCoroutine<FangSheng> { continuation ->
                    val type = object : TypeToken<FangSheng>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<FangSheng>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.onCheckSuccess {
                // Runs only after the response has been checked, so a failed request leaves the
                // previous list in place.
                animalList.value = it.list
            }?.notifyError(pullErrorConsumer())
        }
    }

    fun loadRecords(page: Int) {
        val deviceId = DeviceUtils.getDeviceId(Utils.getContext())
        doUILaunch {
            doIOResult {
                val device = deviceId!!
                val userId = UserManager.getInstance().userId
                val headers = HeaderBuilder.buildHeaders("pond.example", HttpMethod.GET.toString(), "/api/v3/animals/log")
                val params = HttpParams()
                params.put("app_id", "YOUR_APP_ID")
                // The page size is fixed, so loadRecords(3) sends current_page=3 with per_page=10.
                params.put("per_page", 10)
                params.put("current_page", page)
                params.put("user_id", userId)
                params.put("device_id", device)
                val request: Request<FangShengRecords, *> = HttpClient.get(ApiClient.getBaseUrl("pond.example") + "/api/v3/animals/log")
                // Executes the request synchronously and resumes with its body or its error
                suspendCancellableCoroutine<FangShengRecords> { continuation ->
                    val type = object : TypeToken<FangShengRecords>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<FangShengRecords>(type))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.onCheckSuccess {
                recordBean.value = it
                // This is the only place loadingSuccess is called; a failed page load reports
                // through the error consumer instead.
                loadingSuccess()
            }?.notifyError(pullErrorConsumer())
        }
    }


    fun payAnimal(
        activity: Activity,
        config: AnimalConfig?,
        pay: AnimalPay?,
        callback: PayCallback
    ) {
        val products: PayParams.Products = PayParams.Products()
        val `object`: JsonObject = JsonObject()
        // A null pay leaves the product id unset.
        products.setId(pay?.pay_id)

        // The current millis plus a random offset from 10000 up to below 100000 gives the order
        // number; for example, a random value of 0.5 adds 5.5 × 10000 = 55000 before conversion,
        // and the result is prefixed with FS.
        val orderId = "FS" + PayUtils.toOrderNumber((System.currentTimeMillis() + (Math.random() * 9 + 1) * 10000L).toLong())
        `object`.addProperty("list_id", orderId)
        // A null config or id turns into the text "null" here, because toString works on a null
        // receiver.
        `object`.addProperty("animal_id", config?.id.toString())
        // The count defaults to 1 when pay or its animal_num is null.
        `object`.addProperty("animal_num", (pay?.animal_num) ?: 1)

        products.setParameters(`object`)
        val recordModel = RecordModel()
        // The record and the product parameters carry the same order id, which links the payment
        // record to the list_id sent with the product.
        recordModel.id = orderId
        val params: PayParams = PayParams.genPayParams(activity, "YOUR_PAY_APP_ID", "fangshengchi", "unique", recordModel, listOf(products))

        // The user id goes into the payment params only when user info exists; otherwise the
        // params keep their default.
        if (UserManager.getInstance().userInfo != null) {
            params.userId = UserManager.getInstance().userInfo.userId
        }

        (PayManager.getInstance().pay(activity, params, callback))
    }
}
