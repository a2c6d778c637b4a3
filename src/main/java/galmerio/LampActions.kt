package galmerio

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.nav.ModuleRouter
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.pay.PayHelper
import com.velviria.almanac.qifu.activity.GongFengListActivity
import com.velviria.almanac.util.AlmanacNotifier
import galmerio.model.ConsecrateData
import web.AppExitHelper

/**
 * The app's side of the lamps (LampManager.ActionCallback), set when the application starts: links open as
 * web pages, a lamp is paid through the pay screen (whose answer the lamp detail reads, request 567), a lit
 * lamp is consecrated on the prayer table's consecrate page, and the VIP page and the home open as the rest
 * of the app opens them.
 */
class LampActions : LampManager.ActionCallback {

    override fun openLamp(context: Context, lampId: String) = AppExitHelper.openUrl(context, lampId)

    override fun openHome(context: Context) = AlmanacNotifier.openHomeActivity(context)

    override fun openLampAtTab(context: Context, lampId: String) =
        LampManager.getInstance().openLampAtTab(context, "", lampId.toIntOrNull() ?: 0)

    override fun pay(activity: Activity, payParams: PayParams, payCallback: LampManager.PayCallback?) =
        PayHelper.startPay(activity, payParams)

    override fun consecrate(context: Context, data: ConsecrateData) {
        val intent = Intent(context, GongFengListActivity::class.java)
        intent.putExtra("data", data.toGongFengData())
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun openLink(context: Context, url: String) = AppExitHelper.openUrl(context, url)

    /** A lamp just lit: the user's lamps are tied to this device at the lamp server. */
    override fun onPaySuccess(activity: Activity) = LampManager.getInstance().loadLampData(activity)

    override fun openVipPage(context: Context, from: String) = ModuleRouter.openVipIntro(context)
}
