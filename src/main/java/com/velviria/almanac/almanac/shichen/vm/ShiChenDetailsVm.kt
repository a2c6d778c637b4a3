/*
 * Backs a ShiChen details screen with LiveData: initShiChen fills the ShiChen list, the names from
 * R.array.oms_mmc_di_zhi and a default selected index from cached almanac data and the lunar date,
 * then starts two loads. loadData fetches FolkloreData over HTTP on an IO coroutine and posts it
 * to folkloreData. loadPageData splits an ad page into the title icon and the remaining blocks.
 * The two getters read an item at the selected position and return null instead of failing when it
 * is missing.
 */
package com.velviria.almanac.almanac.shichen.vm

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.bean.folklore.Folklore
import com.velviria.almanac.base.bean.folklore.FolkloreData
import com.velviria.almanac.base.bean.getDefaultDialogConfig
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceHelper
import converter.JsonConverter
import oms.mmc.seltetor.manager.SelteTorManager
import oms.mmc.repository.dto.model.AdBlockModel
import java.util.Calendar

class ShiChenDetailsVm : LoadingViewModel() {

    val mShichenList = MutableLiveData<List<String>>()
    val shiChenInfo = MutableLiveData<List<ShiChen>>()
    val folkloreData = MutableLiveData<FolkloreData>()
    val selectPosition = MutableLiveData<Int>()
    val titleIconData = MutableLiveData<AdBlockModel>()

    val pageListData = MutableLiveData<List<AdBlockModel>>()

    /**
     * Null data gives null without calling getFolkloreList.
     */
    fun getFolkloreList(data: FolkloreData?, currentSelectPosition: Int): List<Folklore>? {
        return data?.getFolkloreList(currentSelectPosition)
    }

    fun initShiChen(context: Context, calendar: Calendar) {
        val lunar = LunarUtil.getLunar(calendar)
        val array = ResourceHelper.getStringArray(R.array.oms_mmc_di_zhi).toList()
        val data = AlmanacHelper.getCachedAlmanacData(context, calendar);
        // A lunarTime of 12 is folded to index 0, and every other value is used as the index
        // unchanged; for example, 12 gives 0 and 5 gives 5.
        val default = if (lunar.lunarTime == 12) {
            0
        } else {
            lunar.lunarTime
        }
        // The !! throws a NullPointerException when no cached almanac data exists for this context
        // and calendar, and that happens before either load starts.
        shiChenInfo.value = data!!.getShiChenList(context)
        mShichenList.value = array
        selectPosition.value = default

        loadData()
        loadPageData()
    }

    /* 获取时辰吉凶宜忌数据 */
    fun loadData() {
        doUILaunch {
            // On success the block returns the response body. Otherwise it throws the response's
            // exception, or UnknownError when there is none, so failures go to errorConsumer with
            // its toast disabled.
            val result = doIOResult<BaseBean<FolkloreData>> {
                val params = HttpParams().apply {
                    put("encryption", "no")
                }
                val request = http.HttpClient.get<BaseBean<FolkloreData>>(ApiClient.buildHttpsUrl(ApiClient.getApiHost()) + "/algorithm/omen/hour")
                val type = object : TypeToken<BaseBean<FolkloreData>>() {}.type
                request.params(params)
                // Uses OkGo's VALID_FOR_TODAY cache mode, so a cached response from the same day
                // can be served instead of a new request.
                request.cacheMode(CacheMode.VALID_FOR_TODAY)
                request.cacheTime(2)
                // The TypeToken keeps the full generic type BaseBean<FolkloreData> for the JSON
                // converter, which a plain class reference would erase.
                request.converter(JsonConverter<BaseBean<FolkloreData>>(type))
                val execute = request.adapt().execute()
                if (execute?.isSuccessful() == true) {
                    execute.body()
                } else {
                    throw execute?.exception ?: UnknownError()
                }
            }
            result.handleResult(
                    dataConsumer<FolkloreData> {
                        folkloreData.value = it
                    },
                    errorConsumer(toastEnable = false)
            )
        }
    }

    fun loadPageData() {
        ApiClient.loadAdPage("250") {
            // A null page leaves both titleIconData and pageListData untouched.
            if (it == null) {
                return@loadAdPage
            }
            var list = ArrayList<AdBlockModel>()
            it.data.forEach {
                // If several blocks carry this flag, each one overwrites titleIconData and the
                // last one wins. All other blocks keep their order in the list.
                if (it.flag == "title_right_icon") {
                    titleIconData.value = it
                } else {
                    list?.add(it)
                }
            }
            // The list is published even when it is empty.
            pageListData.value = list
        }
    }

    /**
     * A null activity skips the dialog without error.
     */
    fun showDialog(activity: FragmentActivity?) {
        if (activity == null ){
            return
        }
        SelteTorManager.showDialog(activity, activity.getDefaultDialogConfig("huangli_shichen"))
    }

    fun getShiChenInfo(data: List<ShiChen>?, currentSelectPosition: Int): ShiChen? {
        if (data.isNullOrEmpty()) {
            return null
        }
        // The position is bounds-checked against the size; for example, with 12 items, position 12
        // returns null and position 11 returns the last item.
        return if (data.size <= currentSelectPosition) {
            null
        } else {
            data[currentSelectPosition]
        }
    }

}
