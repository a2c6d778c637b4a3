package oms.mmc.fortune.utils

import android.content.Context
import app.util3.KvStore

/** The charms' settings: whether the held charms still need reading back (recovery), and the last signer's details. */
object LingFuPrefs {
    @JvmStatic
    fun needRecovery(context: Context): Boolean = KvStore.getBoolean("lingfu_need_recovery", true)

    @JvmStatic
    fun setNeedRecovery(context: Context, need: Boolean) = KvStore.putValue("lingfu_need_recovery", need)

    @JvmStatic
    fun isRecoveryNeeded(context: Context): Boolean = needRecovery(context)

    @JvmStatic
    fun setRecoveryNeeded(context: Context, need: Boolean) = setNeedRecovery(context, need)

    /** "name,year,month,day,hour[,address]" of the last signature, or null. */
    @JvmStatic
    fun getCalendarInfo(context: Context): String? = KvStore.getString("lingfu_calendar_info")

    @JvmStatic
    fun getSignatureCache(context: Context): String? = getCalendarInfo(context)
}
