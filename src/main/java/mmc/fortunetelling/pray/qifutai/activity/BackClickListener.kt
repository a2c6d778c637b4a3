/*
 * Click handler that opens the god detail screen through ModuleRouter with id -1, then finishes
 * the activity it was given.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.view.View
import app.nav.ModuleRouter
import com.velviria.almanac.qifu.activity.GongFengListActivity
import oms.mmc.util.SafeClickListener

internal class BackClickListener(private val activity: GongFengListActivity) : SafeClickListener() {
    override fun onSafeClick(v: View) {
        ModuleRouter.openGodDetail(activity, -1)
        activity.finish()
    }
}
