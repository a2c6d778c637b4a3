/*
 * Loads a user's paged list of fude records from one endpoint and a separate total from another,
 * and exposes both to the UI through LiveData. Each request launches a coroutine, runs the
 * blocking HTTP call inside an IO block, and turns every outcome into a CoroutineResultBean, so
 * network and parsing failures come back as values instead of escaping. requestData changes page
 * before it sends and then lets BuddhaPaging set the final page, so overlapping calls would
 * compete over that field. requestFDNum is independent and only writes mFDNum.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.R
import com.velviria.almanac.base.basemvp.BaseSuperXViewModel
import com.velviria.almanac.base.util.CoroutineResultBean
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.base.ext.GsonConverter
import parser.ResponseErrorParser
import header.CommonHeaders
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter
import com.velviria.almanac.qifu.dao.BuddhaNumRecordBean
import com.velviria.almanac.qifu.dao.BuddhaNumRecordItem
import mmc.fortunetelling.pray.qifutai.util.BuddhaDateUtils
import mmc.wish.main.bean.FuDeBean
import paging.BuddhaPaging
import user.UserManager as AccountManager
import http.HttpRequests
import config.ApiConfig
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 额度记录
 */
class BuddhaNumRecordVM : BaseSuperXViewModel() {

    /**
     * One-based page index. It is raised before each load-more and then overwritten by the page
     * that BuddhaPaging passes back.
     */
    var page: Int = 1
    val pageSize: Int = 15

    val mItemList = MutableLiveData<List<BuddhaNumRecordAdapter.Item>>()
    /**
     * Starts at 0 and goes back to 0 whenever the total cannot be read or parsed.
     */
    val mFDNum = MutableLiveData<Int>(0)

    fun requestData(isRefresh: Boolean, callback: ((Int, List<BuddhaNumRecordItem>?, String?) -> Unit)? = null) {
        doUILaunchX {
            // For example, after pages 1 and 2 have loaded, a load-more sends page 3 and a refresh
            // sends page 1.
            page = if (isRefresh) 1 else page + 1
            val bean = doIOAsyncAndAwaitX {
                val params = HttpParams().apply {
                    put("user_id", AccountManager.getInstance()?.userId)
                    put("page", page)
                    put("per_page", pageSize)
                }
                val headers = CommonHeaders.getHeaders()
                val request = HttpRequests.get<BuddhaNumRecordBean>("${ApiConfig.baseUrl}/v3/user/fude")
                // The execute call is synchronous, and every branch below resumes the continuation
                // exactly once, so the awaited result is always delivered.
                suspendCoroutine<CoroutineResultBean<BuddhaNumRecordBean>> { continuation ->
                    val type = object : TypeToken<BuddhaNumRecordBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(GsonConverter<BuddhaNumRecordBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            // Success needs both an HTTP success and a non-null body. Any other
                            // response has its message and code pulled out by ResponseErrorParser.
                            if (response.isSuccessful && response.body() != null) {
                                continuation.resume(CoroutineResultBean(response.body(), true))
                            } else {
                                val error = ResponseErrorParser.parse(response)
                                continuation.resume(CoroutineResultBean(null, false, error.msg, error.code))
                            }
                        } else {
                            continuation.resume(CoroutineResultBean(null, false, ExtUtils.getString(R.string.alc_data_error), -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception, including a Gson conversion error, becomes a failed
                        // result with code -1 and the generic data-error text.
                        continuation.resume(CoroutineResultBean(null, false, ExtUtils.getString(R.string.alc_data_error), -1))
                    }
                }
            }

            // The callback's page argument is written back to the field, so BuddhaPaging decides
            // which page the next load-more builds on.
            BuddhaPaging.handlePaging(isRefresh, page, pageSize, bean.bean?.items, bean.msg) { state, page, items, msg ->
                this@BuddhaNumRecordVM.page = page
                val itemLists = mutableListOf<BuddhaNumRecordAdapter.Item>()
                // A load-more keeps the rows already shown and appends to them. A refresh starts
                // from an empty list, which drops the old rows.
                if (!isRefresh) {
                    mItemList.value?.let { itemLists.addAll(it) }
                }

                items?.forEach {
                    // created_at is a string of seconds that is multiplied by 1000 for Date. A
                    // null or non-numeric value gives an empty time instead of failing.
                    val time = it.created_at?.toLongOrNull()?.let { BuddhaDateUtils.formatDate("yyyy-MM-dd", Date(it * 1000)) } ?: ""
                    val content = it.content
                    // With nums 5, the action "add" gives "+5", and any other action gives "- 5",
                    // with a space.
                    val nums = (if (it.action == "add") "+" else "- ") + it.nums

                    val item = BuddhaNumRecordAdapter.Item(time, content, nums)
                    itemLists.add(item)
                }
                // The list is assigned once, after every row is built, so observers receive a
                // single update per page.
                mItemList.value = itemLists

                // 回调
                callback?.invoke(state, items, msg)
            }
        }
    }

    fun requestFDNum() {
        doUILaunchX {
            val fdBean = doIOAsyncAndAwaitX {
                val userId = AccountManager.getInstance().userId
                val params = HttpParams().apply {
                    put("user_id", userId)
                }
                val headers = CommonHeaders.getHeaders()
                val request = HttpRequests.get<FuDeBean>("${ApiConfig.wishUrl}/api/v1/user/fude/total")
                suspendCoroutine<CoroutineResultBean<FuDeBean>> { continuation ->
                    val type = object : TypeToken<FuDeBean>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    request.converter(GsonConverter<FuDeBean>(type))
                    try {
                        val response = request.adapt().execute()
                        if (response != null) {
                            if (response.isSuccessful && response.body() != null) {
                                continuation.resume(CoroutineResultBean(response.body(), true))
                            } else {
                                val error = ResponseErrorParser.parse(response)
                                continuation.resume(CoroutineResultBean(null, false, error.msg, error.code))
                            }
                        } else {
                            continuation.resume(CoroutineResultBean(null, false, ExtUtils.getString(R.string.alc_data_error), -1))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        continuation.resume(CoroutineResultBean(null, false, ExtUtils.getString(R.string.alc_data_error), -1))
                    }
                }
            }

            // A missing body, a missing field or non-integer text all give 0. For example, "12"
            // becomes 12 and "12.5" becomes 0.
            mFDNum.value = fdBean.bean?.data?.fude?.toIntOrNull() ?: 0
        }
    }

}
