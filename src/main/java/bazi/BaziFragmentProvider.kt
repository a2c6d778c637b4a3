package bazi

import androidx.fragment.app.Fragment
import service.ServiceLocator

/** The Bazi fortune tab's fragment, from the fate module's provider (route /fate/service/main); null while that module is absent. */
object BaziFragmentProvider {
    fun createFragment(): Fragment? = ServiceLocator.getInstance().fateVipNavigator()?.getFragment()
}
