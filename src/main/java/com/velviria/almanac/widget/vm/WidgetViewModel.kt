/*
 * Loads the widget blocks for one sign from the server and turns each group of widget entries into
 * the adapter data object for its layout, publishing the result through itemList. getWidgetList
 * builds the region, sign, language and optional user id parameters plus request headers, then
 * runs a blocking GET inside the IO block and resumes the coroutine with the parsed body or an
 * exception. On success, only blocks whose sign equals the requested one are kept. Each group is
 * classified by getWidgetListType from the sizes of its entries, and groups with no matching
 * layout are dropped. Failures go to the pull error consumer.
 */
package com.velviria.almanac.widget.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.talvavan.pay.http.HeaderBuilder
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.base.bean.WidgetListBean
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.widget.adapter.WidgetItem1Adapter
import com.velviria.almanac.widget.adapter.WidgetItem1SizedAdapter
import com.velviria.almanac.widget.adapter.WidgetItem2Adapter
import com.velviria.almanac.widget.adapter.WidgetItem3Adapter
import com.velviria.almanac.widget.adapter.WidgetItem4Adapter
import com.velviria.almanac.widget.adapter.WidgetItem7Adapter
import com.velviria.almanac.widget.adapter.WidgetItem7LockedAdapter
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import locale.widget.LocaleHelper
import user.UserManager
import http.HttpClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WidgetViewModel: LoadingViewModel() {

    /**
     * Layout codes produced by getWidgetListType; there is no code 6, and code 5 selects the sized
     * variant of the first adapter rather than an adapter of its own.
     */
    companion object {
        const val ITEM_TYPE_1 = 1
        const val ITEM_TYPE_2 = 2
        const val ITEM_TYPE_3 = 3
        const val ITEM_TYPE_4 = 4
        const val ITEM_TYPE_5 = 5
        const val ITEM_TYPE_7 = 7
        const val ITEM_TYPE_8 = 8 // 提醒
    }

    /**
     * Replaced with a new list on every successful load, never appended to, so observers always
     * see the full set for the last requested sign.
     */
    val itemList: MutableLiveData<List<Any>> = MutableLiveData()

    // 根据一组条目的尺寸组合确定条目类型，无匹配时返回 -1
    private fun getWidgetListType(list: List<WidgetItemBean>?, sign: String?): Int {
        // Order of checks matters: sizes [1,1] give 4 when the sign is tixing, because item5 is
        // tested before item4, and give 2 otherwise; [1,2] or [2,1] give 1 and [3,5] or [5,3] give
        // 5.
        if (list?.size == 2) {
            val item1 = list[0].size == 1 && list[1].size == 2
            val item2 = list[0].size == 2 && list[1].size == 1
            val item3 = list[0].size == 4 && list[1].size == 4
            val item4 = list[0].size == 1 && list[1].size == 1
            // 提醒(tixing)的两个尺寸为1的条目使用类型4
            val item5 = sign == "tixing" && list[0].size == 1 && list[1].size == 1
            val item6 = list[0].size == 3 && list[1].size == 5
            val item7 = list[1].size == 3 && list[0].size == 5
            if (item1 || item2) {
                return ITEM_TYPE_1
            } else if (item3 || item5) {
                return ITEM_TYPE_4
            } else if (item4) {
                return ITEM_TYPE_2
            } else if (item6 || item7) {
                return ITEM_TYPE_5
            }
        }

        // Three entries must all share size 1 (giving 2) or all share size 3 (giving 3); any mix
        // falls through and ends at -1.
        if (list?.size == 3) {
            val item1 = list[0].size == 1
            val item2 = list[1].size == 1
            val item3 = list[2].size == 1

            val item4 = list[0].size == 3
            val item5 = list[1].size == 3
            val item6 = list[2].size == 3

            if (item1 && item2 && item3) {
                return ITEM_TYPE_2
            } else if (item4 && item5 && item6) {
                return ITEM_TYPE_3
            }
        }

        if (list?.size == 1) {
            if (list[0].size == 1) {
                return ITEM_TYPE_1
            } else if (list[0].size == 3) {
                return ITEM_TYPE_3
            }else if (list[0].size == 2) {
                return ITEM_TYPE_7
            }else if (list[0].size == 4 && sign == "tixing"){
                return ITEM_TYPE_8
            }
            else if (list[0].size == 4) {
                return ITEM_TYPE_4
            }
        }
        // A null list also lands here, because a null size never equals 2, 3 or 1; the caller's
        // when has no branch for -1, so that group is skipped.
        return -1
    }

    /**
     * With the default null sign, only blocks whose own sign is null pass the filter below.
     */
    fun getWidgetList(sign: String? = null) {
        doUILaunch {
            val data = doIOResult {
                val params = HttpParams()
                params.put("region", LocaleHelper.getRegionName(LocaleHelper.localeStyle))
                params.put("sign", sign)
                val isLocalMode = LocaleHelper.localeMode
                // A localeMode of 0 takes the language from the application context's region type;
                // any other mode value is passed directly to getLanguageSuffix.
                val acceptLanguage = if (isLocalMode == 0) {
                    LocaleHelper.getLanguageSuffix(
                        LocaleHelper.getRegionType(
                            AlmanacApplication.context
                        )
                    )
                } else {
                    LocaleHelper.getLanguageSuffix(isLocalMode)
                }
                params.put("language", acceptLanguage)
                val userId = UserManager.getInstance().getUserInFo()?.userId
                // user_id is sent only for a logged-in user with a non-blank id.
                if (!userId.isNullOrBlank()) {
                    params.put("user_id", userId)
                }
                // Headers are built from the same host, method and path as the request URL, and
                // are attached only when not null.
                val headers = HeaderBuilder.buildHeaders(ApiClient.getApiHost(), HttpMethod.GET.toString(), "/app_component/widget/block")
                val request = HttpClient.get<BaseBean<List<WidgetListBean>>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/app_component/widget/block")
                // 同步执行请求，失败时以请求异常（无则 UnknownError）恢复协程
                suspendCancellableCoroutine<BaseBean<List<WidgetListBean>>> { continuation ->
                    val type = object : TypeToken<BaseBean<List<WidgetListBean>>>() {}.type
                    request.params(params)
                    if (null != headers) {
                        request.headers(headers)
                    }
                    request.converter(JsonConverter<BaseBean<List<WidgetListBean>>>(type))
                    // execute runs synchronously, blocking the IO thread until the response
                    // arrives.
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful()) {
                        continuation.resume(response.body())
                    } else {
                        continuation.resumeWithException(response?.getException() ?: UnknownError())
                    }
                }
            }.catchSuccess(dataConsumer {
                val list = mutableListOf<Any>()
                // Blocks and groups keep their server order, so the adapter items appear in that
                // order.
                it.forEach { widget ->
                    if (sign == widget.sign) {
                        widget.list?.forEach { widgetList ->
                            when (getWidgetListType(widgetList, sign)) {
                                ITEM_TYPE_1 -> list.add(WidgetItem1Adapter.WidgetItemList(widgetList))
                                ITEM_TYPE_2 -> list.add(WidgetItem2Adapter.WidgetItem2Data(widgetList))
                                ITEM_TYPE_3 -> list.add(WidgetItem3Adapter.WidgetItem3Data(widgetList))
                                ITEM_TYPE_5 -> list.add(WidgetItem1SizedAdapter.WidgetItemList(widgetList))
                                ITEM_TYPE_4 -> list.add(WidgetItem4Adapter.WidgetItem4Data(widgetList))
                                ITEM_TYPE_7 -> list.add(WidgetItem7LockedAdapter.WidgetItemList(widgetList))
                                ITEM_TYPE_8 -> list.add(WidgetItem7Adapter.WidgetItemList(widgetList))
                            }
                        }
                    }
                }
                itemList.value = list
                loadingSuccess()
            })
            // data is nullable, and only a failed result reaches pullErrorConsumer.
            data?.notifyError(pullErrorConsumer())
        }
    }

}
