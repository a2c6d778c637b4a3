/*
 * Holds the user's subscribed festivals and the ad blocks for the page bottom as LiveData. Checks,
 * adds and removes all match entries by type, festival name and same calendar day of the stored
 * timestamp. Every add or remove reassigns subscribeData so observers fire, and also posts the
 * list on the festival_subscribe bus channel. loadPageData replaces pageBottomData with blocks
 * keyed by their flag.
 */
package com.velviria.almanac.note.mvvm

import androidx.lifecycle.MutableLiveData
import bus.LiveBus
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.bean.NewFeast
import com.velviria.almanac.base.bean.SubscribedFestivalBean
import com.velviria.almanac.mvvm.BaseViewModel
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import app.almanac.display.DateUtils
import java.util.Calendar

class FestivalAssistantViewModel : BaseViewModel() {

    val subscribeData = MutableLiveData<MutableList<SubscribedFestivalBean>>()

    val pageBottomData = MutableLiveData<HashMap<String, AdBlockModel>>()

    /**
     * Returns true at the first entry whose type equals the given type's status, with the same day
     * and name; false when nothing matches or no list is loaded.
     */
    fun checkSubscribeStatus(bean: NewFeast, type: FestivalType): Boolean {
        val tempCalendar = Calendar.getInstance()
        subscribeData.value?.forEach {
            // One Calendar is reused for every entry, with each stored timestamp loaded into it
            // before the day comparison.
            tempCalendar.timeInMillis = it.timestamp
            val flag = DateUtils.isSameDay(bean.calendar, tempCalendar)
            if (type.status == it.type && flag && bean.name == it.festival) {
                return true
            }
        }
        return false
    }

    fun loadPageData() {
        ApiClient.loadAdPage("161") { adDataModel: AdDataModel? ->
            adDataModel?.apply {
                // The current map is cleared rather than merged, so blocks from an earlier load
                // are dropped.
                val map = (pageBottomData.value ?: HashMap<String, AdBlockModel>()).apply {
                    clear()
                }
                // Only blocks whose flag equals one of the listed festival types are kept; a later
                // block with the same flag overwrites an earlier one.
                data.forEach {
                    when (it.flag) {
                        FestivalType.MySubscribed.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.ChuYiShiWu.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.ChuanTong.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.FastDay.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.JieQi.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.QianQiu.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.GuoJI.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.QinLin.flag -> {
                            map[it.flag] = it
                        }
                        FestivalType.FengHuang.flag -> {
                            map[it.flag] = it
                        }
                    }
                }
                // Assigning the map, even when it is the same instance, notifies observers.
                pageBottomData.value = map
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        subscribeData.value = null
    }

    fun addSubscribe(bean: SubscribedFestivalBean) {
        // Starts a new list when none is loaded yet, then publishes it both to LiveData and to the
        // bus.
        val list = subscribeData.value ?: ArrayList()
        list.add(bean)
        subscribeData.value = list
        LiveBus.getDefault().build("festival_subscribe")
            .setValue(list)
    }

    fun removeSubscribe(bean: SubscribedFestivalBean) {
        // Removes only the first matching entry; returning right after remove stops the iteration
        // from continuing over the modified list.
        subscribeData.value?.apply {
            val beanCal = bean.calendar
            val tempCalendar = Calendar.getInstance()
            forEach {
                tempCalendar.timeInMillis = it.timestamp
                if (bean.type == it.type && DateUtils.isSameDay(beanCal, tempCalendar) && bean.festival == it.festival) {
                    remove(it)
                    return@apply
                }
            }
        }
        // Reassigning the same list makes LiveData notify observers of the in-place change; it
        // also runs when nothing was removed.
        subscribeData.value = subscribeData.value
        LiveBus.getDefault().build("festival_subscribe")
            .setValue(subscribeData.value)
    }
}
