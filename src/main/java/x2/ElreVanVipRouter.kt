package x2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.nav.AdClickHandler
import app.nav.ModuleRouter
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import com.talvavan.elrevan.lib.system.viewmodel.MainViewModel
import oms.mmc.repository.dto.model.AdClickModel
import web.AppExitHelper

/**
 * The Ziwei pages' VIP router: a VIP benefit or page names a web address or a module (with its data), which it opens
 * through the app's web opener and module router; an action of a VIP page (a tab change) goes to the Ziwei home.
 */
class ElreVanVipRouter private constructor() {

    /** Opens the named module with its data; an unknown name opens nothing. */
    fun openModule(context: Context?, moduleName: String?, data: String?) {
        ModuleRouter.openModuleByName(context ?: appContext ?: return, moduleName, data, false) {}
    }

    fun openWeb(context: Context?, url: String?) = openUrl(context, url)

    /**
     * Hands an action of a VIP page to the Ziwei home: the home comes to the front (a running one gets the action as
     * its new intent, MainViewModel.parseIntent reads it) with the action as an extra holding its data, such as
     * tab_change "2" for its third tab.
     */
    fun dispatch(context: Context?, action: String?, data: String?) {
        val from = context ?: appContext ?: return
        val intent = Intent(from, ElreVanHomeActivity::class.java)
            .putExtra(action, data)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    /** The home made by a dispatch reads its action when it starts: a tab_change picks the tab it opens on. */
    fun handleIntent(activity: Activity?, intent: Intent?) {
        val tab = intent?.getStringExtra(TAB_CHANGE)?.toIntOrNull() ?: return
        if (activity is ViewModelStoreOwner) {
            ViewModelProvider(activity)[MainViewModel::class.java].defaultTabItem = tab
        }
    }

    /** An ad block's click: its content opened as its type says (a module, a web page...). */
    fun navigate(context: Context?, model: AdClickModel?) {
        model ?: return
        AdClickHandler().handleClick(context, model.contentType, model.content)
    }

    companion object {
        private const val TAB_CHANGE = "tab_change"
        private val INSTANCE = ElreVanVipRouter()
        private var appContext: Context? = null

        @JvmStatic
        fun getInstance(): ElreVanVipRouter = INSTANCE

        /** Keeps the application, which opens what is asked without a page. */
        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
        }

        @JvmStatic
        fun openUrl(context: Context?, url: String?) = AppExitHelper.openUrl(context ?: appContext, url)

        @JvmStatic
        fun open(context: Context?, moduleName: String?) = INSTANCE.openModule(context, moduleName, "")

        /** Opens the module for a result; a module opened by name answers none, so the callback is not told. */
        @JvmStatic
        fun openWithResult(context: Context?, moduleName: String?, data: String?, callback: ((Int, android.content.Intent?) -> Unit)?) =
            INSTANCE.openModule(context, moduleName, data)
    }
}
