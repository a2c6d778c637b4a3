package oms.mmc.fortunetelling.independent.ziwei

import android.content.Context
import android.content.Intent

/** The Ziwei pages reload their person when the contacts change: the app's refresh broadcast. */
object ZiWeiUtils {
    @JvmStatic
    fun refresh(context: Context?) {
        context ?: return
        context.sendBroadcast(Intent("talvavan_elrevan_refresh_person").setPackage(context.packageName))
    }
}
