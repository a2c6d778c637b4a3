package pay

import android.app.Activity
import cache.ContactManager
import payment.PayController
import payment.PayVersionManager

/** The month forecast's subscription for the current person, bought on the app's checkout through the pages' pay handler. */
class GmPaySubscribeHelper(activity: Activity, private var manager: PayVersionManager?) {

    fun startSubscribe(activity: Activity) {
        val person = ContactManager.getInstance()?.getCurrentContact()
        manager?.pay(activity, person?.id, person?.name, PayController.SUBS_PRODUCTS[0][0])
    }

    fun release() {
        manager = null
    }
}
