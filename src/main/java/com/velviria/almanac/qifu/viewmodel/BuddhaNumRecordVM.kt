/*
 * Loads a user's paginated record of point changes and their running total from two HTTP endpoints
 * and publishes them through LiveData. requestData advances or resets the shared page counter,
 * fetches one page and hands the outcome to RefreshStateHelper. Its callback adopts the page that
 * helper returns, then converts the records into display rows, which replace the list on refresh
 * or are appended to it otherwise. requestFDNum separately fetches the total into mFDNum.
 */
package com.velviria.almanac.qifu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.GsonResponseConverter
import com.velviria.almanac.base.ext.getString2
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter.Item
import com.velviria.almanac.qifu.bean.FuDeBean
import com.velviria.almanac.qifu.dao.BuddhaNumRecordBean
import com.velviria.almanac.qifu.dao.BuddhaNumRecordItem
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.RefreshStateHelper
import errors.ErrorParser
import almanac.api.AlmanacApi
import app.config.AppConfig
import user.UserManager
import http.HttpClient
import java.util.Date

class BuddhaNumRecordVM : BaseSuperXViewModel() {

    /**
     * One-based page number shared across calls; it is set before each request and then
     * overwritten by the page handed back from RefreshStateHelper.
     */
    private var page = 1
    private val pageSize = 15
    /**
     * Accumulated display rows across all pages loaded since the last refresh.
     */
    val mItemList = MutableLiveData<List<Item>?>()
    /**
     * Total count; stays 0 when the request fails or the value is not numeric.
     */
    val mFDNum = MutableLiveData(0)

    /**
     * The optional result callback receives the helper's total, the raw page items and any error
     * message, after mItemList is updated.
     */
    fun requestData(isRefresh: Boolean, result: ((totalCount: Int?, items: List<BuddhaNumRecordItem>?, msg: String?) -> Unit)? = null) {
        doUILaunchX({
            // A refresh restarts at page 1; otherwise the next page is requested, for example page
            // 2 after page 1.
            if (isRefresh) {
                page = 1
            } else {
                page += 1
            }
            val content: CoroutineResultBean<BuddhaNumRecordBean?> = doIOAsyncAndAwaitX {
                val params = HttpParams()
                // The user id is read through a safe call here, so a missing manager sends a null
                // id.
                params.put("user_id", UserManager.getInstance()?.getUserId())
                params.put("page", page)
                params.put("per_page", pageSize)

                val headers = AlmanacApi.buildHeaders()
                val request = HttpClient.get<BuddhaNumRecordBean>("${AppConfig.appApiUrl}/v3/user/fude")
                val type = object : TypeToken<BuddhaNumRecordBean>() {}.type
                request.params(params)
                headers?.let { request.headers(it) }
                request.converter(GsonResponseConverter(type))
                try {
                    // A response counts as success only when it is successful and has a body.
                    // Other responses become the parsed error message and code. A null response or
                    // any exception yields the generic data-error string with code -1.
                    request.adapt().execute()?.let { response ->
                        if (response.isSuccessful && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            ErrorParser.parse(response).let {
                                CoroutineResultBean(null, false, it.message, it.code)
                            }
                        }
                    } ?: CoroutineResultBean(
                        null,
                        false,
                        getString2(R.string.alc_data_error),
                        -1
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                }
            }

            val items = content.bean?.items
            RefreshStateHelper.dispatchResult(
                isRefresh,
                page,
                pageSize,
                items,
                content.msg
            ) { total, p, list, msg ->
                page = p
                val newList = mutableListOf<Item>()
                // Earlier rows are kept only when paging, so a refresh starts from an empty list.
                if (!isRefresh) {
                    mItemList.value?.let {
                        newList.addAll(it)
                    }
                }
                list?.forEach {// RecordItem转换
                    // created_at is read as seconds and scaled to milliseconds. A null or
                    // non-numeric value gives an empty date.
                    val date = it.created_at?.toLongOrNull()?.let { ts ->
                        DateUtils.formatWithPattern("yyyy-MM-dd", Date(ts * 1000))
                    } ?: ""
                    // An action of "add" shows as "+5" for nums 5. Any other action shows as "-
                    // 5", with a space after the minus sign.
                    newList.add(Item(date, it.content, if (it.action == "add") "+${it.nums}" else "- ${it.nums}"))
                }
                mItemList.value = newList
                result?.invoke(total, list, msg)
            }
        })
    }

    fun requestFDNum() {
        doUILaunchX({
            val content: CoroutineResultBean<FuDeBean?> = doIOAsyncAndAwaitX {
                // Unlike requestData, this call does not guard getInstance() against null.
                val uid = UserManager.getInstance().getUserId()
                val params = HttpParams()
                params.put("user_id", uid)

                val headers = AlmanacApi.buildHeaders()
                val request = HttpClient.get<FuDeBean>("${AppConfig.fudeUrl}/api/v1/user/fude/total")
                val type = object : TypeToken<FuDeBean>() {}.type
                request.params(params)
                headers?.let { request.headers(it) }
                request.converter(GsonResponseConverter(type))
                try {
                    request.adapt().execute()?.let { response ->
                        if (response.isSuccessful && response.body() != null) {
                            CoroutineResultBean(response.body(), true)
                        } else {
                            ErrorParser.parse(response).let {
                                CoroutineResultBean(null, false, it.message, it.code)
                            }
                        }
                    } ?: CoroutineResultBean(
                        null,
                        false,
                        getString2(R.string.alc_data_error),
                        -1
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    CoroutineResultBean(null, false, getString2(R.string.alc_data_error), -1)
                }
            }
            // The total arrives as a string. For example, "120" becomes 120, and null or "abc"
            // become 0.
            mFDNum.value = content.bean?.data?.fude?.toIntOrNull() ?: 0
        })
    }

}
