package app.seltetor

import com.lzy.okgo.cache.CacheMode
import com.velviria.almanac.base.api.ApiClient
import dialog.callback.DefaultBcListener
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.repository.dto.model.BCData

/**
 * What a server-configured pop-up (modal) is asked for: the channel ([type]), the timing
 * ([message]), the token of who asks ([titleSource], read when the request is made), and whether
 * the answer may come from the cache ([cancelable], in [cacheMode]). [footer] is told of the pop-ups
 * it shows; a tap on one reaches its onClick, unless a dialog manager sets its own page action.
 */
class SelteTorConfig : BCConfig() {
    val isCancelable: Boolean get() = cancelable
    var footer: DefaultBcListener? = null

    init {
        type = ApiClient.getChannel()
        cancelable = true
        cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST
        openPageAction = { _, model -> (model as? BCData)?.let { footer?.onClick(it) } }
    }

    /* The names the pay page's "back" pop-up is set up by: its timing key and its listener. */
    fun setKey(key: String) {
        message = key
    }

    fun setListener(listener: DefaultBcListener?) {
        footer = listener
    }

    companion object {
        /** Ask the sandbox modal service instead of the live one. */
        var showing: Boolean = false
    }
}
