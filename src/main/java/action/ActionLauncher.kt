package action

import android.content.Context
import app.nav.ModuleRouter
import com.velviria.almanac.fate.dialog.FateChangeUserFileDialog
import com.velviria.almanac.system.FragmentLauncher

/**
 * The screens' launcher of the app's pages, each call handing on to the navigator or router that opens the page.
 */
object ActionLauncher {

    /** The VIP introduction (ModuleRouter's VIP target). */
    fun openVip(context: Context) = ModuleRouter.openVipIntro(context)

    /** The lamps (明灯) page, from [from] ("" for none). */
    fun openGalmeRio(context: Context?, from: String?) = galmerio.LampManager.getInstance().openLamp(context, from)

    /** The record switcher (FateChangeUserFileDialog) over the launcher's fragment: a record picked there becomes the default. */
    fun launchChangeUser(launcher: FragmentLauncher) = FateChangeUserFileDialog().show(launcher.fragment.parentFragmentManager)
}
