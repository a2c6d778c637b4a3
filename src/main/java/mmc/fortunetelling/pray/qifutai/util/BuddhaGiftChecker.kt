package mmc.fortunetelling.pray.qifutai.util

import android.content.Context
import app.util3.KvStore
import user.UserManager

/** Whether the signed-in user may still take the prayer hall's welcome gift (once per user). */
object BuddhaGiftChecker {
    fun key(): String = "key_qft_gift_received" + UserManager.getInstance().userId

    fun shouldShow(context: Context): Boolean = !KvStore.getBoolean(key(), false)
}
