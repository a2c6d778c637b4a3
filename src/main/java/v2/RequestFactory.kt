package v2

import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.convert.Converter
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.GetRequest
import http.HttpClient

/**
 * The app's GET requests to its servers: the URL, its parameters, headers and cache rule are gathered, and the
 * converter of the answer, which comes last, makes the request of that answer's type.
 */
object RequestFactory {

    @JvmStatic
    fun get(url: String) = Builder(url)

    class Builder(private val url: String) {
        private var params: HttpParams? = null
        private var headers: HttpHeaders? = null
        private var cacheMode: CacheMode? = null
        private var cacheTime: Long? = null

        fun params(params: HttpParams) = apply { this.params = params }

        fun headers(headers: HttpHeaders) = apply { this.headers = headers }

        fun cacheMode(cacheMode: CacheMode) = apply { this.cacheMode = cacheMode }

        fun cacheTime(cacheTime: Long) = apply { this.cacheTime = cacheTime }

        fun <T> converter(converter: Converter<T>): GetRequest<T> {
            val request = HttpClient.get<T>(url)
            params?.let { request.params(it) }
            headers?.let { request.headers(it) }
            cacheMode?.let { request.cacheMode(it) }
            cacheTime?.let { request.cacheTime(it) }
            return request.converter(converter)
        }
    }
}
