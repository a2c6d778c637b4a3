/*
 * Tracks the compass skin the user has picked and the skins on offer, exposed as LiveData. On
 * construction it restores the last pick from the key-value store. loadCompassData fetches the
 * skin list over HTTP inside doIOResult, then sorts it and splits it into two lists.
 * onPickerCompass records a new pick, stores it under the same "COMPASS_THEME" key that init
 * reads, and broadcasts it.
 */
package com.velviria.almanac.almanac.luopan.vm

import androidx.lifecycle.MutableLiveData
import app.util3.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpParams
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.coroutine.other.handleResult
import com.velviria.almanac.expansion.parcelableToJson
import com.velviria.almanac.mvvm.LoadingViewModel
import converter.JsonConverter
import http.HttpClient

class CompassSkinVm : LoadingViewModel() {

    /**
     * Empty until a stored pick is restored or onPickerCompass runs, so observers may see no value
     * at first.
     */
    val currentCompassData: MutableLiveData<Compass> = MutableLiveData()

    val commonCompassList: MutableLiveData<List<Compass>> = MutableLiveData()
    val hdCompassList: MutableLiveData<List<Compass>> = MutableLiveData()


    init {
        val compassJson = KvStore.getString("COMPASS_THEME")
        // A missing, empty or unparseable stored value leaves no current pick instead of failing
        // construction.
        val compass = try {
            if (compassJson.isNullOrEmpty()) {
                null
            } else {
                val type = object : TypeToken<Compass>() {}.type
                Gson().fromJson<Compass>(compassJson, type)
            }
        } catch (e: Exception) {
            null
        }

        compass?.let {
            currentCompassData.value = it
        }
    }


    fun isPickerCompass(compass: Compass?): Boolean {
        // Skins match by tag alone, and two nulls also match, so a skin without a tag counts as
        // picked while nothing is picked.
        return compass?.tag == currentCompassData.value?.tag
    }

    fun loadCompassData(isRefresh: Boolean, isPull: Boolean) {

        doUILaunch {
            // The loading state is shown only for a refresh that is not a pull.
            if (isRefresh && !isPull) {
                loading()
            }
            val ioRequest = doIOResult {
                val url = ApiClient.getLuopanBaseUrl() + "/luopan/pic"
                val params = HttpParams().apply {
                    put("channel", "12")
                    put("is_need_all", "1")
                }


                val type = object : TypeToken<BaseBean<List<Compass>>>() {}.type
                val response = HttpClient.get<BaseBean<List<Compass>>>(url)
                    .params(params)
                    .cacheMode(CacheMode.VALID_FOR_TODAY)
                    .cacheTime(2)
                    .converter(JsonConverter(type))
                    .adapt()
                    .execute()
                // Responses are cached for the day. A failed or null response rethrows its
                // exception, or UnknownError if there is none, so handleResult routes it to
                // onError.
                if (response != null && response.isSuccessful) {
                    response.body()
                } else {
                    throw response?.exception() ?: UnknownError()
                }
            }

            ioRequest.handleResult(
                onSuccess = dataConsumer {
                    val hdList = mutableListOf<Compass>()
                    val comList = mutableListOf<Compass>()

                    // Ordered by type; within a type, by sort
                    it.sortedWith(compareBy<Compass> {
                        // A missing or non-numeric type or sort counts as 0; for example, types
                        // "3", "1" and null sort as null, "1", "3".
                        it.type?.toIntOrNull() ?: 0
                    }.then { compass1, compass2 ->
                        (compass1.sort?.toIntOrNull() ?: 0).compareTo(compass2.sort?.toIntOrNull() ?: 0)
                    }).forEach { item ->
                        "type: ${item.type}, sort:${item.sort}, ${item.title}"
                        item.parse()
                        // Type "3" goes to the HD list, and every other type, including null, goes
                        // to the common list. Each list keeps the sorted order.
                        if (item.type == "3") {
                            hdList.add(item)
                        } else {
                            comList.add(item)
                        }
                    }
                    hdCompassList.value = hdList
                    commonCompassList.value = comList

                    pullSuccess(isRefresh, isPull, false)
                },
                onError = pullErrorConsumer()
            )
        }
    }


    /**
     * With isSave false the pick changes only in memory: it is neither broadcast nor restored at
     * the next construction.
     */
    fun onPickerCompass(compass: Compass, isSave: Boolean = true) {
        currentCompassData.value = compass
        if (isSave) {
            // Stored as JSON so that the init block can parse it back with Gson.
            KvStore.putValue("COMPASS_THEME", compass.parcelableToJson())
            BroadcastManager.sendCompassChange(compass)
        }
    }
}
