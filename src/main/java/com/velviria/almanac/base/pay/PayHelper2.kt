package com.velviria.almanac.base.pay

import account.VipManager
import android.content.Context

/** Whether the user has paid: to be rid of ads (a live VIP or ad-free purchase), or for VIP. */
object PayHelper2 {
    @JvmStatic
    fun isPaid(context: Context?): Boolean = VipManager.isAdFree()

    /** Whether the user is a live VIP member. */
    @JvmStatic
    fun isVip(context: Context?): Boolean = VipManager.isVip()
}
