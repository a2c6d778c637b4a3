package gmrouter

import android.app.Activity
import app.nav.ModuleRouter
import com.velviria.almanac.base.enum_.Module

/** The Google Play build's Ziwei router: its online readings open the app's readings list. */
class ElreVanGmRouter private constructor() {

    fun openOnlineGm(activity: Activity?) {
        ModuleRouter.openModuleByName(activity ?: return, Module.CESUAN_MORE.moduleName, "", false) {}
    }

    companion object {
        private val INSTANCE = ElreVanGmRouter()

        @JvmStatic
        fun getInstance(): ElreVanGmRouter = INSTANCE
    }
}
