/*
 * Loads the user's score-change records one page at a time and turns each record into a display
 * row. It also exposes the current score of the logged-in user. requestData builds the query on an
 * IO coroutine and wraps every outcome in a CoroutineResultBean. It hands that result to
 * RefreshStateHelper, whose callback sets page and publishes mItemList. page is shared state
 * across calls: a refresh resets it to 1, and loading more increments it before the request.
 */
package com.velviria.almanac.qifu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.R
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter
import com.velviria.almanac.qifu.dao.UserScoreRecordBean
import com.velviria.almanac.qifu.dao.UserScoreRecordListBean
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.RefreshStateHelper
import almanac.api.AlmanacApi
import app.config.AppConfig
import errors.ErrorParser
import http.HttpClient
import user.UserManager
import java.util.Date

class UserScoreRecordVM : BaseSuperXViewModel() {

    /**
     * Read when the request is built, so set it before calling requestData; 1 or 2 adds an action
     * filter, and any other value sends none.
     */
    var mShowType = 0

    /**
     * Page numbers start at 1; convertCallback overwrites this with the newPage it receives.
     */
    private var page = 1
    private val pageSize = 15
    val mItemList = MutableLiveData<List<BuddhaNumRecordAdapter.Item>>()
    /**
     * Starts at 0 and changes only through requestNum.
     */
    val mScore = MutableLiveData(0)

    fun requestData(
        isRefresh: Boolean,
        callback: ((result: Int, list: List<UserScoreRecordListBean>?, errorText: String?) -> Unit)? = null
    ) {
        doUILaunchX({
            if (isRefresh) {
                page = 1
            } else {
                // Advanced before the fetch, so loading more from page 1 requests page 2.
                ++page
            }
            val bean = doIOAsyncAndAwaitX {
                // Copies taken inside the IO block, so the request uses the values current at that
                // moment.
                val showType = mShowType
                val currentPage = page
                val pageSize = pageSize
                val paramsNew = HttpParams()
                paramsNew.put("user_id", UserManager.getInstance()?.userId)
                // Only types 1 and 2 filter the records; any other type lists all of them
                if (showType == 1 || showType == 2) {
                    paramsNew.put("action", showType)
                }
                paramsNew.put("page", currentPage)
                paramsNew.put("per_page", pageSize)
                val headers = AlmanacApi.buildHeaders()
                val requestBuilder = HttpClient.get<UserScoreRecordBean>(AppConfig.appApiUrl + "/v3/user/currency")
                val type = object : TypeToken<UserScoreRecordBean>() {}.type
                requestBuilder.params(paramsNew)
                headers?.let { requestBuilder.headers(it) }
                requestBuilder.converter(GsonResponseConverter<UserScoreRecordBean>(type))
                try {
                    // Every failure yields isSuccess false: a null response or an exception gives
                    // the data-error text with code -1. An unsuccessful response or a null body
                    // gives the message and code from ErrorParser.
                    val result = requestBuilder.adapt().execute()
                    if (result != null) {
                        if (result.isSuccessful && result.body() != null) {
                            CoroutineResultBean(result.body(), isSuccess = true)
                        } else {
                            ErrorParser.parse(result)
                                .let {
                                    CoroutineResultBean(null, isSuccess = false, it.msg, errorCode = it.code)
                                }
                        }
                    } else {
                        CoroutineResultBean(
                            null,
                            isSuccess = false,
                            msg = getString2(R.string.alc_data_error),
                            errorCode = -1
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(
                        null,
                        false,
                        getString2(R.string.alc_data_error),
                        -1
                    )
                }
            }

            RefreshStateHelper.dispatchResult(
                isRefresh,
                page,
                pageSize,
                bean.bean?.list,
                bean.msg,
                convertCallback = { status, newPage, list, errMsg ->
                    page = newPage
                    val listMut = arrayListOf<BuddhaNumRecordAdapter.Item>()
                    if (!isRefresh) {
                        // Loading more keeps the existing rows and appends the new ones; a refresh
                        // starts from an empty list and replaces them.
                        mItemList.value?.let { listMut.addAll(it) }
                    }
                    list?.forEach { bean ->
                        val time = bean.created_at?.toLongOrNull()?.let {
                            // created_at is read as epoch seconds and scaled to milliseconds for
                            // Date. A null or non-numeric value gives an empty time string.
                            DateUtils.formatWithPattern("yyyy-MM-dd", Date(it * 1000))
                        } ?: ""
                        // The amount sign depends only on action: "1" gives "+5" for amount 5, and
                        // any other action gives "- 5", with a space.
                        listMut.add(
                            BuddhaNumRecordAdapter.Item(
                                time,
                                bean.title,
                                (if (bean.action == "1") {
                                    "+"
                                } else {
                                    "- "
                                }) + bean.amount,
                            )
                        )
                    }
                    mItemList.value = listMut
                    callback?.invoke(status, list, errMsg)
                }
            )
        })
    }

    fun requestNum() {
        // Taken from the cached user info without a network call; it is 0 when there is no user,
        // no info or no score.
        val score = UserManager.getInstance()?.userInfo?.score ?: 0
        mScore.value = score
    }

}
