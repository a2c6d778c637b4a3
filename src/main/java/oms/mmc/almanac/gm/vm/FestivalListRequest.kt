/*
 * Builds a short list of subscribed festivals: the defaults plus the server's list, sorted by
 * timestamp and cut to four.
 */
package oms.mmc.almanac.gm.vm

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.SubscribedFestivalBean

suspend fun DailyOverviewVM.requestFestivalList(): MutableList<SubscribedFestivalBean> {
    val mutableList = defaultSubscribe
    // A null data field leaves only the default entries.
    ApiClient.getSubscribedFestivalList().data?.let {
        mutableList.addAll(it)
    }
    if (mutableList.size > 1)
        mutableList.sortWith(SubscribedFestivalComparator())
    // Keeps the four smallest timestamps. With six entries the last two are dropped, and a list of
    // four or fewer is returned whole.
    return mutableList.take(4).toMutableList()
}
