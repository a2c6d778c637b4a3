/*
 * Answers the module provider and coupon service calls of the user module by handing them to
 * UserManager and the user centre screens.
 */
package user

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.velviria.almanac.user.activity.UserCenterActivity
import com.velviria.almanac.user.fragment.UserCenterFragment
import provider.ModuleProvider
import service.CouponService
import com.velviria.almanac.user.activity.CouponListActivity

/**
 * The user module's provider ("/user/service/main"): the user centre (the home's user tab and its
 * page), the user's coupons, and the account's login state.
 */
class UserProvider : ModuleProvider, CouponService {

    override fun init(context: Context?) {}

    override fun shouldShowHint(context: Context?, name: String?) = false

    /**
     * Empty when nobody is signed in.
     */
    override fun getSummary(context: Context?) = UserManager.getInstance().userName

    override fun openHome(context: Context) {
        context.startActivity(Intent(context, UserCenterActivity::class.java).apply {
            // A context that is not an Activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    override fun openMyCoupons(context: Context) = CouponListActivity.startUI(context)

    /**
     * Each call builds a new fragment.
     */
    override fun getFragment(): Fragment = UserCenterFragment()

    /**
     * UserManager.refresh returns at once when nobody is signed in, so this fetches only for a
     * signed-in user.
     */
    override fun refreshData(context: Context?) = UserManager.getInstance().refresh()

    override fun isLoggedIn(context: Context?) = UserManager.getInstance().isLogin

    override fun logout(context: Context?) = UserManager.getInstance().logout(context)
}
