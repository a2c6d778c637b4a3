package gmrouter

import android.content.Context
import app.nav.ModuleRouter
import com.velviria.almanac.base.enum_.Module

/** The Ziwei pages' way to the online readings (在线测算): the app's readings list. */
class ElreVanGmRouter private constructor() {

    fun openOnlineGm(context: Context?) {
        ModuleRouter.openModuleByName(context ?: return, Module.CESUAN_MORE.moduleName, "", false) {}
    }

    companion object {
        private val INSTANCE = ElreVanGmRouter()

        @JvmStatic
        fun getInstance(): ElreVanGmRouter = INSTANCE
    }
}
