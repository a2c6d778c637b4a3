package service

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/** The daily module's page ("/daily/service/main") that the almanac tab slides in behind its own. */
interface DailyService : IProvider {
    fun getFragment(): Fragment
    fun attachFragment(fragment: Fragment?)
}

/** The fortune module's Bazi page, the almanac tab's second sub-tab (the fate module's FateProvider gives it). */
interface FragmentFactory : IProvider {
    fun getFragment(): Fragment
    fun create(): Fragment = getFragment()
}
