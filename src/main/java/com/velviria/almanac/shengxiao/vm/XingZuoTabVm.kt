/*
 * Loads a zodiac animal's data for the current calendar year, either for a blood type or for a
 * constellation, and publishes each result to its own LiveData. The two post methods turn those
 * results into a one-item list for a view. Both write the same itemsData, so the list shows
 * whichever was posted last. Built items are kept in fields and reused when a post receives null.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData
import app.shengxiao.ui.ZodiacFortuneAdapter
import app.shengxiao.ui.XingZuoDelegate
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.R
import java.util.Calendar

class XingZuoTabVm : LoadingViewModel() {

    val xingZuoInfo = MutableLiveData<ShengXiaoYunShi.XingZuo>()
    val bloodInfo = MutableLiveData<ShengXiaoYunShi.BloodType>()
    /**
     * Both post methods replace this list, and it starts out empty.
     */
    val itemsData = MutableLiveData<List<Any>>(mutableListOf())

    var xingzuoBinder: XingZuoDelegate.XingZuoItem? = null
    var bloodBinder: ZodiacFortuneAdapter.BloodTypeItem? = null

    fun loadBloodData(animalsIndex: Int, bloodType:Int) {
        taskClear()
        loading()
        doUILaunch {
            doIOResult {
                // The year comes from the device clock at call time. Category 9 is sent with the
                // bloodType argument, and only animalsBlood from the response reaches bloodInfo.
                ApiClient.getShengXiaoData(animalsIndex, Calendar.getInstance().get(Calendar.YEAR), arrayOf(9),bloodType = bloodType)
            }.let { result ->
                result.catchSuccess(dataConsumer {
                    bloodInfo.value = it.animalsBlood
                    loadingSuccess()
                })?.notifyError(pullErrorConsumer())
            }
        }
    }

    fun loadShengXiaoData(animalsIndex: Int, constellation:Int) {
        taskClear()
        loading()
        doUILaunch {
            doIOResult {
                // This follows the same flow as loadBloodData, but with category 10 and the
                // constellation argument, and only animalsConstellation is published.
                ApiClient.getShengXiaoData(animalsIndex, Calendar.getInstance().get(Calendar.YEAR), arrayOf(10),constellation = constellation)
            }.let { result ->
                result.catchSuccess(dataConsumer {
                    xingZuoInfo.value = it.animalsConstellation
                    loadingSuccess()
                })?.notifyError(pullErrorConsumer())
            }
        }
    }

    fun postBloodTabUpdate(type: ShengXiaoYunShi.BloodType?) {
        val items = mutableListOf<Any>()
        items.clear()
        type?.let { bloodBinder = ZodiacFortuneAdapter.BloodTypeItem(type) }
        // A null type keeps the last built item, so the list still shows an earlier blood type; if
        // none was built yet, the list is empty.
        bloodBinder?.let { items.add(it) }
        itemsData.value = items
    }

    fun postTabUpdate(zuo: ShengXiaoYunShi.XingZuo?) {
        val items = mutableListOf<Any>()
        items.clear()
        zuo?.let { xingzuoBinder = XingZuoDelegate.XingZuoItem(zuo) }
        // Like the blood case, a null zuo falls back to the item from an earlier call, or to an
        // empty list if there is none.
        xingzuoBinder?.let { items.add(it) }
        itemsData.value = items
    }


    /**
     * These are the same three tabs as in XingGeTabVm, built from its XingGeTab type with types 0,
     * 1 and 2.
     */
    val xingGeTabs: List<XingGeTabVm.XingGeTab> = mutableListOf<XingGeTabVm.XingGeTab>()
        .apply {
            add(XingGeTabVm.XingGeTab(0, R.string.shengxiao_total_xingge))
            add(XingGeTabVm.XingGeTab(1, R.string.shengxiao_male_xingge))
            add(XingGeTabVm.XingGeTab(2, R.string.shengxiao_female_xingge))
        }

}
