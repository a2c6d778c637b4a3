/*
 * Activity reachable through an ARouter path; it only names ElreVanMingPanPayFragment as the
 * fragment class that BaseCommonActivity asks for through getFragmentClass.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMingPanPayFragment

import oms.mmc.fast.base.BaseCommonActivity

@Route(path = "/library_elrevan2014/mingpan_pay")
class ElreVanMingPanPayActivity : BaseCommonActivity() {
    override fun getFragmentClass(): Class<*> {
        return ElreVanMingPanPayFragment::class.java
    }
}
