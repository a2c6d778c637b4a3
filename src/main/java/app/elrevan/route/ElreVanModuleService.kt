package app.elrevan.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.elrevan.navigation.ElreVanNavigator
import app.service.provider.FortuneServiceProvider
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanYunShiMainActivty
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import service.ElrevanService

/**
 * The Ziwei module's provider (route /library_elrevan2014/main): the fortune tab's Ziwei fragment,
 * and the module's pages by their module names through ElreVanNavigator.
 */
class ElreVanModuleService : FortuneServiceProvider, ElrevanService {

    override fun init(context: Context?) {}

    override fun getServiceClass(): Class<*> = ElrevanYunShiMainActivty::class.java

    override fun getActivityClass(): Class<*> = ElrevanYunShiMainActivty::class.java

    override fun createFragment(): Fragment = ElreVanYunShiFragment()

    override fun navigateTo(context: Context, path: String, vip: Boolean) = ElreVanNavigator.navigate(context, path, vip)

    override fun open(context: Context, page: String, finishSelf: Boolean) = ElreVanNavigator.navigate(context, page, false)

    override fun launch(from: Context, vip: Int, requestCode: Int) = ElreVanVipActivity.start(from)

    override fun openFortune(context: Context) = ElreVanNavigator.navigate(context, "daily", false)
}
