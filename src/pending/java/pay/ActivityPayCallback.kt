/*
 * Activity-bound pay callback that hands a successful payment's data and extra to
 * PayResultHandler.
 */
package pay

import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.PayResultHandler

class ActivityPayCallback(private val activity: FragmentActivity) : PayCallback {
    override fun onSuccess(data: String?, extra: String?) {
        PayResultHandler.handleSuccess(activity, extra, data)
    }

    override fun onCancel() {
    }

    override fun onFail() {
    }

}
