/*
 * Builds the list of collected date-selection entries: on the IO side it reads every stored item,
 * sets its isNormal flag from the cached almanac for that solar date, wraps it in a
 * ZeriCollectItem and reverses the order. Then it publishes the result to dataList on the UI side.
 */
package com.velviria.almanac.almanac.zeri.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.almanac.zeri.bean.ZeriCollectItem
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvvm.LoadingViewModel
import collection.ZeriCollectManager
import app.almanac.calendar.CalendarUtil

class ZeRiCollectVm : LoadingViewModel() {
    val dataList = MutableLiveData<List<ZeriCollectItem>>()
    fun loadData(context: Context) {
        doUILaunch {
            val result = doIOResult {
                val list: MutableList<ZeriCollectItem> = ArrayList()
                for (itemLocal in ZeriCollectManager.getInstance(context).getItems()) {
                    val item = ZeriCollectItem()
                    val almanac = AlmanacHelper.getCachedAlmanacData(context, itemLocal.solarCalendar)
                    // The flag is recomputed on each load from the stored date and the zeri type
                    // name, and written back onto the stored item object itself.
                    itemLocal.isNormal = CalendarUtil.isNormal(almanac, itemLocal.zeriType.name)
                    item.item = itemLocal
                    list.add(item)
                }
                // newest collected first
                list.reverse()
                list
            }
            // Only a successful result replaces dataList, so after a failure observers keep the
            // previous list.
            result.onCheckSuccess { dataList.value = it }
        }
    }
}
