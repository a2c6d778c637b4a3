/*
 * Loads zodiac pairing and ranking data through ApiClient and publishes it as LiveData for list
 * screens. Each load clears earlier tasks, shows loading, fetches inside doIOResult, then on
 * success updates LiveData and calls loadingSuccess. Failures go to pullErrorConsumer. Pairing
 * results are split by description title into sections and built into one mixed item list.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.binder.PeiDuiFenXiBinder
import com.velviria.almanac.shengxiao.binder.PeiDuiGoodBadBinder

import app.shengxiao.ui.PairGuideAdapter
import app.shengxiao.ui.PairTagAdapter
import app.shengxiao.ui.ZodiacPairAdapter
import app.shengxiao.ui.ZodiacRankAdapter

import java.util.Calendar

class ShengXiaoPeiDuiVm : LoadingViewModel() {
    // 配对
    val itemsData = MutableLiveData<List<Any>>(arrayListOf())
    val peiDuiInfo = MutableLiveData<ShengXiaoYunShi.PeiDui>()

    // 排行榜
    val paiHangItemsData = MutableLiveData<List<Any>>(arrayListOf())
    val paiHangData = MutableLiveData<ShengXiaoYunShi.PaiHang>()

    // Tab
    val tabs = MutableLiveData<List<PaiHangTab>>(arrayListOf())

    fun loadShengXiaoData(
        animalsIndex: Int,
        type: Array<Int>,
        year: Int,
        itsAnimalsIndex: Int? = null
    ) {
        taskClear()
        loading()
        doUILaunch {
            doIOResult {
                // Only a request of exactly [0] is widened to [0, 1]. For example, [0, 5] or [3]
                // are passed through unchanged.
                val typeArray = if (type.size == 1 && type[0] == 0) arrayOf(type[0], 1) else type
                ApiClient.getShengXiaoData(animalsIndex, year, typeArray, itsAnimalsIndex = itsAnimalsIndex)
            }.catchSuccess(dataConsumer { data ->
                postUpdate(data.peiDui)
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }

    fun loadPaiHangData(animalsIndex: Int) {
        taskClear()
        loading()
        doUILaunch {
            doIOResult {
                // Ranking requests always use the current calendar year and the single type 13.
                ApiClient.getShengXiaoData(
                    animalsIndex,
                    Calendar.getInstance().get(Calendar.YEAR),
                    arrayOf(13)
                )
            }.catchSuccess(dataConsumer { data ->
                paiHangData.value = data.paiHang
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }

    private fun postUpdate(dui: ShengXiaoYunShi.PeiDui?) {
        peiDuiInfo.value = dui
        val postList = mutableListOf<Any>().apply { clear() }
        dui?.let {
            postList.add(PairTagAdapter.PairTagItem(it))
        }

        var guide: ShengXiaoYunShi.PeiDuiDec? = null
        val fenXi = arrayListOf<ShengXiaoYunShi.PeiDuiDec>()
        val goodBad = arrayListOf<ShengXiaoYunShi.PeiDuiDec>()
        // Titles "优点" and "缺点" go to goodBad, and "感情建议指南" becomes the guide. A later guide
        // overwrites an earlier one, so only the last is kept. Every other entry goes to fenXi in
        // its original order.
        dui?.dec?.forEach { item ->
            when (item.title) {
                "优点", "缺点" -> goodBad.add(item)
                "感情建议指南" -> guide = item
                else -> fenXi.add(item)
            }
        }
        // Empty sections are skipped, so the list order is tag, analysis, good/bad, guide. A null
        // dui gives an empty list.
        if (fenXi.isNotEmpty()) {
            postList.add(PeiDuiFenXiBinder.PeiDuiFenXiData(fenXi))
        }

        if (goodBad.isNotEmpty()) {
            postList.add(PeiDuiGoodBadBinder.PeiDuiGoodBadData(goodBad))
        }

        guide?.let {
            postList.add(PairGuideAdapter.PairGuideItem(it))
        }
        itemsData.value = postList
    }

    fun postPaiHangUpdate(
        data: List<ShengXiaoYunShi.PaiHangDetail>?
    ) {
        val postList = mutableListOf<Any>().apply { clear() }

        data?.let {
            postList.add(ZodiacRankAdapter.RankItem(it))
        }

        // The pair list always holds the twelve indexes 0 to 11, whatever data contains.
        ArrayList<Int>().let { types ->
            (0 until 12).forEach {
                types.add(it)
            }
            postList.add(ZodiacPairAdapter.PairListItem(types))
        }
        paiHangItemsData.value = postList
    }

    /**
     * Tabs compare equal when both type and tabText match. The hash is 31 * type +
     * tabText.hashCode(), which stays consistent with equals.
     */
    class PaiHangTab(val type: Int, val tabText: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaiHangTab) return false

            if (type != other.type) return false
            if (tabText != other.tabText) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + tabText.hashCode()
            return result
        }

        override fun toString(): String {
            return "PaiHangTab(type=$type, tabText=$tabText)"
        }
    }
}
