/*
 * Loads the user's paid orders page by page and accumulates them in orderList. loadData gets the
 * page number from getLoadPage, requests 20 orders and hands the response to OrderListCallback.
 * That callback keeps the vm and the refresh and pull flags of its own request. It uses them to
 * merge the page into the list and report pull success or failure back to the vm.
 */
package com.velviria.almanac.user.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import callback.ResponseCallback
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.base.bean.PayOrder
import com.velviria.almanac.base.bean.PayOrderData
import com.velviria.almanac.mvvm.LoadingViewModel
import user.UserManager
import oms.mmc.util.DeviceUtils
import com.lzy.okgo.model.Response as HttpResponse

/**
 * 我的订单列表vm
 */
class OrderListVm : LoadingViewModel() {
    val orderList = MutableLiveData<List<PayOrder>>()

    fun loadData(context: Activity,isRefresh: Boolean, isPull: Boolean) {
        doUILaunch {
            val userId = UserManager.getInstance().userInfo?.userCenterId
            HeaderBuilder.getOrdersReq(
                context,
                "order",
                DeviceUtils.getDeviceId(context),
                userId,
                "",
                arrayOf("paid"),
                null,
                getLoadPage(isRefresh),
                20
            ).execute(OrderListCallback(this@OrderListVm,isRefresh,isPull))
        }
    }

    private class OrderListCallback(
        private val vm: OrderListVm,
        private val isRefresh: Boolean,
        private val isPull: Boolean
    ) : ResponseCallback<PayOrderData>() {
        override fun onSuccess(response: HttpResponse<PayOrderData>) {
            val orderData = response.data
            // The existing list instance is reused when it is mutable, so each later page is
            // appended to what is already shown; a refresh clears it first.
            val list = vm.orderList.value as? MutableList ?: mutableListOf()
            if (isRefresh) {
                list.clear()
            }
            val currentList = orderData.list ?: mutableListOf()
            list.addAll(currentList)
            vm.orderList.value = list

            vm.pullState.value?.apply {
                retryable = isPull
            }
            // A full page signals there may be more: 20 returned orders count as more to load, 13
            // do not.
            vm.pullSuccess(isRefresh, isPull, currentList.size ==
                    20)
        }

        override fun onError(response: HttpResponse<PayOrderData>) {
            val errorCnsumer = vm.pullErrorConsumer(isRefresh, isPull)
            errorCnsumer.accept(response.exception)
        }
    }
}
