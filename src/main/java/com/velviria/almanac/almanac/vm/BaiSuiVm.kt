/*
 * Builds a hundred rows, one per year counting back from the given calendar's year, and publishes
 * them through baiSuiList once doIOResult succeeds. Each row holds its index, the solar year, the
 * cyclical year text with hashes replaced by spaces, and the zodiac name looked up in
 * R.array.oms_mmc_animals.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.BaisuiBean
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.HuangLiTextHelper
import java.util.Calendar

class BaiSuiVm : LoadingViewModel() {

    val baiSuiList = MutableLiveData<List<BaisuiBean>>()


    private suspend fun getBaisui(context: Context, calendar: Calendar): List<BaisuiBean> {

        val list = mutableListOf<BaisuiBean>()
        for (n in 1..100) {
            // Month index 4 (May, as Calendar months start at 0) is set before each lookup. Row n
            // holds year Y-(n-1), so the caller's calendar ends up moved back 100 years.
            calendar[Calendar.MONTH] = 4
            val data = AlmanacHelper.getCachedAlmanacData(context, calendar)

            val year = data.solar[Calendar.YEAR]
            val nianZhu = HuangLiTextHelper.replaceHashWithSpace(data.cyclicalYearStr)
            val shengXiaoArray = context.resources.getStringArray(R.array.oms_mmc_animals)
            val shengXiao = shengXiaoArray[data.lunar.animal]
            list.add(BaisuiBean(n, year, nianZhu, shengXiao))
            calendar.add(Calendar.YEAR, -1)
        }
        return list
    }


    fun loadData(context: Context, calendar: Calendar) {
        doUILaunch {
            doIOResult {
                getBaisui(context, calendar)
            }.onCheckSuccess {
                baiSuiList.value = it
            }
        }
    }
}
