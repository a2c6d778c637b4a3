package app.elrevan.route

import android.content.Context
import androidx.fragment.app.Fragment
import app.elrevan.navigation.ElreVanNavigator
import app.service.provider.FortuneServiceProvider
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanWidgetConfigActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanYunShiMainActivty
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanYunShiFragment
import com.talvavan.elrevan.lib.system.work.ElreVanWidgetWorker
import service.ElrevanService
import service.ZwdsWidgetUpdater

/**
 * The Ziwei module's provider (route /library_elrevan2014/main): the fortune tab's Ziwei fragment,
 * the module's pages by their module names through ElreVanNavigator, and its home-screen widget (ys_zwds).
 */
class ElreVanModuleService : FortuneServiceProvider, ElrevanService, ZwdsWidgetUpdater {

    override fun init(context: Context?) {}

    override fun getServiceClass(): Class<*> = ElrevanYunShiMainActivty::class.java

    override fun getActivityClass(): Class<*> = ElrevanYunShiMainActivty::class.java

    override fun createFragment(): Fragment = ElreVanYunShiFragment()

    override fun navigateTo(context: Context, path: String, vip: Boolean) = ElreVanNavigator.navigate(context, path, vip)

    override fun open(context: Context, page: String, finishSelf: Boolean) = ElreVanNavigator.navigate(context, page, false)

    override fun launch(from: Context, vip: Int, requestCode: Int) = ElreVanVipActivity.start(from)

    override fun openFortune(context: Context) = ElreVanNavigator.navigate(context, "daily", false)

    /** The widget table's refresh of a Ziwei widget: its worker redraws the placed copy, or every copy for -1. */
    override fun update(context: Context, id: Int, appWidgetId: Int) = ElreVanWidgetWorker.start(context, id, appWidgetId)

    override fun getWidgetActivity(): Class<*> = ElreVanWidgetConfigActivity::class.java
}
