/*
 * Decides whether today's luck picture is unlocked for a LuckPicView and caches that decision in
 * MmkvStore under the key "todayLuck". The key can be empty, meaning the paid-order list must be
 * fetched. It can be "false", meaning the last picture request failed and should be retried. It
 * can be "none", meaning the server list was empty, or it can be JSON of a LuckListData whose
 * paid_at starts the unlock window. requestLockStatus reads that key and either reports to the
 * view or calls one of the two requests, and a successful startPay purchase calls requestLuckPic.
 * Each request runs synchronously on IO via doIOAsyncAndAwait and is handled back inside
 * doUILaunch.
 */
package com.velviria.almanac.almanac.presenter

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.bean.TodayLuckPicBean
import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.LuckListBean
import com.velviria.almanac.base.bean.LuckListData
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.util.MmkvStore
import com.velviria.almanac.util.res.ToastUtils
import common.PayHelper
import payment.PayCallback
import errors.ErrorParser
import analytics2.UrlUtils
import http.HttpClient
import v4.LuckPicView
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

//Presenter
class LuckPicPresenter : BaseSuperPresenter<LuckPicView>() {
    /**
     * Returns whole days from the given year, month and day strings to today, both set to
     * 00:00:00; for a purchase six days ago it gives 6 (still unlocked), seven days ago 7
     * (locked), and a future date gives a negative number. Non-numeric parts make toInt throw, and
     * fewer than three parts throw an index error, which is why callers check the size first.
     */
    private fun countDay(targetDay: List<String>): Int {
        var year = targetDay[0].toInt()
        // Calendar months are zero-based, so "05" becomes 4; a month of "0" would give -1 and is
        // clamped to January below.
        var month = targetDay[1].toInt() - 1
        var day = targetDay[2].toInt()
        //付费日期
        val app = Calendar.getInstance()
        app.set(year, if (month < 0) 0 else month, day, 0, 0, 0)
        val c = Calendar.getInstance()
        c.set(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DATE], 0, 0, 0)
        val difference = c.timeInMillis - app.timeInMillis
        // Integer division truncates, so 6 days and 23 hours counts as 6.
        val days = difference / (1000 * 60 * 60 * 24) //得到天数
        return days.toInt()
    }

    //每天匹配每日一图
    private fun requestLuckPic() {
        // Only reached after a purchase or a cached "false", and it fetches today's picture with a
        // signed POST.
        doUILaunch {
            val coroutineResultBean = doIOAsyncAndAwait {
                val params = HttpParams()
                val mHeaders: HttpHeaders = HeaderBuilder.createHeaders(UrlUtils.getHostName(),
                    HttpMethod.POST.toString(), UrlUtils.luckImagePath)
                val headers = ApiRequests.buildHeaders()
                headers.put(mHeaders)

                val type = object : TypeToken<TodayLuckPicBean>() {}.type
                val requestAdapt = HttpClient.post<TodayLuckPicBean>(UrlUtils.getBaseUrl() + UrlUtils.luckImagePath)
                    .params(params)
                    .headers(headers)
                    .converter(GsonResponseConverter<TodayLuckPicBean>(type))
                try {
                    val baseResp = requestAdapt.adapt().execute()
                    // A null response and a non-successful or empty one both become a failed
                    // result, the first with the generic data-error text and code -1.
                    baseResp?.let { baseResp ->
                        if (baseResp.isSuccessful && baseResp.data() != null) {
                            CoroutineResultBean(baseResp.data(), true)
                        } else {
                            val resp = ErrorParser.parse(baseResp)
                            CoroutineResultBean(null, false, resp.msg, resp.code)
                        }
                    }
                        ?: CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                }
            }
            // The current time is stored as paid_at, so the seven-day window counts from this
            // request.
            coroutineResultBean?.bean?.let {
                mView?.hideLoading()
                try {
                    val paid_at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                    val luckBean = LuckListData(it.data?.image_url, paid_at)
                    val gson = Gson()
                    MmkvStore.putValue("todayLuck", gson.toJson(luckBean))
                } catch (e: Exception) {
                    // If storing fails, an empty key makes the next requestLockStatus fall back to
                    // requestLuckPicList.
                    MmkvStore.putValue("todayLuck", "")
                    e.printStackTrace()
                }
                mView?.hideLoading()
                mView?.requestLuckPicSuccess(it)
            } ?: run {
                // Marks the failure so the next requestLockStatus retries this request instead of
                // the list.
                MmkvStore.putValue("todayLuck", "false")
                mView?.hideLoading()
                ToastUtils.show(mActivity, coroutineResultBean?.msg)
            }
        }
    }

    /**
     * Entry point that answers from the cache when it can and only goes to the network for an
     * empty key or a "false" key.
     */
    fun requestLockStatus() {
        if (MmkvStore.getString("todayLuck", "").length == 0) {
            //Sp没   firstTimeIn
            requestLuckPicList()
        } else {
            if (MmkvStore.getString("todayLuck", "") == "false") {
                //Sp false 说明上次访问失败重新访问
                requestLuckPic()
            } else if (MmkvStore.getString("todayLuck", "") == "none") {
                //Sp none
                mView?.requestUpdateLockStatus(false, null)
            } else {
                //Sp ing
                val s = MmkvStore.getString("todayLuck", "")
                // A cached JSON entry must carry paid_at, or the !! throws.
                val luckBean = Gson().fromJson<LuckListData>(s, LuckListData::class.java)
                val paid_at = luckBean.paid_at!!
                val split1 = paid_at.split(" ")
                val split2 = split1[0].split("-")
                // paid_at must look like "yyyy-MM-dd ..." for three date parts; otherwise the
                // picture is reported locked with no data.
                if (split2.size >= 3) {
                    val days = countDay(split2)
                    if (days >= 7) { //超过七天 false
                        mView?.requestUpdateLockStatus(false, luckBean)
                    } else {//正常访问
                        mView?.requestUpdateLockStatus(true, luckBean)
                    }
                } else {
                    mView?.requestUpdateLockStatus(false, null)
                }
            }
        }
    }

    //订单列表获取,有无数据
    fun requestLuckPicList() {
        // A cached "none" means the list was already empty, so the call makes no request and
        // leaves the view without a callback.
        if (MmkvStore.getString("todayLuck", "") == "none") {
            return
        }
        doUILaunch {
            val coroutineResultBean = doIOAsyncAndAwait {
                val params = HttpParams()
                val mHeaders: HttpHeaders = HeaderBuilder.createHeaders(UrlUtils.getHostName(),
                    HttpMethod.GET.toString(), UrlUtils.luckImageInfoPath)
                val headers = ApiRequests.buildHeaders()
                headers.put(mHeaders)

                val type = object : TypeToken<LuckListBean>() {}.type
                val requestAdapt = HttpClient.get<LuckListBean>(UrlUtils.getBaseUrl() + UrlUtils.luckImageInfoPath)
                    .params(params)
                    .headers(headers)
                    .converter(GsonResponseConverter<LuckListBean>(type))
                try {
                    val baseResp = requestAdapt.adapt().execute()
                    baseResp?.let { baseResp ->
                        if (baseResp.isSuccessful && baseResp.data() != null) {
                            CoroutineResultBean(baseResp.data(), true)
                        } else {
                            val resp = ErrorParser.parse(baseResp)
                            CoroutineResultBean(null, false, resp.msg, resp.code)
                        }
                    }
                        ?: CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                }
            }
            // A failed request reaches neither branch, so it leaves both the cache and the view
            // untouched.
            coroutineResultBean?.bean?.let {
                it.data?.let { list ->
                    if (list.isNotEmpty()) {
                        // The last entry is used as the most recent purchase.
                        val luckListData = list[list.size - 1]
                        // Without a space there is no date part to split off, so the entry is
                        // treated as locked.
                        if (luckListData.paid_at == null || luckListData.paid_at!!.indexOf(
                                " ") == -1
                        ) {
                            mView?.requestUpdateLockStatus(false, null)
                            return@doUILaunch
                        }
                        val split1 = luckListData.paid_at!!.split(" ")
                        val split2 = split1[0].split("-")
                        if (split2.size >= 3) {
                            val days = countDay(split2)
                            if (days >= 7) { //超过七天 false
                                // An expired entry clears the key, so a later requestLockStatus
                                // queries the list again.
                                MmkvStore.putValue("todayLuck", "")
                                mView?.requestUpdateLockStatus(false, luckListData)
                            } else {//正常访问
                                val gson = Gson()
                                // An unexpired entry is cached, so later checks in the window need
                                // no network call.
                                MmkvStore.putValue("todayLuck", gson.toJson(luckListData))
                                mView?.requestUpdateLockStatus(true, luckListData)
                            }
                        } else {
                            mView?.requestUpdateLockStatus(false, null)
                        }
                    } else {
                        // An empty list is remembered as "none", which makes requestLockStatus
                        // report locked at once and stops further list requests.
                        MmkvStore.putValue("todayLuck", "none")
                        mView?.requestUpdateLockStatus(false, null)
                    }
                }
                return@doUILaunch
            }
        }
    }

    /**
     * Starts the purchase of the fixed product id through PayHelper; only success has an effect.
     */
    fun startPay() {
        PayHelper.startPay("102420002",
            null,
            mActivity,
            "tools",
            object : PayCallback {
                override fun onSuccess(
                    orderNo: String,
                    purchase: Purchase,
                    gmProductDetails: GmProductDetails,
                ) {
                    // Loading shown here is hidden by requestLuckPic in both its success and
                    // failure branches.
                    mView?.showLoadingDefaults()
                    requestLuckPic()
                }

                override fun onFail(orderNo: String) {
                }

                override fun onCancel() {
                }
            })
    }
}
