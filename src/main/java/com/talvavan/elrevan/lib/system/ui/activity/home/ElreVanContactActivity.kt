package com.talvavan.elrevan.lib.system.ui.activity.home

import android.os.Bundle
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import oms.mmc.fast.base.BaseCommonActivity
import vl.ActivityInit

/** The contact list on a page of its own: picking a person there makes it the current one and closes the page. */
class ElreVanContactActivity : BaseCommonActivity() {

    override fun getFragmentClass(): Class<*> {
        return ElreVanContactListFragment::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInit.init(this)
    }
}
