/*
 * Requests an ad page from ApiClient, exposes the returned blocks as blockItems LiveData, and
 * hands isForce to the LoadingViewModel base on both the error and the success path.
 */
package com.velviria.almanac.feature.tools.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel

class ToolsListVM : LoadingViewModel() {
    val blockItems = MutableLiveData<MutableList<AdBlockModel>>()

    fun loadPageData(isForce: Boolean) {
        ApiClient.loadAdPage("189") { data: AdDataModel? ->
            if (data == null) {
                // When no page arrives, the earlier blocks stay visible.
                loadingError(isForce)
                return@loadAdPage
            }
            var adBlockModels = blockItems.value
            if (adBlockModels == null) {
                adBlockModels = ArrayList()
            }
            // Clearing first means blockItems holds only the latest page, with no duplicates
            // across reloads.
            adBlockModels.clear()
            adBlockModels.addAll(data.data)
            blockItems.value = adBlockModels
            pullSuccess(true, isForce, false)
        }
    }
}
