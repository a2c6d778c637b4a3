/*
 * Drives the fortune tab through two LiveData: contentList gets the cards built from one doushu
 * request, and pageBottomData gets the bottom block. loadData uses the given record or else the
 * cached one. It reports loading, loadingSuccess or loadingError through the base view model, and
 * it posts the list only after data arrives. A cached answer goes through the same success path as
 * a network one.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import account.RecordModelCache
import account.VipManager
import androidx.lifecycle.MutableLiveData
import com.lzy.okgo.model.Response as HttpResponse
import com.talvavan.elrevan.lib.system.bean.ElreVanVip
import com.talvavan.elrevan.lib.system.bean.YunShiUserBean
import com.talvavan.elrevan.lib.system.ui.adapter.ElreVanGongAnalysisBinder
import com.talvavan.elrevan.lib.system.ui.adapter.LearnTipBinder
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.mvvm.LoadingViewModel
import elrevan.ElreVanDataApi
import json.JsonResponseConverter
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.Date

/**
 * The Ziwei fortune tab: the record's chart asked once with every section the cards read, turned into the
 * list the tab shows (member line, the record's day, the chart summary, the palace readings, the course tip),
 * and the tab's bottom block from its ad page.
 */
class YunShiTabViewModel : LoadingViewModel() {
    /**
     * Items of mixed types, in the order that items builds them.
     */
    val contentList = MutableLiveData<List<Any>>()
    val pageBottomData = MutableLiveData<AdBlockModel>()

    fun loadPageData() {
        // The value is set only when the page holds a block with the bottom flag. Otherwise the
        // last value stays.
        ApiClient.loadAdPage(PAGE_ID) { data ->
            data?.data?.firstOrNull { it.flag == BOTTOM_FLAG }?.let { pageBottomData.value = it }
        }
    }

    fun loadData(record: RecordModel?) {
        // A null record falls back to the cached record. With neither, nothing loads and no
        // loading state is set.
        val model = record ?: RecordModelCache.recordLiveData.value ?: return
        // Without a birthday nothing loads either.
        val fullBirthday = model.birthday ?: return
        loading()
        // The five section names go as one comma-separated value.
        val filters = listOf(
            ElreVanRequestType.mingPanKan, ElreVanRequestType.mingPanDetail, ElreVanRequestType.dailyYunCheng,
            ElreVanRequestType.zhuXingLable, ElreVanRequestType.liuNianXiangPi
        ).joinToString(",")
        // The birthday loses its last four characters before it is sent, so it must have at least
        // four. For example, 12 characters send their first 8. Today's date goes as yyyyMMdd.
        ElreVanDataApi.getInstance()
            .getDoushuRequest(
                model.name, fullBirthday.substring(0, fullBirthday.length - 4), model.gender, 0, -1,
                Date().formatDateLocale("yyyyMMdd"), filters, YunShiTabViewModel::class.java.name
            )
            .execute(object : JsonResponseConverter<ElreVanDataBean>() {
                override fun onSuccess(response: HttpResponse<ElreVanDataBean>) {
                    val data = response.body()?.data
                    // A response without data counts as a failure, and the list keeps its previous
                    // value.
                    if (data == null) {
                        loadingError()
                        return
                    }
                    // Success is reported before the list is posted.
                    loadingSuccess()
                    contentList.value = items(model, data)
                }

                override fun onError(response: HttpResponse<ElreVanDataBean>) {
                    // The converter's own error handling runs first.
                    super.onError(response)
                    loadingError()
                }

                override fun onCacheSuccess(response: HttpResponse<ElreVanDataBean>) {
                    super.onCacheSuccess(response)
                    // The cached answer is handled exactly like a network one, so the list can be
                    // built from the cache and then replaced by the network answer.
                    onSuccess(response)
                }
            })
    }

    private fun items(model: RecordModel, data: DataBean): List<Any> {
        val list = mutableListOf<Any>()
        // The member line comes first, and only while the Ziwei VIP is active.
        if (VipManager.isElrevanActive()) {
            // expiredAt times 1000, so seconds become milliseconds: 1,700,000,000 gives
            // 1,700,000,000,000. A missing value gives 0.
            list += ElreVanVip((VipManager.elrevanLive.value?.expiredAt ?: 0L) * 1000)
        }
        // Only the first chart detail is used, and the bean gets it even when it is null.
        list += YunShiUserBean(model, data.mingPanDetail?.firstOrNull(), data.dailyYunCheng, data.zhuXingLable)
        // The whole data bean is a list item of its own.
        list += data
        list += ElreVanGongAnalysisBinder.Item(data)
        list += LearnTipBinder.Item()
        return list
    }

    companion object {
        /** The fortune area's ad page and the flag of the Ziwei tab's bottom block on it. */
        const val PAGE_ID = "242"
        const val BOTTOM_FLAG = "ziwei_yunshi_bottom"
    }
}
