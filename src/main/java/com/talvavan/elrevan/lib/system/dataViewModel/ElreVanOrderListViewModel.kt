/*
 * Loads the order list for the fast list. It suspends on a network callback, sorts the orders
 * newest-paid first and hands them to the list's data callback.
 */
package com.talvavan.elrevan.lib.system.dataViewModel

import com.talvavan.pay.model.ResultModel
import com.talvavan.elrevan.lib.system.repository.network.NetworkRepository
import com.talvavan.elrevan.lib.system.utils.DateFormatUtil
import com.talvavan.elrevan.lib.system.v3pay.bean.ZwPayOrderModel

import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

import oms.mmc.fastlist.viewmodel.BaseFastViewModel

import xg.FastListView

class ElreVanOrderListViewModel: BaseFastViewModel() {

    /**
     * Bridges the callback request into a suspend call; OrderListCallback resumes the
     * continuation, and Int.MAX_VALUE is passed as the page size.
     */
    private suspend fun requestElreVanData(pageNo: Int)
    = suspendCancellableCoroutine<ResultModel<ZwPayOrderModel>> { continuation ->
        NetworkRepository.requestOrderList(activity, "", pageNo, Int.MAX_VALUE, OrderListCallback(continuation))
    }


    override fun onLoadData(recyclerView: FastListView, page: Int) {
        doUILaunch {
            // The request is awaited right away, so the load is effectively sequential.
            val outResultData = async {
                requestElreVanData(page)
            }

            val resultData: ResultModel<ZwPayOrderModel> = outResultData.await()
            val mList: MutableList<ZwPayOrderModel> = ArrayList()
            mList.addAll(resultData.getList())

            //时间排序
            mList.sortWith { o1, o2 ->
                DateFormatUtil.toTimeMillis(o2!!.paidAt).compareTo(DateFormatUtil.toTimeMillis(o1.paidAt))
            }
            // The count passed is 10 more than the number of returned orders, for example 7 orders
            // give 17.
            handleDataCallback.invoke(mList, 10 + (resultData.getList()?.size ?: 0))
        }
    }
}
