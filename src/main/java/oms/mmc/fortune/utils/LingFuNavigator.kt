package oms.mmc.fortune.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import oms.mmc.fu.FyLingFuActivity

/** Opens the charms' pages: their catalogue, or the page of one charm the user holds. */
object LingFuNavigator {

    /** The charms' catalogue; [from] tells which page asked (5 the prayer hub, 57 its offering dialogs). */
    @JvmStatic
    fun navigate(context: Context?, from: Int) {
        context ?: return
        start(context, Intent(context, FyLingFuActivity::class.java).putExtra("from", from))
    }

    /** The page of the user's copy [fuId] of charm [type]/[id]. */
    @JvmStatic
    fun navigate(context: Context?, type: Int, id: Int, fuId: String?) {
        context ?: return
        start(
            context, Intent(context, FyLingFuActivity::class.java)
                .putExtra("ext_data", type).putExtra("ext_data_1", id).putExtra("myLingFuId", fuId)
        )
    }

    /** The charms' catalogue from a Ziwei reading's charm link (no asking page of the two above). */
    @JvmStatic
    fun openDade(context: Context?) = navigate(context, 0)

    /** The user's charm orders (the Ziwei settings' row). */
    @JvmStatic
    fun openDadeOrders(context: Context?) {
        context ?: return
        start(context, Intent(context, com.velviria.almanac.user.activity.OrderListActivity::class.java))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
