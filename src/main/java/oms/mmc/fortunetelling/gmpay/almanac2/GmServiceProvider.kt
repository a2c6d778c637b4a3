package oms.mmc.fortunetelling.gmpay.almanac2

import android.app.Activity
import android.content.Context
import android.view.View
import app.almanac.pay.PayProvider
import com.talvavan.pay.model.PayParams
import oms.mmc.app.MMCApplication
import payment.PayCallback
import payment.PayManager
import w8.DialogCallback

/**
 * The Google Play build's pay service (route /gm/app/service/main): a purchase goes through PayManager and
 * its end reaches the pay callback class that the application sets on its version helper.
 */
class GmServiceProvider : PayProvider {

    override fun init(context: Context) {}

    /** The store needs no set-up before its first purchase. */
    override fun prepare(context: Context) {}

    override fun pay(activity: Activity, payParams: PayParams) {
        val callbackClass = (activity.application as? MMCApplication)?.getMMCVersionHelper()?.payCallbackClass
        val callback = callbackClass?.getDeclaredConstructor()?.newInstance() as? PayCallback
        PayManager.getInstance().pay(activity, payParams, callback)
    }

    /** The VIP checkout (ModuleRouter's "vip_pay"): the VIP page, where the plans are bought; the pay screen itself needs a plan's PayParams. */
    override fun openCheckout(activity: Activity) {
        app.nav.ModuleRouter.openVipIntro(activity)
    }

    /** This build has no share service: the share is cancelled. */
    override fun share(activity: Activity, title: String, content: String, icon: String, shareDialogCallBack: DialogCallback?) {
        shareDialogCallBack?.onCancel()
    }

    /** No ad fills in this build. */
    override fun createBannerView(context: Context, sheetName: String, parentKey: String, extendObj: Any?): View? = null

    override fun createAdView(context: Context, sheetName: String, parentKey: String): View? = null
}
