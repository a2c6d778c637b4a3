package app.seltetor

import com.lzy.okgo.cache.CacheMode
import com.velviria.almanac.base.api.ApiClient

/**
 * What a server-configured pop-up (modal) is asked for: the channel ([type]), the timing
 * ([message]), the token of who asks ([titleSource], read when the request is made), and whether
 * the answer may come from the cache ([cancelable], in [cacheMode]).
 */
class SelteTorConfig {
    var type: String = ApiClient.getChannel()
    var message: String = ""
    var titleSource: (() -> String?)? = null
    var cancelable: Boolean = true
    val isCancelable: Boolean get() = cancelable
    var cacheMode: CacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST

    companion object {
        /** Ask the sandbox modal service instead of the live one. */
        var showing: Boolean = false
    }
}
