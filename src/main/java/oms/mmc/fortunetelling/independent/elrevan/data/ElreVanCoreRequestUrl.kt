/*
 * Builds the doushu request address once, on first use of the object, by turning a fixed host into
 * an HTTPS base with ApiClient.
 */
package oms.mmc.fortunetelling.independent.elrevan.data

import com.velviria.almanac.base.api.ApiClient

object ElreVanCoreRequestUrl {
    private val BASE_HOST_URL: String = buildHttpsUrl(getHost())
    /**
     * This is declared after BASE_HOST_URL because object properties initialize top to bottom, so
     * moving it above would read the base before it is set.
     */
    private val DOUSHU_URL: String = BASE_HOST_URL + "/algorithm/v1/elrevan/doushu"

    @JvmStatic
    fun getHost(): String = "api.elrevan-host.example"

    @JvmStatic
    fun getRequestUrl(): String = DOUSHU_URL

    fun buildHttpsUrl(host: String): String = ApiClient.buildHttpsUrl(host)
}
