package navigation

import com.velviria.almanac.system.FragmentLauncher
import service.ServiceLocator

/** Opens the app's pages from a fragment. */
object NavigationHelper {
    /** The user's records (the almanac module's archives page). */
    @JvmStatic
    fun openRecord(launcher: FragmentLauncher) {
        ServiceLocator.getInstance().almanacService()?.openArchivesMain(launcher.fragment.requireContext())
    }
}
