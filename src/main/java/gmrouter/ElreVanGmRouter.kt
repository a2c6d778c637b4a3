package gmrouter

import android.content.Context
import com.velviria.almanac.base.enum_.Module
import x2.ElreVanVipRouter

/** The Ziwei pages' way to the online readings (在线测算): the app's readings list. */
class ElreVanGmRouter private constructor() {

    fun openOnlineGm(context: Context?) {
        ElreVanVipRouter.open(context, Module.CESUAN_MORE.moduleName)
    }

    companion object {
        private val INSTANCE = ElreVanGmRouter()

        @JvmStatic
        fun getInstance(): ElreVanGmRouter = INSTANCE
    }
}
