/*
 * Holds a user's fude total, fubi score and the bottom ad block for this page. getFuBi asks
 * LoginApi for user info only when a token exists. UserInfoResponseCallback parses and saves that
 * info, then passes it to a listener that sets userFuBi. loadFuDe signs a GET request with
 * HeaderBuilder and runs it inside doIOResult. It publishes the data through onCheckSuccess and
 * routes errors to pullErrorConsumer. loadPageData merges ad page "460" into pageBottomData.
 */
package com.velviria.almanac.torranix.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.login.LoginHelper
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.util.res.ToastUtils
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.torranix.bean.UserFude
import com.velviria.talvavan.login.http.TalvavanUserInFo
import com.velviria.talvavan.login.http.LoginApi
import com.velviria.talvavan.login.http.LoginParser
import errors.ErrorParser
import com.lzy.okgo.model.Response as HttpResponse
import converter.JsonConverter
import kotlinx.coroutines.suspendCancellableCoroutine
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONException
import org.json.JSONObject
import user.UserManager
import http.HttpClient
import com.lzy.okgo.callback.StringCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TorraNixVm : LoadingViewModel() {
    val userFude = MutableLiveData<UserFude?>()
    val userFuBi = MutableLiveData<Int?>()
    val pageBottomData = MutableLiveData<AdBlockModel?>()

    private fun getUserInFo(context: Context, listener: LoginHelper.UserInfoCallback?) {
        val token = UserManager.getInstance().getToken()
        // Without a token nothing is requested and no listener is called, so userFuBi keeps its
        // value.
        if (TextUtils.isEmpty(token)) {
            return
        }
        LoginApi.requestUserInFo(context, token, UserInfoResponseCallback(context, listener))
    }

    fun getFuBi(context: Context) {
        getUserInFo(context, object : LoginHelper.UserInfoCallback {
            override fun onReceivedUserInFo(fo: TalvavanUserInFo?) {
                // Null user info shows as a score of 0.
                userFuBi.value = if (fo == null) 0 else fo.score
            }

            override fun onModifyFail() {}
        })
    }

    fun loadFuDe() {
        doUILaunch {
            doIOResult {
                val userId = UserManager.getInstance().getUserId()
                // The path passed for signing matches the request URL path, so changing one
                // requires changing the other.
                val headers = HeaderBuilder.buildHeaders(
                    ApiClient.getBaseHost(),
                    HttpMethod.GET.toString(),
                    "/api/v1/user/fude/total"
                )
                val params = HttpParams()
                params.put("user_id", userId)
                val request = HttpClient.get<BaseBean<UserFude>>(
                    ApiClient.getBaseUrl(ApiClient.getBaseHost()) + "/api/v1/user/fude/total"
                )
                // execute() blocks inside this block and the continuation is resumed before the
                // block returns, so cancelling the coroutine does not interrupt the request.
                suspendCancellableCoroutine<BaseBean<UserFude>> { continuation ->
                    val responseType = object : TypeToken<BaseBean<UserFude>>() {}.type
                    request.params(params)
                    if (headers != null) {
                        request.headers(headers)
                    }
                    // The TypeToken keeps the generic BaseBean<UserFude> type so the converter can
                    // parse the body into it.
                    request.converter(JsonConverter<BaseBean<UserFude>>(responseType))
                    val response = request.adapt().execute()
                    if (response != null && response.isSuccessful) {
                        continuation.resume(response.body())
                    } else {
                        // A null or unsuccessful response resumes with okgo's exception, or with
                        // UnknownError when there is none.
                        continuation.resumeWithException(response?.exception ?: UnknownError())
                    }
                }
            }.onCheckSuccess {
                // Only the data field of the parsed bean is published.
                userFude.value = it.data
            }?.notifyError(pullErrorConsumer())
        }
    }

    fun loadPageData() {
        // Same merge as other ad pages: the last block flagged "section_torranix" wins, and the
        // previous value is kept if none matches.
        ApiClient.loadAdPage("460") {
            it?.let {
                var bottomData: AdBlockModel? = pageBottomData.value
                it.data.forEach {
                    when (it.flag) {
                        "section_torranix" -> bottomData = it
                    }
                }
                pageBottomData.value = bottomData
            }

        }
    }

    /**
     * Keeps the context and listener so each result can first check that the context is still
     * valid; a callback after the screen is gone does nothing.
     */
    private class UserInfoResponseCallback(
        context: Context?,
        listener: LoginHelper.UserInfoCallback?
    ) :
        StringCallback() {
        var listener: LoginHelper.UserInfoCallback?
        var context: Context?

        init {
            this.context = context
            this.listener = listener
        }

        override fun onSuccess(o: HttpResponse<String>?) {
            if (LoginHelper.isContextInvalid(context)) {
                return
            }
            try {
                // The body must be a JSON object whose "data" string is both parsed and saved raw
                // together with the parsed info.
                val root = JSONObject(o?.body())
                val `object` = root.getString("data")
                val fo: TalvavanUserInFo? = LoginParser.parseUserInFo(`object`)
                UserManager.getInstance().saveUserInFo(context, root.getString("data"), fo)
                // The listener runs only after the info has been saved.
                if (listener != null) {
                    listener!!.onReceivedUserInFo(fo)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onError(o: HttpResponse<String>?) {
            if (LoginHelper.isContextInvalid(context)) {
                return
            }
            // On a request error the user sees a toast with the parsed message, and the listener
            // is not informed.
            ToastUtils.show(context, ErrorParser.parse(o).message)
        }
    }
}
