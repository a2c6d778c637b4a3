package com.talvavan.elrevan.lib.system.ui.activity

import android.os.Bundle
import com.talvavan.elrevan.lib.system.ui.fragment.OnlineOrderListFragment
import oms.mmc.fast.base.BaseCommonActivity
import vl.ActivityInit

/** The online readings' orders (the mine tab's and the settings' row): the online order list. */
class OnlineOrderActivity : BaseCommonActivity() {

    override fun getFragmentClass(): Class<*> {
        return OnlineOrderListFragment::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInit.init(this)
    }
}
