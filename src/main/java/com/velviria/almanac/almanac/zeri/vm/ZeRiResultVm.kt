/*
 * Loads ad page 284 and sorts its blocks by flag. The result button is published right away, the
 * transaction and default banner candidates are held back, and every other block is published in
 * response order as the page list. The ZeriType passed in decides which banner is published.
 */
package com.velviria.almanac.almanac.zeri.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.repository.dto.model.AdBlockModel

class ZeRiResultVm : LoadingViewModel() {
    val resultButtonData = MutableLiveData<AdBlockModel>()
    val bannerData = MutableLiveData<AdBlockModel>()
    val pageListData = MutableLiveData<List<AdBlockModel>>()

    fun loadPageData(type:ZeriType?) {
        ApiClient.loadAdPage("284") { response ->
            response ?: return@loadAdPage

            // Reached only with a non-null response; a null one returns without touching any
            // LiveData.
            val dataList = arrayListOf<AdBlockModel>()
            var transactionBanner: AdBlockModel? = null
            var defaultBanner: AdBlockModel? = null
            for (block in response.data) {
                // If a flag repeats, the last banner block of that flag wins, and the result
                // button is published once for each matching block.
                when (block.flag) {
                    "banner_transaction" -> {
                        transactionBanner = block//缓存交易Banner
                    }
                    "banner_default" -> {
                        defaultBanner = block//默认Banner
                    }
                    "flag_result_button" -> {
                        resultButtonData.setValue(block)
                    }
                    else -> {
                        dataList.add(block)
                    }
                }
            }


            //banner选择逻辑:根据type判断取transactionBanner或defaultBanner
            val typeId = type?.id
            // Only type ids 7, 14, 21 and 27 keep the transaction banner; any other id, or a null
            // type, makes it fall back to the default banner.
            val isDisplayBanner = when (typeId) {
                7, 14, 21, 27 -> true
                else -> false
            }
            if (!isDisplayBanner) transactionBanner = defaultBanner


            //区分宜忌的banner
            if (type?.isYi == true) {
                // Reached only for yi types. For example, id 7 with isYi true gets the transaction
                // banner, while id 7 with isYi false and id 3 with isYi true both get the default
                // banner, which is null if the page had none.
                bannerData.setValue(transactionBanner)
            } else {
                bannerData.setValue(defaultBanner)
            }

            pageListData.setValue(dataList)
        }
    }
}
