package app.fragment.provider

import androidx.fragment.app.Fragment
import service.ServiceLocator

object FragmentProvider {

    /** The provider under the name the almanac tab calls it by. */
    val instance: FragmentProvider
        get() = this

    fun createFragment(): Fragment {
        // Delegates to the located factory on every call, so nothing is cached here.
        return ServiceLocator.getInstance().getFragmentFactory().create()
    }
}
