package bridge.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.fate.route.FateRouteService
import com.velviria.almanac.qifu.activity.BuddhaNumRecordActivity
import service.ServiceLocator

/**
 * Opens the prayer module's pages by their type number (9: a god's altar), through the module's route service, the
 * user's merit ledger, and the merit rankings' pages by their routes (group "shenfodian").
 */
object Navigator {

    /** Opens nothing when no prayer module in this build gives the route service. */
    @JvmStatic
    fun launch(context: Context, type: Int, bundle: Bundle) {
        ServiceLocator.getInstance().getService(FateRouteService::class.java)?.openWithBundle(context, type, bundle)
    }

    /** The same pages under the name the rankings call them by. */
    @JvmStatic
    fun navigate(context: Context, type: Int, bundle: Bundle) = launch(context, type, bundle)

    /** The user's merit (fude) ledger. */
    @JvmStatic
    fun openFuDeDetail(context: Context?) {
        context?.startActivity(Intent(context, BuddhaNumRecordActivity::class.java))
    }

    /** The ranking's rules. */
    @JvmStatic
    fun launchRankIntro(context: Context) {
        v3.RouteBuilder.build("/shenfodian/activity/rankintro").start(context)
    }

    /** The merit ranking before one god. */
    @JvmStatic
    fun launchOneFoRanking(context: Context, godId: Int) {
        v3.RouteBuilder.build("/shenfodian/activity/oneforanking").withInt("shenfo_godid", godId).start(context)
    }

    /** A god's merit tasks and state; [godName] titles the page when given. */
    @JvmStatic
    fun launchShenFoHearts(context: Context, godId: Int, godName: String?) {
        v3.RouteBuilder.build("/shenfodian/activity/shenfohearts").withInt("shenfo_godid", godId)
            .withString("shenfo_godname", godName).start(context)
    }
}
