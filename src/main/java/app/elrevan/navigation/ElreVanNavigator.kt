/*
 * Turns a module name into a screen launch. Each call first logs two analytics events, one shared
 * by all calls and one carrying the name, and then matches the name. The archive names all go to
 * the almanac service, and the call is skipped when that service is null. The other names start
 * ElreVan activities through their start helpers with fixed arguments. Names with no match are
 * logged but open nothing, and open and openModule pass straight through to navigate.
 */
package app.elrevan.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics2.AnalyticsEvents
import app.util2.EventTracker
import app.util2.InAppTrigger
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanYunShiMainActivty
import service.ServiceLocator

class ElreVanNavigator {

    companion object{
        /**
         * The when has no else branch and compares whole strings exactly, so any other spelling or
         * case falls through silently.
         */
        fun navigate(mContext: Context, moduleName: String, isVip: Boolean) {
            // Logged before matching, so every call is counted, including names that open nothing.
            AnalyticsEvents.onEvent(mContext, "V596_elrevan_module_click")
            AnalyticsEvents.onEvent(mContext, "V596_elrevan_module_$moduleName")
            when (moduleName) {
                "contact_list" -> ServiceLocator.getInstance().almanacService()?.openArchivesMain(mContext)
                "add_person" -> ServiceLocator.getInstance().almanacService()?.openArchivesMain(mContext)
                "add_person_new" -> ServiceLocator.getInstance().almanacService()?.openArchivesMain(mContext)
                "elrevan_main" -> {
                    // The only branch that builds its own Intent; it goes through launchIntent so
                    // a non-Activity context still works.
                    val mIntent = Intent(mContext, ElrevanYunShiMainActivty::class.java)
                    launchIntent(mContext, mIntent)
                }
                "action_current_year" -> ElreVanMingPanActivity.start(mContext, 1)
                "action_liunian" -> ElreVanMingPanActivity.start(mContext, 1)
                "action_liuyue_mingpan" -> ElreVanMingPanActivity.start(mContext, 2)
                "17_liuyue" -> ElreVanMingPanActivity.start(mContext, 2)
                "mingpan_main" -> ElreVanMingPanActivity.start(mContext)
                "mingpan_dashi" ->ElreVanMingYunActivity.start(mContext,0,12)
                "mingpan_zi_shen" -> ElreVanMingYunActivity.start(mContext, 0, 0)
                "mingpan_hunyin" -> ElreVanMingYunActivity.start(mContext, 0, 1)
                "mingpan_caiyun" -> ElreVanMingYunActivity.start(mContext, 0, 2)
                "mingpan_shiye" -> ElreVanMingYunActivity.start(mContext, 0, 3)
                "mingpan_jiankang" -> ElreVanMingYunActivity.start(mContext, 0, 4)
                "elrevan_vip_pay" -> {
                    ElreVanVipActivity.start(mContext)
                }
                "daily" -> {
                    // Tracks the tap before starting the screen and fires the in-app trigger after
                    // it.
                    EventTracker.trackEventWithContent(mContext, "sy_jinriyunshi", "首页-今日运势");
                    ElreVanMingYunActivity.start(mContext, 1, 2)
                    InAppTrigger.triggerInAppEvent("jinriyunshi");
                }
            }
        }

        /** navigate under the names the Ziwei home, its month entry and its person list call it by. */
        fun open(mContext: Context, moduleName: String, isVip: Boolean) = navigate(mContext, moduleName, isVip)

        /**
         * Same as open: another name for navigate with identical arguments.
         */
        fun openModule(mContext: Context, moduleName: String, isVip: Boolean) = navigate(mContext, moduleName, isVip)

        // 非 Activity 的 Context 启动页面时需要新建任务栈
        fun launchIntent(mContext: Context, mIntent: Intent) {
            if (mContext is Activity) {
                mContext.startActivity(mIntent)
            } else {
                // The assignment replaces any flags already on the intent rather than adding to
                // them.
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(mIntent)
            }
        }
    }

}
