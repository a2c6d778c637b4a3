package oms.mmc.fortunetelling.gmpay.almanac2

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.template.IProvider
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.util.res.AlmanacPrefs
import app.almanac.pay.PayProvider
import payment.PayCallback
import payment.PayManager
import w8.DialogCallback

/**
 * The app's pay service (route "/gm/app/service/main"): a purchase goes to Google Play through
 * payment.PayManager; a paid VIP purchase records its time as VipManager reads it. Share and ad
 * views are not available in this build (their SDKs are stand-ins).
 */
class GmServiceProvider : PayProvider, IProvider {

    private var lastParams: PayParams? = null

    override fun init(context: Context?) {}

    override fun prepare(context: Context) {}

    override fun pay(activity: Activity, payParams: PayParams) {
        lastParams = payParams
        PayManager.getInstance().pay(activity, payParams, object : PayCallback {
            override fun onSuccess(orderId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                if (payParams.module == "vip") {
                    AlmanacPrefs.putLongPrefApply(activity, "key_vip_time", System.currentTimeMillis())
                }
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
            }

            override fun onCancel() {
                Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show()
            }

            override fun onFail(msg: String?) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Pays again for the last products asked for; nothing when none was. */
    override fun openCheckout(activity: Activity) {
        lastParams?.let { pay(activity, it) }
    }

    override fun share(activity: Activity, title: String?, content: String?, icon: String?, shareDialogCallBack: DialogCallback?) {
        shareDialogCallBack?.onCancel()
    }

    override fun createBannerView(context: Context, sheetName: String?, parentKey: String?, extendObj: Any?): View? = null

    override fun createAdView(context: Context, sheetName: String?, parentKey: String?): View? = null
}
