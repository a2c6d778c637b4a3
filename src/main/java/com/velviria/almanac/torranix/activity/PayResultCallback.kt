/*
 * Receives the payment outcome for one chosen animal. On success, it locks the activity into its
 * animation state and opens the start dialog. On cancel or failure, it clears that state, and on
 * failure it also shows the message.
 */
package com.velviria.almanac.torranix.activity

import payment.PayCallback
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.bean.AnimalConfig
import com.velviria.almanac.torranix.bean.AnimalPay

class PayResultCallback(private val activity: FangShengActivity, private val pay: AnimalPay?, private val x: Int, private val y: Int, private val config: AnimalConfig) : PayCallback {
    override fun onSuccess(orderId: String?, purchase: Purchase?, goods: GmProductDetails?) {
        activity.isAniming = true
        // With no pay option, the animal count falls back to 0.
        val animalNum: Int = pay?.animal_num ?: 0
        // A config with no level is treated as "low".
        val level: String = config.level ?: "low"
        // The stored tap position is passed on as the point where the spawn animation starts.
        activity.showBeginDialog(animalNum, x, y, level)
    }

    override fun onCancel() {
        activity.isAniming = false
    }

    override fun onFail(message: String?) {
        showToast(activity, message)
        activity.isAniming = false
    }
}
