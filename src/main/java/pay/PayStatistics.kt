package pay

import android.content.Context
import com.velviria.almanac.util.res.ToastUtils
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/** The Ziwei contact pages' failure report and sign-in steps. */
object PayStatistics {

    /** A request that failed: the user is told, and the page's callback hears the failure. */
    @JvmStatic
    fun reportError(context: Context?, callback: TipDialog.PayCallback) {
        if (context != null) ToastUtils.show(context, R.string.elrevan_plug_request_failed)
        callback.onFailure()
    }

    /** Runs [block] for the sign-in that a refused request asks for. */
    @JvmStatic
    fun runAfterLogin(context: Context?, block: () -> Unit) {
        if (context != null) block()
    }
}
