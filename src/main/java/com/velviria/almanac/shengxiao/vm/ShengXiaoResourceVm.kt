/*
 * Drives a zodiac fortune page by combining ad-page blocks with per-animal fortune scores.
 * loadPageData sorts the blocks of ad page "471" three ways: the banner, blocks whose flag starts
 * with "activity_shengxiao_", and everything else. Banner and zodiac grid are published through
 * shengXiaoListData, while zodiac and other blocks are kept in pageListData. loadShengXiaoData
 * then fetches a fortune, picks its monthly or yearly part and builds score and analysis items
 * with the animal's config block. postUpdate publishes them to itemsData, so configs stay null
 * until page data has arrived.
 */
package com.velviria.almanac.shengxiao.vm

import androidx.lifecycle.MutableLiveData

import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel

import app.shengxiao.ui.AdGridItemBinder
import app.shengxiao.ui.PageConfigBlockItem
import app.shengxiao.ui.YunShiBinder

import oms.mmc.repository.dto.model.AdBlockModel

/**
 * 生肖运势-资源位
 */
class ShengXiaoResourceVm : LoadingViewModel() {
    private var bannerData: AdBlockModel? = null

    // 12生肖数据
    private var shengxiaoData: AdGridItemBinder.AdGridItem? = null

    // 运势评分
    private var yunshiScoreData: YunShiBinder.YunShiItem? = null

    // 运势分析
    private var yunShiFenXiBinder: PageConfigBlockItem.YunShiFenXi? = null

    // 其他资源位数据
    val pageListData: MutableList<AdBlockModel> by lazy { mutableListOf() }

    val shengXiaoListData = MutableLiveData<List<Any>>(mutableListOf())
    val itemsData = MutableLiveData<List<Any>>(mutableListOf())

    /**
     * Reads the animal id as the text after the flag's last underscore, so "activity_shengxiao_5"
     * matches id 5, and a match counts only when its adList is non-empty.
     */
    private fun getShengXiaoPageConfig(shengXiaoId: Int): AdBlockModel? {
        pageListData.forEach {
            if (it.flag.startsWith("activity_shengxiao_")) {
                val index = it.flag.lastIndexOf("_")
                val id = it.flag.substring(index + 1).toInt()
                if (id == shengXiaoId && !it.adList.isNullOrEmpty()) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Rebuilds the list in a fixed order: score item, analysis item, then the page's non-zodiac
     * blocks.
     */
    private fun postUpdate() {
        val data = mutableListOf<Any>()
        data.clear()
        yunshiScoreData?.let {
            data.add(it)
        }
        yunShiFenXiBinder?.let {
            data.add(it)
        }

        // Zodiac blocks are dropped here because they are shown in the grid and only serve as
        // per-animal config.
        val temp = pageListData.filterNot { it.flag.startsWith("activity_shengxiao_") }
        for (item in temp) {
            data.add(item)
        }
        itemsData.value = data
    }

    /**
     * 获取页面数据
     */
    fun loadPageData() {
        ApiClient.loadAdPage("471") {
            if (it == null) return@loadAdPage

            val list = mutableListOf<AdBlockModel>()
            val temp = mutableListOf<AdBlockModel>()
            it.data.forEach { block ->
                when {
                    // The banner is kept out of list, so it appears only in shengXiaoListData and
                    // never in itemsData.
                    block.flag == "banner" -> bannerData = block
                    // Zodiac blocks go into both the grid and pageListData, so
                    // getShengXiaoPageConfig can find them later.
                    block.flag.startsWith("activity_shengxiao_") -> {
                        temp.add(block)
                        list.add(block)
                    }

                    else -> list.add(block)
                }
            }

            shengxiaoData = AdGridItemBinder.AdGridItem(temp)

            val data = mutableListOf<Any>()
            bannerData?.run {
                data.add(this)
            }
            shengxiaoData?.run {
                data.add(this)
            }
            shengXiaoListData.value = data

            // 其他数据
            pageListData.clear()
            // pageListData is replaced on each load rather than appended, so repeated loads do not
            // duplicate blocks.
            pageListData.addAll(list)
        }
    }

    /**
     * 获取运势评分
     */
    fun loadShengXiaoData(
        animalsIndex: Int,
        type: Array<Int>,
        year: Int,
        animalsYear: Int? = null,
        month: Int? = null

    ) {
        // Clears earlier tasks before showing loading.
        taskClear()
        loading()
        doUILaunch {
            doIOResult {
                // A request for only type 0 is widened to types 0 and 1; any other array is sent
                // unchanged.
                val types = if (type.size == 1 && type[0] == 0) {
                    arrayOf(type[0], 1)
                } else {
                    type
                }
                ApiClient.requestShengXiaoYunShi(animalsIndex, year, types, animalsYear, month)
            }.catchSuccess(dataConsumer { shengXiao ->
                val config = getShengXiaoPageConfig(animalsIndex)
                // Tests the caller's original type array, not the widened one, so type 3 selects
                // the monthly fortune.
                if (type.contains(3)) {
                    shengXiao.monthlyYunShi.run {
                        yunshiScoreData = YunShiBinder.YunShiItem(animalsIndex, this?.info, config)
                        yunShiFenXiBinder = PageConfigBlockItem.YunShiFenXi(
                            animalsIndex,
                            shengXiao.monthlyYunShi,
                            year,
                            config
                        )
                    }
                } else {
                    shengXiao.yearlyYunShi.run {
                        yunshiScoreData = YunShiBinder.YunShiItem(animalsIndex, this?.info, config)
                        yunShiFenXiBinder = PageConfigBlockItem.YunShiFenXi(
                            animalsIndex,
                            shengXiao.yearlyYunShi,
                            year,
                            config
                        )
                    }
                }
                // Runs only after both items are set, so itemsData gets them together.
                postUpdate()
                loadingSuccess()
            })?.notifyError(pullErrorConsumer())
        }
    }
}
