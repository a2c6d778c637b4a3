package nm

import oms.mmc.fortunetelling.independent.elrevan.bean.Data

/**
 * The user's Ziwei VIP data. No VIP purchase or unlock is kept anywhere in the build (the store stand-in answers
 * unpaid), so the data has no charts left and no unlocked records.
 */
object VipDataRepository {
    @JvmStatic
    fun getVipData(callback: (Data) -> Unit) {
        callback.invoke(Data())
    }

    /** Spends one free unlock on a record: none are left (no VIP data is kept), so nothing is spent and the callback is not told. */
    @JvmStatic
    fun uploadVipFreeUnlockTime(context: android.content.Context, recordId: String, callback: () -> Unit) {
        if (Data().surplus_count <= 0) return
        callback.invoke()
    }
}
