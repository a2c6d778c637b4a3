/*
 * Holds the list of ad blocks for one content page and turns a service expiry timestamp into
 * display text. loadPageData fetches page "191", refills the list and reports loading success or
 * error through the base view model.
 */
package com.velviria.almanac.feature.vip.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.feature.R
import com.velviria.almanac.mvvm.LoadingViewModel
import oms.mmc.repository.dto.model.AdBlockModel

class VipContentVM : LoadingViewModel() {
    val itemListData = MutableLiveData<MutableList<AdBlockModel>>()


    /**
     * 到期时间
     *
     * 长期会员:3650天=315360000000毫秒
     */
    fun formatVipDate(info: ServiceModel?): String {
        if (info == null) return ""
        // expiredAt is treated as seconds and scaled to milliseconds, and the same conversion is
        // repeated for formatting below.
        val vipMillis = info.expiredAt.toLong() * 1000
        //暂时不考虑 expiredAt==0 的情况
        val leftMillis = vipMillis - System.currentTimeMillis()
        // Example: an expiry 30 days ahead leaves about 2,592,000,000 ms, under the 3650-day
        // threshold, so the dated string is shown; anything further ahead shows the long-term
        // text.
        return if (leftMillis < 3650L * 86400L * 1000L) {
            val dataStr = formatMillis(info.expiredAt.toLong() * 1000, "yyyy/MM/dd")
            String.format(getAppString(R.string.vip_date_expired), dataStr)
        } else {
            getAppString(R.string.vip_date_expired_long)
        }
    }

    fun onLoginClick(view: View) {

    }

    fun loadPageData() {
        ApiClient.loadAdPage("191") {
            if (it == null) {
                loadingError()
                return@loadAdPage
            }
            // The existing list is cleared, refilled and reassigned so observers are notified; a
            // null response leaves the previous items untouched.
            val items = itemListData.value ?: mutableListOf()
            items.clear()
            items += it.data
            itemListData.value = items
            loadingSuccess()
        }

    }
}
