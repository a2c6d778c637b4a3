/*
 * Registered under a route path as this module's init, service and AI provider, it picks the
 * screen to open from the stored time under "garratix_ask_time". If that time is not on the
 * current GMT+8 day, GarraTixActivity opens; otherwise JieQianActivity opens with argument 0.
 */
package garratix.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.almanac.display.DateUtils
import app.util3.KvStore
import com.alibaba.android.arouter.facade.annotation.Route
import oms.mmc.almanac.gm.lingqian.ui.JieQianActivity
import oms.mmc.almanac.gm.lingqian.ui.GarraTixActivity
import route.provider.InitProvider
import com.velviria.almanac.feature.garratix.ui.GarraTixDecodeActivity
import service.GarratixService
import service.AiService

@Route(path = "/garratix/module/main")
class GarraTixModule : InitProvider, GarratixService, AiService {
    override fun init(context: Context?) {

    }

    override fun launch(context: Context?) {
        // 先检查上一次占卜时间
        val lastTime = KvStore.getLong("garratix_ask_time", 0L)
        val isSameDay = DateUtils.isSameDayGmt8(System.currentTimeMillis(), lastTime)
        if (!isSameDay) {
            val todayIntent = Intent(context, GarraTixActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A
            // null context also gets the flag, and the safe call then skips startActivity.
            if (context !is Activity) {
                todayIntent.run { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            }
            context?.startActivity(todayIntent)
        } else {
            JieQianActivity.start(context, 0)
        }
    }

    override fun getGarratixActivityClass(): Class<*> = GarraTixActivity::class.java

    /** The blessing hub's tile opens the module's entry: the day's draw, or its reading once drawn. */
    override fun openGarraTixGe(context: Context?) = launch(context)

    /**
     * Passes the sign number and type string unchanged to GarraTixDecodeActivity.start.
     */
    override fun openSign(context: Context?, sign: Int, type: String) = GarraTixDecodeActivity.start(context, sign, type)
}
