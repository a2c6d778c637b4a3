/*
 * Builds a ready-to-send GET request for the doushu endpoint. It signs headers against the host,
 * HTTP method and fixed path, then collects the birth data and optional fields into params and
 * appends the common params. It also sets the tag, cache mode and retries on the request. One
 * lazily created instance is shared, and cancelByTag cancels requests through the shared
 * HttpClient using the tag given here.
 */
package elrevan

import android.text.TextUtils
import com.talvavan.pay.http.HeaderBuilder
import com.talvavan.pay.http.ParamsHelper
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import com.velviria.almanac.utils.Utils
import locale.widget.LocaleHelper
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.data.ElreVanCoreRequestUrl
import http.HttpClient

class ElreVanDataApi {
    fun cancelByTag(tag: Any?) {
        HttpClient.getInstance().cancelByTag(tag)
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates exactly one instance even if several threads call getInstance
         * first.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ElreVanDataApi()
        }

        fun getInstance(): ElreVanDataApi {
            return instanceLazy.value
        }
    }

    fun getDoushuRequest(
        name: String?,
        birthday: String?,
        sex: String?,
        counts: Int,
        xiaoXian: Int,
        day: String,
        filters: String?,
        tag: Any?
    ): GetRequest<ElreVanDataBean> {
        val host = ElreVanCoreRequestUrl.getHost()
        val mRequest = HttpClient.request<ElreVanDataBean>(ElreVanCoreRequestUrl.getRequestUrl())
        // The method is read from the built request so the signature covers the verb actually
        // sent.
        val httpHeaders = HeaderBuilder.sign(host, mRequest.method.toString(), "/algorithm/v1/elrevan/doushu")

        val params = HttpParams()
        params.put("birthday", birthday)
        params.put("gender", sex)
        params.put("filter", filters)
        params.put("name", name)
        // A count of 0 leaves "year" out; any other value, negative included, is sent.
        if (counts != 0) {
            params.put("year", counts)
        }

        val locale = LocaleHelper.getAppLocale(Utils.getContext())
        // Example: locale zh-CN gives "zh_CN", sent lower-cased as "zh_cn"; en-US stays "en_US".
        val lang = locale.language + "_" + locale.country
        if ("zh_CN" == lang) {
            params.put("mmc_lang", "zh_cn")
        } else {
            params.put("mmc_lang", lang)
        }

        // -1 leaves "months" out; 0 is still sent.
        if (xiaoXian != -1) {
            params.put("months", xiaoXian)
        }

        if (!TextUtils.isEmpty(day)) {
            params.put("yunshi_time", day)
        }

        val httpParams = ParamsHelper.addCommonParams(params, true)

        mRequest.tag(tag)
        mRequest.headers(httpHeaders)
        mRequest.headers(HeaderBuilder.common(com.velviria.almanac.utils.Utils.getContext()))
        mRequest.params(httpParams)
        // OkGo reuses a cached response only within the same day.
        mRequest.cacheMode(CacheMode.VALID_FOR_TODAY)
        mRequest.retryCount(3)
        return mRequest
    }
}
