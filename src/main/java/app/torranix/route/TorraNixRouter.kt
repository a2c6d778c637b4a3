/*
 * Registered under a router path, this class implements the module API by starting the module's
 * screens from any context. Each open method builds an explicit intent and adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android needs a new task to
 * start an activity from any other context. A null context makes the start a no-op. openDaPai
 * chooses between an unlock screen and the full screen based on the user's access, and
 * openDayTaskAt sends logged-out users to login instead. The router keeps no state of its own.
 */
package app.torranix.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import account.VipManager
import com.velviria.almanac.torranix.activity.CaiShenActivity
import com.velviria.almanac.torranix.activity.DaPaiActivity
import com.velviria.almanac.torranix.activity.DaPaiUnlockActivity
import com.velviria.almanac.torranix.activity.DayTaskActivity
import com.velviria.almanac.torranix.activity.FangShengActivity
import com.velviria.almanac.torranix.activity.TorraNixActivity
import com.velviria.almanac.torranix.activity.ZhuangZhongActivity
import user.UserManager
import api.ShunLiGongModuleApi

@Route(path = "/torranix/module/main")
class TorraNixRouter : ShunLiGongModuleApi {

    override fun init(context: Context?) {
    }

    override fun openTorraNix(context: Context?) {
        val intent = Intent(context, TorraNixActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openCaiShen(context: Context?) {
        val intent = Intent(context, CaiShenActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    /**
     * Returns the class without starting it, so the caller builds its own intent.
     */
    override fun getCaiShenClass(): Class<*> = CaiShenActivity::class.java

    override fun openDaPai(context: Context?, type: Int) {
        // The unlock screen is chosen only when the user is neither VIP nor has tools access;
        // either one opens the full screen directly. Both branches pass type under the same TYPE
        // extra.
        val shouldUnlock = !VipManager.isVip() && !VipManager.instance.hasToolsAccess()
        if (shouldUnlock) {
            val i = Intent(context, DaPaiUnlockActivity::class.java)
            i.putExtra("TYPE", type)
            if (context !is Activity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(i)
        } else {
            val intent = Intent(context, DaPaiActivity::class.java)
            intent.putExtra("TYPE", type)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    override fun openZhuangZhong(context: Context?) {
        val intent = Intent(context, ZhuangZhongActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun getFangShengClass(): Class<*> = FangShengActivity::class.java

    override fun openFangSheng(context: Context?) {
        val intent = Intent(context, FangShengActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openDayTask(context: Context?) {
        val intent = Intent(context, DayTaskActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openDayTaskAt(context: Context?, index: Int) {
        // Logged-out users get the login flow and the method returns. The index is not kept, so
        // this call never opens the task screen after login.
        if (!UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().getLoginHandler().startLogin(context)
            return
        }
        val intent = Intent(context, DayTaskActivity::class.java)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only this method sends INDEX; openDayTask starts the same screen without it.
        intent.putExtra("INDEX", index)
        context?.startActivity(intent)
    }
}
