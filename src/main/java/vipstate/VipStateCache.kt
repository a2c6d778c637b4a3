package vipstate

import android.content.Context
import com.velviria.almanac.util.res.AlmanacPrefs

/** The VIP state found by the last order sync, kept across starts. */
class VipStateCache private constructor(private val context: Context) {

    fun updateState(vip: Boolean) = AlmanacPrefs.putBooleanPref(context, KEY, vip)

    companion object {
        private const val KEY = "key_vip_state"

        @JvmStatic
        fun getInstance(context: Context) = VipStateCache(context.applicationContext)
    }
}
