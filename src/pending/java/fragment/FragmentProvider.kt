/*
 * Returns the fragment made by the factory held by ServiceLocator's shared instance.
 */
package fragment

import androidx.fragment.app.Fragment
import service.ServiceLocator

object FragmentProvider {

    fun getFragment(): Fragment {
        return ServiceLocator.getInstance().getFragmentFactory().createFragment()
    }
}
