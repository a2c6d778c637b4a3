package fate.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * This is an ARouter provider interface; getTodayYunShi and getWeekYunShi suspend, so they must be called
 * from a coroutine.
 */
interface FateVipNavigator: IProvider {
    fun getTargetClass(): Class<*>

    fun openPage(context: Context?, enterAnim: Int, exitAnim: Int)

    fun getHostClass(): Class<*>?

    fun goToFateVip(context: Context?, currentTab:Int = 0)

    fun showLoginDialog(context: Context?)

    suspend fun getTodayYunShi(): String

    suspend fun getWeekYunShi(): String

    /** The day's and the week's fortune notice texts, under the names the reminder service reads them by. */
    suspend fun getTitle(): String = getTodayYunShi()
    suspend fun getSubtitle(): String = getWeekYunShi()

    fun getFragment(): Fragment

    fun showMessageDialog(context: Context?, msg: String)

    /** The name app.nav.ModuleRouter opens the fortune VIP page by. */
    fun openPage(context: Context) = goToFateVip(context)
}
