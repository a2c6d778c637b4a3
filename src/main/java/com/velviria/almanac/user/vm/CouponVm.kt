/*
 * Loads the current user's coupon list for a pull-to-refresh page and publishes it through
 * itemListData. loadData runs getCouponListData off the UI thread. That call suspends until the
 * HeaderBuilder request answers through CouponListCallback. A non-null list resumes it normally,
 * and a null one resumes it with DataCheckException, which loadData sends to the pull error
 * handler.
 */
package com.velviria.almanac.user.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.PayCallback
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.model.CouponModel
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import user.UserManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 优惠券vm
 */
class CouponVm : LoadingViewModel() {
    val itemListData = MutableLiveData<List<CouponModel>>()

    fun loadData(activity: Activity,isRefresh:Boolean, isPull: Boolean){
        doUILaunch {
            // A pull gesture shows its own indicator, so the full loading state is shown only for
            // loads that are not pulls.
            if (!isPull) loading()
            doIOResult {
                getCouponListData(activity)
            }.onCheckSuccess {
                val list = mutableListOf<CouponModel>()
                list.addAll(it)
                itemListData.value = list
                // Each load replaces the whole list with a fresh copy, and false is passed as the
                // last argument on every load, since the request carries no page number.
                pullSuccess(isRefresh,isPull,false)
            }?.notifyError(pullErrorConsumer())
        }
    }

    private suspend fun getCouponListData(activity:Activity): List<CouponModel> {
        return suspendCancellableCoroutine { coroutine ->
            val userId = UserManager.getInstance().userInfo?.userCenterId ?: ""
            HeaderBuilder.requestCouponList(activity,
                "CouponVm",

                userId,
                "4",
                null,
                null,
                null,
                "",
                "2094",
                "effected",
                CouponListCallback(coroutine)
            )
        }
    }

    private class CouponListCallback(private val cont: CancellableContinuation<List<CouponModel>>) :
        PayCallback {
        override fun onResult(o: Any?) {
            deliverList(o as List<CouponModel>?)
        }

        fun deliverList(list: List<CouponModel>?) {
            if (list != null) {
                // isActive is false once the coroutine is cancelled or already resumed, so a late
                // callback is dropped rather than resuming twice.
                if (cont.isActive) cont.resume(list)
            }else{
                val error = DataCheckException()
                if (cont.isActive) cont.resumeWithException(error)
            }
        }
    }
}
