package oms.mmc.fortunetelling.gmpay.almanac2.pay

import account.VipManager
import com.velviria.almanac.base.bean.event.PayEvent
import com.velviria.almanac.utils.Utils

/**
 * Hands the PayEvent that the VIP pages post (a pay point, a subscription or not) to the pay layer: the
 * product is bought from the screen on top. The application registers it on the event bus.
 */
object PayEventHandler {
    fun onEventMainThread(event: PayEvent) {
        val activity = Utils.getTopActivity() ?: return
        VipManager.purchaseProduct(activity, event.payPoint, event.isSub)
    }
}
