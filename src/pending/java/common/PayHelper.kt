package common

import android.app.Activity
import payment.PayCallback
import payment.PayManager
import com.google.gson.JsonObject
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.utils.Utils
import java.util.Collections
import java.util.HashMap

/**
 * description ：支付处理
 */
object PayHelper {
    fun startPay(
        payId: String?,
        parameters: HashMap<String, String>?,
        activity: Activity?,
        payModel: String,
        payCallback: PayCallback?
    ) {
        val products = PayParams.Products()
        products.id = payId
        val body = JsonObject()
        // Each parameter becomes a string property of the product body; a null map leaves the body
        // empty.
        parameters?.keys?.forEach {
            body.addProperty(it, parameters[it])
        }
        products.parameters = body
        val record = RecordModel()
        // Always exactly one product, with an empty record model.
        val payParams = PayParams.genPayParams(
            Utils.getAppContext(),
            "YOUR_PAY_APP_ID",
            payModel,
            "user",
            record,
            Collections.singletonList(
                products
            )
        )
        // activity and payCallback are passed on as given, null included.
        PayManager.getInstance().pay(activity, payParams, payCallback)
    }
}
