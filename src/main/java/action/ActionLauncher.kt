package action

import android.content.Context
import app.nav.ModuleRouter

/**
 * The screens' launcher of the app's pages, each call handing on to the navigator or router that opens the page.
 */
object ActionLauncher {

    /** The VIP introduction (ModuleRouter's VIP target). */
    fun openVip(context: Context) = ModuleRouter.openVipIntro(context)
}
