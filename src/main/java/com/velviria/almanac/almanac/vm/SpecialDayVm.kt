/*
 * Loads special-day data for the UI from a bundled JSON asset and from AlmanacHelper. Each method
 * reads or computes on an IO coroutine via doIOResult, then publishes on the UI side to one of
 * three LiveData fields. The two asset-reading methods parse the same file independently, so each
 * call rereads it.
 */
package com.velviria.almanac.almanac.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.bean.SpecialDay
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.coroutine.other.onCheckError
import com.velviria.almanac.coroutine.other.onCheckSuccess
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.AssetFileUtil

class SpecialDayVm : LoadingViewModel() {
    /**
     * Holds the full parsed list published by getSpecialDays.
     */
    val specialDays = MutableLiveData<List<SpecialDay>>()
    val specialDayList = MutableLiveData<List<AlmanacData>>()
    /**
     * Set to null when no entry's id equals the requested type.
     */
    val specialDayDetail = MutableLiveData<SpecialDay>()

    fun getSpecialDays(context: Context) {
        doUILaunch {
            doIOResult {
                val json = AssetFileUtil.readAssetText(context, "special_days.json")
                // A missing or empty asset yields an empty list instead of an error, so observers
                // still receive a value.
                if (json.isNullOrEmpty()) {
                    ArrayList<SpecialDay>()
                } else {
                    try {
                        // The TypeToken keeps the generic element type so Gson builds SpecialDay
                        // objects. A null parse result falls back to an empty list, and so does
                        // any exception.
                        Gson().fromJson<List<SpecialDay>>(json, object : TypeToken<List<SpecialDay>>() {}.type)
                            ?: ArrayList()
                    } catch (e: Exception) {
                        ArrayList<SpecialDay>()
                    }
                }
            }.onCheckSuccess {
                specialDays.value = it
            }.onCheckError {

            }
        }
    }


    fun getSpecialDetail(context: Context, type : Int) {
        doUILaunch {
            doIOResult {
                val json = AssetFileUtil.readAssetText(context, "special_days.json")
                if (json.isNullOrEmpty()) {
                    ArrayList<SpecialDay>()
                } else {
                    try {
                        Gson().fromJson<List<SpecialDay>>(json, object : TypeToken<List<SpecialDay>>() {}.type)
                            ?: ArrayList()
                    } catch (e: Exception) {
                        ArrayList<SpecialDay>()
                    }
                }
            }.onCheckSuccess {
                // For example, type 3 with no entry whose id is 3 posts null, and so does an empty
                // list.
                specialDayDetail.value = it.firstOrNull { day -> day.id == type }
            }.onCheckError {
                pullErrorConsumer()
            }
        }
    }

    /**
     * 获取特殊日子的列表
     *
     * @param context 上下文
     * @param type    类型
     */
    fun getSpecialDayList(context: Context, type: Int) {
        doUILaunch {
            doIOResult {
                // The resulting list replaces specialDayList's value on success. Failures go to
                // pullErrorConsumer.
                AlmanacHelper.getMonthAlmanacByOffset(
                    context,
                    365, type
                )
            }.onCheckSuccess {
                specialDayList.value = it
            }.onCheckError {
                pullErrorConsumer()
            }
        }
    }
}
