/*
 * Maps a fate-module name to its screen: navigate logs a general click event and a per-name event,
 * then starts the activity for that exact name. Most screens open through the router's startWith
 * helper. One opens through its activity's own start method, and one is launched with a hand-built
 * Intent.
 */
package almanac.bindings.main

import analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.fate.activity.BaZiHealthActivity
import com.velviria.almanac.fate.activity.BaZiMingGeActivity
import com.velviria.almanac.fate.activity.BaZiWealthActivity
import com.velviria.almanac.fate.activity.BaZiYinYuanActivity
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.BaziYunShiActivity
import com.velviria.almanac.fate.activity.BaziYunShiMainActivty
import com.velviria.almanac.fate.activity.BusinessActivity
import com.velviria.almanac.fate.activity.DaYunActivity
import com.velviria.almanac.fate.activity.LiuNianActivity
import com.velviria.almanac.fate.activity.MonthFateActivity
import com.velviria.almanac.fate.activity.ParentActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import router.startWith

/**
 * 八字模块点击：上报事件并跳转到对应页面
 */
class BaZiModuleNavigator {

    /**
     * Held in a companion object so callers use BaZiModuleNavigator.navigate without creating an
     * instance, and the class keeps no state.
     */
    companion object {
        fun navigate(ctx: Context?, moduleName: String) {
            // Both events fire for every name, known or not. An unmatched name is logged but opens
            // nothing. The month report (BaZiMonthFate) waits in src/pending with its screens.
            AnalyticsEvents.onEvent(ctx, "V596_bazi_module_click")
            // The per-module event name is the module name appended verbatim, so "BaZiDaYun" is
            // logged as V596_bazi_module_BaZiDaYun.
            AnalyticsEvents.onEvent(ctx, "V596_bazi_module_$moduleName")
            // Matching is exact and case-sensitive, and the first key is written in snake case
            // while the rest use the BaZi prefix, so callers must pass each key exactly as
            // written.
            when (moduleName) {
                "bazi_main" -> ctx?.startWith(BaziYunShiMainActivty::class.java)?.execute()
                "BaZiVip" -> BaziVIPActivity.start(ctx)
                "BaZiJinNang" -> {
                    // The report screen receives the extra INDEX set to 1 for this module.
                    val intent = Intent(ctx, YunShiReportActivity::class.java).apply {
                        putExtra("INDEX", 1)
                    }
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, because there is no existing task for it to join.
                    if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx?.startActivity(intent)
                }
                "BaZiToday" -> ctx?.startWith(BaziYunShiActivity::class.java)?.execute()
                "BaZiDaYun" -> ctx?.startWith(DaYunActivity::class.java)?.execute()
                "BaZiMingGe" -> ctx?.startWith(BaZiMingGeActivity::class.java)?.execute()
                "BaZiHealth" -> ctx?.startWith(BaZiHealthActivity::class.java)?.execute()
                "BaZiYinYuan" -> ctx?.startWith(BaZiYinYuanActivity::class.java)?.execute()
                "BaZiWealth" -> ctx?.startWith(BaZiWealthActivity::class.java)?.execute()
                "BaZiBusiness" -> ctx?.startWith(BusinessActivity::class.java)?.execute()
                "BaZiLiuNian" -> ctx?.startWith(LiuNianActivity::class.java)?.execute()
                "BaZiParent" -> ctx?.startWith(ParentActivity::class.java)?.execute()
                "BaZiMonthFate" -> ctx?.startWith(MonthFateActivity::class.java)?.execute()
            }
        }
    }
}
