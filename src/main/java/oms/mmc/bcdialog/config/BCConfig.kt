package oms.mmc.bcdialog.config

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.lzy.okgo.cache.CacheMode
import oms.mmc.bcdialog.SelteTor
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.BCData

/**
 * How the pop-ups of one moment are asked of the content service and shown: type is the channel, message the timing,
 * titleSource gives the user's token, cancelable lets the answer come from the cache (by cacheMode). enabled says
 * whether a pop-up takes a tap itself (the service's click intercept). The actions are set by the manager that shows
 * the pop-ups: the pop-up view to use, and what a tap opens.
 */
open class BCConfig {
    var type: String = ""
    var message: String = ""
    var titleSource: (() -> String?)? = null
    var cancelable: Boolean = false
    var cacheMode: CacheMode = CacheMode.IF_NONE_CACHE_REQUEST
    var enabled: Boolean = true
    var dialogInstance: ((FragmentActivity?, BCConfig, BCData) -> SelteTor?)? = null
    var openDialogAction: ((Activity?, BCData) -> Unit)? = null
    var openPageAction: ((Activity?, AdClickModel?) -> Unit)? = null

    companion object {
        /** Pop-ups are asked of the service's sandbox host when set. */
        @JvmField
        var showing = false

        @JvmField
        var onShowListener: ((Activity?, BCData) -> Unit)? = null
    }
}
