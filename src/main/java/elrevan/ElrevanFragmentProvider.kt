package elrevan

import androidx.fragment.app.Fragment
import service.ServiceLocator

/** The Ziwei fortune tab's fragment, from the Ziwei module's provider (route /library_elrevan2014/main); null while that module is absent. */
object ElrevanFragmentProvider {
    fun getFragment(): Fragment? = ServiceLocator.getInstance().fortuneProvider()?.createFragment()
}
