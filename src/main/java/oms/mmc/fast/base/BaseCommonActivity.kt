/*
 * Hosts one SupportFragment, created from the class that getFragmentClass returns, inside a
 * container layout. The activity's intent extras become the fragment's arguments, and activity
 * results are forwarded to that fragment.
 */
package oms.mmc.fast.base

import android.content.Intent
import me.yokeyword.fragmentation.SupportFragment
import oms.mmc.fast.R
import oms.mmc.fast.databinding.BaseContainerBinding

/**
 * 承载由 getFragmentClass() 指定的 SupportFragment 的 Activity
 */
abstract class BaseCommonActivity: BaseFastActivity<BaseContainerBinding>() {
    protected var mFragment: SupportFragment? = null

    abstract fun getFragmentClass(): Class<*>

    override fun initView() {
        // newInstance needs a public no-argument constructor. If the class is not a
        // SupportFragment, mFragment stays null and nothing is loaded.
        val fragment = getFragmentClass().newInstance()
        if (fragment is SupportFragment) {
            mFragment = fragment as SupportFragment
            mFragment!!.arguments = intent.extras
            loadRootFragment(R.id.base_container, fragment)
        }
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun setupViewBinding(): BaseContainerBinding {
        return BaseContainerBinding.inflate(layoutInflater)
    }
}
