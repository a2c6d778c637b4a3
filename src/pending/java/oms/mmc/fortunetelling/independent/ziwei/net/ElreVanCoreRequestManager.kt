/*
 * Builds signed GET requests for the doushu chart endpoint through one lazily created shared
 * instance. getDoushu puts the chart inputs into HttpParams, skipping year, months and yunshi_time
 * when they hold their unset values. It then signs the params and attaches signature and common
 * headers. The request is returned unexecuted for the caller to run. cancelRequest cancels
 * requests through the shared client by the same tag the caller passed to getDoushu.
 */
package oms.mmc.fortunetelling.independent.ziwei.net

import android.text.TextUtils
import com.talvavan.pay.http.HttpHeaderHelper
import com.talvavan.pay.http.HttpParamsHelper
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.utils.Utils
import network.RequestClient
import oms.mmc.fortunetelling.independent.ziwei.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.ziwei.data.ElreVanCoreRequestUrl

class ElreVanCoreRequestManager {


    fun cancelRequest(mTag: Any?) {
        RequestClient.getInstance().cancelTag(mTag)
    }

    fun getDoushu(
        name: String?,
        birthday: String?,
        gender: String?,
        year: Int,
        months: Int,
        day: String,
        filter: String?,
        mTag: Any?
    ): GetRequest<ElreVanDataBean> {
        val absoluteUrl: String = ElreVanCoreRequestUrl.getBaseUrl()
        val request = RequestClient.get<ElreVanDataBean>(ElreVanCoreRequestUrl.getDoushuUrl())
        // The signature headers come from the base URL, the method and a fixed path string, not
        // from the full request URL.
        val sign = HttpHeaderHelper.buildSignHeaders(absoluteUrl, request.method.toString(), "/algorithm/v1/elrevan/doushu")
        val params = HttpParams()
        with(params) {
            put("birthday", birthday)
            put("gender", gender)
            put("filter", filter)
            put("name", name)

            // Zero for year, -1 for months and an empty day mean "not given", so those keys are
            // omitted.
            if (year != 0) {
                put("year", year)
            }
            if (months != -1) {
                put("months", months)
            }
            if (!TextUtils.isEmpty(day)) {
                put("yunshi_time", day)
            }
        }
        // The signed result, not the raw params, is what gets attached to the request.
        val authorization = HttpParamsHelper.signParams(params, true)

        with(request) {
            tag(mTag)
            headers(sign)
            headers(HttpHeaderHelper.buildCommonHeaders(Utils.getAppContext()))
            params(authorization)
            // A response cached under VALID_FOR_TODAY can be reused for the day, and failed
            // attempts are retried up to three times.
            cacheMode(CacheMode.VALID_FOR_TODAY) //设置缓存
            retryCount(3)
        }
        return request
    }

    companion object {
        /**
         * Created on first access under a lock, then shared by all callers.
         */
        val instance: ElreVanCoreRequestManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ElreVanCoreRequestManager()
        }
    }
}
