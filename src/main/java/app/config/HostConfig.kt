package app.config

import com.velviria.almanac.base.api.ApiClient

/** The host of the fortune-reading API (/api/app/...), which the setting `app.server.url` replaces when set. */
object HostConfig {
    const val HOST = ApiClient.API_HOST

    val BASE_URL: String
        get() = getBaseUrl()

    fun getHost(): String = HOST

    fun getBaseUrl(): String = ApiClient.buildHttpsUrl(HOST)
}
