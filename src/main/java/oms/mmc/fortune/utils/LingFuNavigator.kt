package oms.mmc.fortune.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.mylingfu.MyLingFuActivity

/** Opens the charms' pages: their catalogue, or the page of one charm the user holds. */
object LingFuNavigator {

    /** [navigate] under the name the prayer table calls. */
    @JvmStatic
    fun open(context: Context?, from: Int) = navigate(context, from)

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

    /** The catalogue from [from] (the names the charms' pages call it by). */
    @JvmStatic
    fun launch(context: Context?, from: Int) = navigate(context, from)

    @JvmStatic
    fun launchFromSource(context: Context?, from: Int) = navigate(context, from)

    /** The page of charm [type]/[id], where it is asked for (bought). */
    @JvmStatic
    fun launchQingFu(context: Context?, type: Int, id: Int) {
        context ?: return
        start(context, Intent(context, FyLingFuActivity::class.java).putExtra("ext_data", type).putExtra("ext_data_1", id))
    }

    /** The page of charm [type]/[id], read from the catalogue. */
    @JvmStatic
    fun launchFuDetail(context: Context?, type: Int, id: Int) = launchQingFu(context, type, id)

    /** The user's copy [fuId] of charm [type]/[id], to be burnt (化符) or renewed. */
    @JvmStatic
    fun launchHuaFu(context: Context?, type: Int, id: Int, fuId: String?) = navigate(context, type, id, fuId)

    /** The user's charms and their signatures (the charms' page's menu); [fromChoice] when the charms' page asked. */
    @JvmStatic
    fun launchSettings(context: Context?, fromChoice: Boolean) {
        context ?: return
        start(context, Intent(context, MyLingFuActivity::class.java).putExtra("from_choice", fromChoice))
    }

    /** The charms' catalogue from a Ziwei reading's charm link (no asking page of the two above). */
    @JvmStatic
    fun openDade(context: Context?) = navigate(context, 0)

    /** The user's charm orders (the Ziwei settings' row). */
    @JvmStatic
    fun openDadeOrders(context: Context?) {
        context ?: return
        com.velviria.almanac.user.activity.OrderListActivity.startUI(context)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
