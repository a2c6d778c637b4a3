package payment

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.pay.GmPayActivity

/**
 * Buys the products of the given pay parameters on the app's checkout screen (GmPayActivity, which asks the store) and
 * hands its answer to the callback; the store stand-in answers unpaid.
 */
object GmPayLauncher {
    @JvmStatic
    fun pay(activity: Activity?, params: PayParams, key: String?, callback: PayCallback) {
        val host = activity as? ComponentActivity ?: return
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = host.activityResultRegistry.register("gm_pay_${key}_${System.nanoTime()}", ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            com.talvavan.pay.PayHelper.handlePayResult(result.resultCode, result.data, callback)
        }
        launcher.launch(Intent(host, GmPayActivity::class.java).putExtra("com_velviria_pay_intent_params", params))
    }
}
