/*
 * Backs a solar term detail screen by merging three sources into one list published through
 * itemListData: term details fetched over HTTP by map id, health categories read from the almanac
 * provider for a date, and page blocks from ApiClient filtered by the current term. Each loader
 * stores its result, in termsDetails or a private field, then calls updateItemList, which rebuilds
 * the whole list in a fixed order. The block filter reads currentSolarTermsMapId, which
 * loadTermsDetails sets, so blocks that name specific terms are dropped while no term has been
 * requested.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.http.HeaderBuilder
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.SolarTermsBlockFilter
import com.velviria.almanac.health.bean.JieQiBean
import com.velviria.almanac.health.bean.JieQiHealthData
import com.velviria.almanac.almanac.bean.SolarTermsHealthCategory
import com.velviria.almanac.almanac.bean.SolarTermsHealthData
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.mvp.exception.DataCheckException
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import converter.JsonConverter
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdDataModel
import http.HttpClient
import service.ServiceLocator
import java.util.ArrayList
import java.util.Calendar

class TermsDetailsVm : LoadingViewModel() {
    val termsDetails = MutableLiveData<JieQiBean>()
    val itemListData = MutableLiveData<List<Any>>()

    /**
     * Kept after loading so that updateItemList and jumpChildPage can both read it.
     */
    private var healthData: SolarTermsHealthData? = null
    private var pageListData: List<AdBlockModel>? = null
    /**
     * Set by loadTermsDetails and read by the block filter and by onHealthClick.
     */
    private var currentSolarTermsMapId: String? = null

    /**
     * Opens the first category whose id equals the given one, only for ids "1" to "4"; with no id,
     * no categories or no match it does nothing.
     */
    private fun jumpChildPage(id: String?, dateTimestamp: Long) {
        if (id.isNullOrEmpty() || healthData?.datas.isNullOrEmpty()) return
        when (id) {
            "1", "2", "3", "4" -> {
                healthData?.datas?.forEach {
                    if (it.id == id) {
                        onHealthClick(Utils.getApp(), it, dateTimestamp)
                        return
                    }
                }
            }
            else -> return
        }
    }

    private fun loadPageDataResult(adDataModel: AdDataModel?) {
        if (adDataModel == null) return
        val result = ArrayList<AdBlockModel>()
        val token = object : TypeToken<SolarTermsBlockFilter>() {}
        adDataModel.data?.forEach {
            // A missing, malformed or unparsable extend string yields null, so the block counts as
            // unfiltered and is kept.
            val blockFilter: SolarTermsBlockFilter? = try {
                if (it.extend.isNullOrEmpty()) {
                    null
                } else {
                    Gson().fromJson<SolarTermsBlockFilter>(it.extend, token.type)
                }
            } catch (e: Exception) {
                null
            }
            // Blocks without a solar term filter are always shown
            if (blockFilter?.show_solar_terms.isNullOrEmpty()) {
                result.add(it)
            } else {
                // Example: show_solar_terms ["5","6"] with current map id "6" keeps the block;
                // with "7" it is dropped.
                if (blockFilter!!.show_solar_terms!!.any { id -> id == currentSolarTermsMapId }) {
                    result.add(it)
                }
            }

        }
        // Replaces any earlier block list rather than appending to it.
        pageListData = result
        updateItemList()
    }

    /**
     * Rebuilt from scratch on every call, so whichever loader finishes last publishes the full
     * list, and parts not yet loaded are simply absent.
     */
    private fun updateItemList() {
        val list = arrayListOf<Any>()
        // Order is term, then its cards, then the health item, then page blocks.
        termsDetails.value?.let {
            list.add(it)
            it.cards?.let { list.addAll(it) }
        }
        if (healthData?.datas != null && healthData?.datas?.isNotEmpty() == true) {
            // The whole health data object goes in as one list item, and only when it has at least
            // one category.
            list.add(healthData!!)
        }
        pageListData?.let { list.addAll(it) }
        itemListData.value = list
    }

    fun loadHealthData(dateTimestamp: Long, id: String? = null) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateTimestamp
        doUILaunch {
            doIOResult {
                val almanacProvider = ServiceLocator.getInstance().getAlmanacProvider()
                val healthDataJson = almanacProvider?.getHealthDataJson(Utils.getApp(), calendar)
                val type = object : TypeToken<SolarTermsHealthData>() {}.type
                val data = Gson().fromJson<SolarTermsHealthData>(healthDataJson, type)!!
                // Each category gets the icon matching its id
                data.datas?.forEach {
                    it.icon = when (it.id) {
                        "1" -> R.drawable.almanac_solar_terms_minsu
                        "2" -> R.drawable.almanac_solar_terms_yinshi
                        "3" -> R.drawable.almanac_solar_terms_qiju
                        "4" -> R.drawable.almanac_solar_terms_fangbing
                        else -> 0
                    }
                }
                data
            }.onCheckSuccess<SolarTermsHealthData> {
                healthData = it
                updateItemList()
                // Runs after the list update, so the optional jump to a category uses the health
                // data that was just stored.
                jumpChildPage(id, dateTimestamp)
            }?.onCheckError {
            }
        }
    }

    fun loadPageData() {
        ApiClient.loadAdPage("288") {
            loadPageDataResult(it)
        }
    }

    fun loadTermsDetails(mapId: String?) {
        // A null map id leaves state untouched and sends no request.
        mapId ?: return
        // Stored before the request, so page block filtering can use it even before the response
        // arrives.
        currentSolarTermsMapId = mapId
        doUILaunch {
            loading()
            doIOResult {
                // The path passed here must match the path in the request URL built below.
                val headers = HeaderBuilder
                    .createHeaders(
                        ApiClient.getApiHost(),
                        HttpMethod.GET.toString(),
                        "/fees/lhl/solar/term"
                    )
                val params = HttpParams().apply { put("map_id", mapId) }
                headers.put(ApiClient.getCommonHeaders())
                val url = "${ApiClient.buildHttpsUrl(ApiClient.getApiHost())}/fees/lhl/solar/term"
                val request = HttpClient.get<BaseBean<JieQiHealthData>>(url)
                val type = object : TypeToken<BaseBean<JieQiHealthData>>() {}.type
                request.params(params).headers(headers).converter(
                    JsonConverter<BaseBean<JieQiHealthData>>(type)
                )
                val response = request.adapt().execute()
                if (response != null && response.isSuccessful()) {
                    response.body()
                } else {
                    // A failed response throws its own exception, or UnknownError when it carries
                    // none, so the failure takes the pullErrorConsumer path in handleResult.
                    throw response?.getException() ?: UnknownError()
                }
            }.handleResult(dataConsumer<JieQiHealthData> {
                // A response without a term is raised as a DataCheckException with code 1006
                // instead of showing an empty page.
                if (it.term == null) {
                    throw DataCheckException(code = 1006)
                }
                termsDetails.value = it.term
                updateItemList()
                // Loading success is signalled only after the term is stored and the list is
                // rebuilt.
                loadingSuccess()
            }, pullErrorConsumer())
        }
    }

    /**
     * The category items are passed as their toString text together with the current map id; when
     * the provider is null, nothing is opened.
     */
    fun onHealthClick(context: Context, data: SolarTermsHealthCategory, timeStamp: Long) {
        ServiceLocator.getInstance().getAlmanacProvider()?.openHealthDetail(
            context,
            data.name,
            data.items?.toString(),
            currentSolarTermsMapId,
            timeStamp
        )
    }
}
