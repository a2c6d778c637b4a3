/*
 * Loads every block of the given ad page into pageList and reports loading, success or error on
 * the LoadingViewModel state.
 */
package com.velviria.almanac.main.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.mvvm.LoadingViewModel

import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 页面资源位数据
 */
class ResourceViewModel : LoadingViewModel() {

    val pageList: MutableLiveData<List<AdBlockModel>> = MutableLiveData()

    fun loadBCPageData(pageId: String?){
        // A null or blank page id returns before loading() is called.
        if(pageId.isNullOrBlank()) return
        loading()
        // A fresh list is made for each call, so every successful load replaces pageList with a
        // new list.
        val adBlockList = arrayListOf<AdBlockModel>()
        ApiClient.loadAdPage(pageId){
            if(!it?.data.isNullOrEmpty()) {
                it?.data?.forEach {
                    adBlockList.add(it)
                }
                pageList.value = adBlockList
                loadingSuccess()
            }else{
                loadingError()
            }

        }
    }



}
