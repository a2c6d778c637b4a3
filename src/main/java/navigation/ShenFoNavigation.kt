package navigation

import android.content.Context
import app.nav.ModuleRouter
import service.ServiceLocator

/** The prayer tab's links: the merit ranking (福榜) and the daily practice (每日修行, the day's tasks). */
object ShenFoNavigation {
    @JvmStatic
    fun openFuDeBang(context: Context) = ModuleRouter.openRankPage(context)

    /** The merit ranking (功德榜), as the prayer hall opens it. */
    @JvmStatic
    fun openGongDeBang(context: Context) = ModuleRouter.openRankPage(context)

    /** The ranking of god [godId]'s worshippers. */
    @JvmStatic
    fun openOfferRank(context: Context, godId: Int) = bridge.router.Navigator.launchOneFoRanking(context, godId)

    @JvmStatic
    fun openMeiRiXiuXing(context: Context?) = ServiceLocator.get().fortuneService().openDayTask(context)
}
