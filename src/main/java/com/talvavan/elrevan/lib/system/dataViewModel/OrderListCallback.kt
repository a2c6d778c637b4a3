/*
 * Adapts the HTTP callback to a coroutine continuation, passing the response body back to
 * requestElreVanData.
 */
package com.talvavan.elrevan.lib.system.dataViewModel

import callback.ResponseCallback as HttpCallback
import com.talvavan.pay.model.ResultModel
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel

import com.lzy.okgo.model.Response

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class OrderListCallback(private val cont: CancellableContinuation<ResultModel<ZwPayOrderModel>>): HttpCallback<ResultModel<ZwPayOrderModel>>() {

    override fun onSuccess(response: Response<ResultModel<ZwPayOrderModel>>?) {

        // Resumes only when both the response and its body are present.
        response?.body()?.let {
            cont.resume(it)
        }
    }

    override fun onError(response: Response<ResultModel<ZwPayOrderModel>>?) {
        super.onError(response)
        // On error an empty ResultModel stands in for a missing body, so the awaiting coroutine
        // still gets a result.
        val model = response?.body() ?: ResultModel()
        cont.resume(model)
    }
}
