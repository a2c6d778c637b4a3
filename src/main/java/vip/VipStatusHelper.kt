package vip

import android.app.Activity
import java.util.WeakHashMap

/**
 * The VIP state a screen last showed, kept per activity (the screens set it when the account's
 * VIP state is read; the ad views of the app's ad layer, which never fill here, are what it is for).
 */
class VipStatusHelper private constructor(private val activity: Activity?) {

    fun setVip(vip: Boolean) {
        activity?.let { states[it] = vip }
    }

    companion object {
        private val states = WeakHashMap<Activity, Boolean>()

        @JvmStatic
        fun from(activity: Activity?) = VipStatusHelper(activity)
    }
}
