/*
 * Loads two ad pages for the news page screen and publishes them through LiveData. loadPageData
 * passes the blocks of one ad page to blocksData unchanged. loadNewsDetailData splits another
 * page's blocks between itemListData and detailBlockData. Both report a null result through
 * pullError with the shared server-error text, and in that case they leave their LiveData
 * untouched.
 */
package com.velviria.newsmodule.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.R
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.newsmodule.binder.HotRecommendBinder

import oms.mmc.repository.dto.model.AdBlockModel

class NewsPageVM : LoadingViewModel() {
    val blocksData = MutableLiveData<List<AdBlockModel>>()

    val adapter by lazy { BaseMultiTypeAdapter() }

    val itemListData = MutableLiveData<List<Any>>()
    val detailBlockData = MutableLiveData<List<AdBlockModel>>()

    fun loadNewsDetailData() {
        val items = ArrayList<Any>()
        val hotBlock = ArrayList<AdBlockModel>()

        // Both lists are filled inside the callback and published together, so both LiveData
        // values come from the same response.
        ApiClient.loadAdPage("556") {
            if (it == null) {
                val error = ResourceHelper.getString(R.string.base_http_server_error)
                pullError(true, false, 1005, error)
                return@loadAdPage
            }

            // "hot_recommend" blocks go to the item list, all others to the detail blocks
            it.data.forEach {
                if (it.flag == "hot_recommend") {
                    items.add(HotRecommendBinder.HotBlockItem(it))
                } else {
                    hotBlock.add(it)

                }
            }
            itemListData.value = items
            detailBlockData.value = hotBlock
        }
    }

    fun loadPageData() {
        ApiClient.loadAdPage("546") {
            if (it == null) {
                val error = ResourceHelper.getString(R.string.base_http_server_error)
                pullError(true, false, 1005, error)
                return@loadAdPage
            }
            // A new list is published, so blocksData does not hold the response's own list object.
            val list = ArrayList<AdBlockModel>()
            list.addAll(it.data)
            blocksData.value = list
        }
    }

}
