/*
 * Turns a HuangLi day into five dial angles and publishes today's cached almanac data.
 */
package com.velviria.almanac.torranix.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.alg.huangli.core.HuangLi
import com.velviria.alg.huangli.core.HuangLiFactory
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import java.util.Calendar

class DaPaiViewModel :LoadingViewModel(){
    val almanacData=MutableLiveData<AlmanacData>()

    fun getFangWei(huangli: HuangLi) : IntArray {
        val positions = IntArray(5)
        // Only the day's stem (cyclicalDay % 10) selects the ganFangWei row, while dayFangWei is
        // indexed by the full cyclicalDay.
        val gan = huangli.cyclicalDay % 10
        val arr = HuangLiFactory.ganFangWei[gan]
        // The output order is arr[4], arr[3], arr[0], the day's own direction, then arr[2]; each
        // index is turned into an angle by multiplying by 45.
        positions[0] = getFangWei(arr[4]) * 45
        positions[1] = getFangWei(arr[3]) * 45
        positions[2] = getFangWei(arr[0]) * 45
        positions[3] = getFangWei(HuangLiFactory.dayFangWei[huangli.cyclicalDay]) * 45
        positions[4] = getFangWei(arr[2]) * 45

        return positions
    }

    /**
     * 转换方位序号，结果乘以45即为角度
     */
    private fun getFangWei(fangWei: Int): Int {
        // Codes 1..7 rotate to 5,6,7,0,1,2,3, and any other code maps to 4. For example, 4 gives
        // 0°, 1 gives 225°, and 8 gives 180°.
        return when (fangWei) {
            1 -> 5
            2 -> 6
            3 -> 7
            4 -> 0
            5 -> 1
            6 -> 2
            7 -> 3
            else -> 4
        }
    }

    fun getCurrentDate(){
        val calendar = Calendar.getInstance()
        var cachedAlmanacData = AlmanacHelper.getCachedAlmanacData(Utils.getContext(), calendar)
        // setValue must be called on the main thread.
        almanacData.value=cachedAlmanacData
    }
}
