package almanac.bindings.main

import analytics2.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.BaziYunShiMainActivty
import router.startWith

/**
 * 八字模块点击：上报事件并跳转到对应页面
 */
class BaZiModuleNavigator {

    companion object {
        fun navigate(ctx: Context?, moduleName: String) {
            // Both events fire for every name, known or not. An unmatched name is logged but opens
            // nothing. The report pages (BaZiMingGe ... BaZiDaYun), the question reports (BaZiJinNang)
            // and the day/week/month/year tabs (BaZiToday) wait in src/pending with their screens.
            AnalyticsEvents.onEvent(ctx, "V596_bazi_module_click")
            AnalyticsEvents.onEvent(ctx, "V596_bazi_module_$moduleName")
            when (moduleName) {
                "bazi_main" -> ctx?.startWith(BaziYunShiMainActivty::class.java)?.execute()
                "BaZiVip" -> BaziVIPActivity.start(ctx)
            }
        }
    }
}
