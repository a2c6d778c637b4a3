/*
 * Builds the item list for a zodiac fortune tab. loadShengXiaoData fetches fortune data for one
 * animal and period, and stores the parts chosen by currentType in the nullable item fields.
 * loadPageData stores server page blocks in pageListData. Both paths end in postUpdate, which
 * rebuilds the whole list from those fields and blocks and publishes it through itemsData, so the
 * fields and pageListData are the shared state that every published list is made from.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.shengxiao.ui.CharacterCardBinder
import app.shengxiao.ui.PairCardBinder
import app.shengxiao.ui.ShengXiaoItemBinder
import app.shengxiao.ui.YunShiDelegate
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.ShengXiaoYear
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import oms.mmc.repository.dto.model.AdBlockModel

class ShengXiaoTabVm: LoadingViewModel() {

    var yunshiScoreData: YunShiDelegate.YunShiItem? = null
    var yunShiFenXiBinder: YunShiFenXiBinder.ChartItem? = null
    var xinggeBinder: CharacterCardBinder.CharacterItem? = null
    var peiduiBinder: PairCardBinder.PairRankItem? = null
    var yearsBinder: ShengXiaoItemBinder.YearsItem? = null
    /**
     * Holds the blocks from the last non-null page response and keeps them across later fortune
     * loads until a new page arrives.
     */
    private val pageListData: MutableList<AdBlockModel> by lazy { mutableListOf() }
    val itemsData = MutableLiveData<List<Any>>(mutableListOf())

    data class ShengXiaoTab(val type: Int, @StringRes val tabText: Int)

    /**
     * List order is score, chart, years, then page blocks in server order. A placeholder block
     * whose binder is still null is dropped rather than shown raw. Setting itemsData.value must
     * happen on the main thread.
     */
    private fun postUpdate() {
        val data = mutableListOf<Any>()
        data.clear()
        yunshiScoreData?.let { data.add(it) }
        yunShiFenXiBinder?.let { data.add(it) }
        yearsBinder?.let { data.add(it) }

        // Placeholder blocks are replaced by their binders; other blocks are shown as they are
        pageListData.forEach {
            if (it.flag == "shengxiao_xingge") {
                xinggeBinder?.let { binder -> data.add(binder)}
            } else if (it.flag == "shengxiao_peidui") {
                peiduiBinder?.let { binder -> data.add(binder)}
            } else {
                data.add(it)
            }
        }
        itemsData.value = data
    }

    fun loadPageData() {
        ApiClient.loadAdPage("398") { adData ->
            if (adData == null) {
                // A null response leaves pageListData and the published list as they were.
                return@loadAdPage
            }

            val temp = mutableListOf<AdBlockModel>()
            adData.data.forEach { item ->
                temp.add(item)
            }
            // Clearing before the refill replaces the old blocks, so repeated loads never
            // duplicate them.
            pageListData.clear()
            pageListData.addAll(temp)
            postUpdate()
        }
    }

    fun loadShengXiaoData(
        currentType: Int, animalsIndex: Int, type: Array<Int>,
        year: Int, animalsYear: Int? = null, month: Int? = null
    ) {
        taskClear()
        loading()

        doUILaunch {
            val result = doIOResult {
                // A single type 0 is requested together with type 1
                val t = if (type.size == 1 && type[0] == 0) {
                    arrayOf(type[0], 1)
                } else {
                    type
                }
                ApiClient.requestShengXiaoYunShi(animalsIndex, year, t, animalsYear, month)
            }
            result.catchSuccess(dataConsumer {
                // Types 0 to 3 differ only in which period section feeds the score and chart. Each
                // of them also rebuilds the character and pairing items and reloads the page
                // blocks.
                when (currentType) {
                    0 -> {
                        yunshiScoreData = YunShiDelegate.YunShiItem(currentType, it.todayYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.ChartItem(currentType, it.todayYunShi)
                        xinggeBinder = CharacterCardBinder.CharacterItem(it.xingGe)
                        peiduiBinder = PairCardBinder.PairRankItem(it.paiHang)
                        loadPageData()
                    }
                    1 -> {
                        yunshiScoreData = YunShiDelegate.YunShiItem(currentType, it.tomorrowYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.ChartItem(currentType, it.tomorrowYunShi)
                        xinggeBinder = CharacterCardBinder.CharacterItem(it.xingGe)
                        peiduiBinder = PairCardBinder.PairRankItem(it.paiHang)
                        loadPageData()
                    }
                    2 -> {
                        yunshiScoreData = YunShiDelegate.YunShiItem(currentType, it.weeklyYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.ChartItem(currentType, it.weeklyYunShi)
                        xinggeBinder = CharacterCardBinder.CharacterItem(it.xingGe)
                        peiduiBinder = PairCardBinder.PairRankItem(it.paiHang)
                        loadPageData()
                    }
                    3 -> {
                        yunshiScoreData = YunShiDelegate.YunShiItem(currentType, it.monthlyYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.ChartItem(currentType, it.monthlyYunShi)
                        xinggeBinder = CharacterCardBinder.CharacterItem(it.xingGe)
                        peiduiBinder = PairCardBinder.PairRankItem(it.paiHang)
                        loadPageData()
                    }
                    // Type 4 also passes year to the chart and adds the year-list item.
                    // xinggeBinder, peiduiBinder and the page blocks keep whatever an earlier call
                    // set.
                    4 -> {
                        yunshiScoreData = YunShiDelegate.YunShiItem(currentType, it.yearlyYunShi?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.ChartItem(currentType, it.yearlyYunShi, year)
                        yearsBinder = ShengXiaoItemBinder.YearsItem(animalsIndex, ShengXiaoYear(it.yearlyYunShi?.yearList))
                    }
                    // Type 5 sets only the score and chart. A yearsBinder left from an earlier
                    // type 4 call stays in the list.
                    5 -> {
                        yunshiScoreData = YunShiDelegate.YunShiItem(currentType, it.yearlyXiangJie?.info)
                        yunShiFenXiBinder = YunShiFenXiBinder.ChartItem(currentType, it.yearlyXiangJie, year)
                    }
                }
                // This runs for every currentType, including values outside 0 to 5, where all
                // items keep their earlier values. For types 0 to 3 it publishes with the current
                // page blocks, and loadPageData publishes again once its response arrives.
                postUpdate()
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }
}
