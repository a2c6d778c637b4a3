/*
 * Shows the order-list fragment through the base activity's getFragmentClass and runs ActivityInit
 * once the base onCreate has finished.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.os.Bundle
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanOrderListFragment
import oms.mmc.fast.base.BaseCommonActivity
import vl.ActivityInit

class ElreVanOrderActivity : BaseCommonActivity() {

    override fun getFragmentClass(): Class<*> {
        return ElreVanOrderListFragment::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInit.init(this)
    }

}
