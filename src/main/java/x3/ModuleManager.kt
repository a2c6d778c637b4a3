package x3

import android.content.Context
import android.content.Intent
import app.nav.ModuleNavigator
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.qifu.activity.UserScoreActivity

/** The app's modules as the prayer hall reaches them: the prayer module's pages and the almanac's lots. */
class ModuleManager private constructor() {

    /** The prayer module's pages: the coins, the lamps, the treasures. */
    class QifuProvider {
        fun openFubiCenter(context: Context?) {
            context?.startActivity(Intent(context, UserScoreActivity::class.java))
        }

        fun openGalmeRio(context: Context?, from: String?) = ModuleNavigator.openModule(context, Module.GalmeRio.moduleName, "")

        fun openShengPin(context: Context?, type: Int) = ModuleNavigator.openModule(context, Module.CangBaoGe.moduleName, "")
    }

    /** The almanac's pages: the lots (抽签). */
    class AlmanacProvider {
        fun openChouQian(context: Context?) = ModuleNavigator.openModule(context, Module.GarraTix)
    }

    private val qifuProvider = QifuProvider()
    private val almanacProvider = AlmanacProvider()

    fun getQifuProvider() = qifuProvider

    fun getAlmanacProvider() = almanacProvider

    companion object {
        private val INSTANCE = ModuleManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
