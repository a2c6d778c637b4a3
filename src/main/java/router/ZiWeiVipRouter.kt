package router

import android.content.Context
import app.nav.ModuleRouter
import web.AppExitHelper

/**
 * The Ziwei pages' VIP router: a VIP benefit or page names a web address or a module (with its data), which it opens
 * through the app's web opener and module router.
 */
class ZiWeiVipRouter private constructor() {

    /** Opens the named module with its data; an unknown name opens nothing. */
    fun openModule(context: Context?, moduleName: String?, data: String?) {
        ModuleRouter.openModuleByName(context ?: return, moduleName, data, false) {}
    }

    /** Hands an action of a VIP page (such as a tab change) to the module router under its name. */
    fun dispatch(context: Context?, action: String?, data: String?) = openModule(context, action, data)

    companion object {
        private val INSTANCE = ZiWeiVipRouter()

        @JvmStatic
        fun getInstance(): ZiWeiVipRouter = INSTANCE

        @JvmStatic
        fun openUrl(context: Context?, url: String?) = AppExitHelper.openUrl(context, url)

        @JvmStatic
        fun open(context: Context?, moduleName: String?) = INSTANCE.openModule(context, moduleName, "")

        /** Opens the module for a result; a module opened by name answers none, so the callback is not told. */
        @JvmStatic
        fun openWithResult(context: Context?, moduleName: String?, data: String?, callback: ((Int, android.content.Intent?) -> Unit)?) =
            INSTANCE.openModule(context, moduleName, data)
    }
}
