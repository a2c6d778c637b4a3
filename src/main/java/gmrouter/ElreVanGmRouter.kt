package gmrouter

import android.content.Context
import app.nav.ModuleRouter

/** The Ziwei pages' way to the online service (在线客服): the app's customer-service page. */
class ElreVanGmRouter private constructor() {

    fun openOnlineGm(context: Context?) {
        ModuleRouter.openCustomerService()
    }

    companion object {
        private val INSTANCE = ElreVanGmRouter()

        @JvmStatic
        fun getInstance(): ElreVanGmRouter = INSTANCE
    }
}
