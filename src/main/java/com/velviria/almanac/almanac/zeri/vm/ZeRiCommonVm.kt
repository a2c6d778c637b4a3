/*
 * Assembles one mixed feed for a screen: an optional top banner ad block, then the zeri tab
 * labels, then the remaining ad blocks. loadData reads the labels and posts them at once, then
 * requests ad page "285". The callback splits its blocks into bannerBlock and pageList and posts
 * again through postList. Because of that, the shared fields always go out in the same order.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import data.AlmanacDataUtil
import oms.mmc.repository.dto.model.AdBlockModel

class ZeRiCommonVm : LoadingViewModel() {


    private var bannerBlock: AdBlockModel? = null

    private val pageList = mutableListOf<AdBlockModel>()

    private var zeRiLabels: List<ZeriTabInfo>? = null

    val itemList = MutableLiveData<MutableList<Any>>()

    val scrollToTop = MutableLiveData<Boolean>()

    private fun loadPageData() {
        ApiClient.loadAdPage("285") {
            // A null response is ignored, leaving the labels-only list in place.
            it?.let {
                pageList.clear()

                val tempList: MutableList<AdBlockModel> = ArrayList()
                var isShowTop = false
                for (adBlockModel in it.data) {
                    if (adBlockModel.flag == "top_banner") {//banner
                        // If several blocks carry this flag, the last one becomes the banner.
                        bannerBlock = adBlockModel
                        isShowTop = true
                    } else {
                        tempList.add(adBlockModel)
                    }
                }
                pageList.addAll(tempList)
                postList()
                // Tells the view whether a banner now heads the list, so it can scroll up to show
                // it.
                scrollToTop.value = isShowTop
            }
        }
    }

    private fun postList() {
        // The existing list is cleared and refilled in place and then reassigned, so observers are
        // notified even though the instance is the same. For example, a banner, 3 labels and 2 ads
        // give 6 items.
        val result = itemList.value ?: arrayListOf()
        result.clear()

        bannerBlock?.let {
            result.add(it) //置顶广告
        }
        zeRiLabels?.let {
            result.addAll(it) //宜忌标签
        }

        result.addAll(pageList) //普通广告

        itemList.value = result
    }


    fun loadData() {
        zeRiLabels = AlmanacDataUtil.getZeriTabs(Utils.getContext(), true)
        // Posting before the ad request returns lets the tabs show without waiting on the network.
        postList()
        loadPageData()
    }

}
