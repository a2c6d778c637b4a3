/*
 * Opens the SelteTorManager dialog for an activity, using the default dialog configuration built
 * under the key zeri_main, and exposes one Boolean LiveData.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.seltetor.manager.SelteTorManager

class ZeRiMainVm : LoadingViewModel() {
    val updateResultList = MutableLiveData<Boolean>()

    fun showDialog(activity: FragmentActivity) {
        SelteTorManager.showDialog(activity, getDefaultDialogConfig(activity,"zeri_main"))
    }

}
