/*
 * Holds the omen shown in the solve dialog and a map of omen ids that have been unlocked.
 * onChangeData and unlockData reassign unLockMap to itself so its observers run again. isUnLock
 * reads a map passed in against the current omen's id.
 */
package com.velviria.almanac.feature.folklore.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.util.SwitchHelper
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.mvvm.LoadingViewModel
import java.util.HashMap

class SolveDialogVm : LoadingViewModel() {
    /**
     * ui层数据模型
     */
    val omenData: MutableLiveData<OmenData> = MutableLiveData<OmenData>()

    /**
     * 解惑数据互动
     */
    val unLockMap = MutableLiveData<HashMap<String, Boolean?>?>(HashMap<String, Boolean?>())

    /**
     * 切换数据
     *
     * @param data
     */
    fun onChangeData(data: OmenData) {
        omenData.value = data
        //刷新解锁信息
        unLockMap.value = unLockMap.value
    }

    /**
     * 查看验证视频看
     */
    fun showVideo(context: Activity) {
    }

    /**
     * 解锁当前解惑数据
     */
    fun unlockData() {
        if (omenData.value != null && omenData.value!!
                .id != null
        ) {
            // The map is changed in place, so observers see no change until the reassignment on
            // the next line.
            unLockMap.getValue()!!.put(omenData.value!!.id!!, true)
            unLockMap.value = unLockMap.value
        }
    }

    fun isUnLock(map: HashMap<String?, Boolean?>?): Boolean {
        //开关关闭就返回解锁
        if (!SwitchHelper.isEnabled()) {
            return true
        }
        // A missing omen, a missing id or a null map gives false; only an entry of exactly TRUE
        // for the current id counts as unlocked.
        return omenData.value != null && omenData.value!!
            .id != null && map != null && java.lang.Boolean.TRUE == map.get(
            omenData.value?.id ?: ""
        )
    }
}
