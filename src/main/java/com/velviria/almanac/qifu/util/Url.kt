package com.velviria.almanac.qifu.util

import almanac.api.WishApiClient

/** Hosts of the prayer module's requests. */
object Url {
    /** The prayer (wish) server, without a trailing slash; it gives way to the setting app.server.url. */
    val URL_HTTP: String
        get() = WishApiClient.url("")
}
