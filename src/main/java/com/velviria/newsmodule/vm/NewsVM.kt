/*
 * Drives the news list screen. It loads one ad page into kaiYunData and fetches paged articles
 * into newsData through newsListRequest and NewsSuccessConsumer. updateItems merges whatever
 * newsData holds when it is called with the ads of the blocks whose extend JSON names the
 * requested category. It inserts one ad after every adGap articles into itemListData for the
 * shared adapter. extendInt parses a block's extend JSON once and keeps the parsed object on the
 * block.
 */
package com.velviria.newsmodule.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.velviria.almanac.base.R
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.coroutine.other.catchSuccess
import com.velviria.almanac.coroutine.other.notifyError
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.newsmodule.bean.NewsBean
import com.velviria.newsmodule.binder.NewsContent3Binder
import com.velviria.newsmodule.binder.NewsContentBinder
import com.velviria.newsmodule.binder.PageBannerBinder
import com.velviria.newsmodule.binder.PageBinder

import app.json.JsonHolder

import oms.mmc.repository.dto.model.AdBlockModel

import org.json.JSONObject

class NewsVM : LoadingViewModel() {
    var kaiYunData = MutableLiveData<List<AdBlockModel>>()
    val itemListData = MutableLiveData<List<Any>>()

    val newsData = MutableLiveData<List<NewsBean>>()

    val adapter by lazy { BaseMultiTypeAdapter() }

    fun loadKaiYun() {
        ApiClient.loadAdPage("545") {
            if (it == null) {
                val error = ResourceHelper.getString(R.string.base_http_server_error)
                pullError(true, false, 1005, error)
                return@loadAdPage
            }

            val list = ArrayList<AdBlockModel>()
            list.addAll(it.data)
            kaiYunData.value = list
            loadingSuccess()
        }
    }

    fun loadNews(id: Int, page: Int, refresh: Boolean = false) {
        // Refresh calls skip loading(); the request and the result handling are the same either
        // way.
        if (!refresh) {
            loading()
        }
        doUILaunch {
            val result = doIOResult {
                newsListRequest(id, page)
            }

            // Success goes to NewsSuccessConsumer, which updates newsData and calls
            // loadingSuccess; failures go to pullErrorConsumer.
            result.catchSuccess(NewsSuccessConsumer(this@NewsVM, id)).notifyError(pullErrorConsumer())
        }
    }

    /** Reads an Int from the block's extend JSON, parsing and caching it on the block first. */
    private fun extendInt(block: AdBlockModel, key: String): Int? {
        if (block.json == null) {
            block.json = JsonHolder()
        }
        val json = block.json ?: return null
        val extend = block.extend
        if (TextUtils.isEmpty(extend)) {
            return null
        }
        return try {
            // The extend string is parsed only on the first lookup; later keys read the cached
            // JSONObject.
            if (json.jsonObject == null) {
                json.jsonObject = JSONObject(extend)
            }
            // opt returns the raw value, so a key stored as a string or as a non-Int number yields
            // null and the caller's default applies.
            json.jsonObject?.opt(key) as? Int
        } catch (e: Exception) {
            null
        }
    }

    fun updateItems(categoryId: Int, list: List<AdBlockModel>?) {
        val items = ArrayList<Any>()

        var adGap = 5
        val adItems = ArrayList<Any>()
        list?.forEach {
            // Blocks whose extend has no Int categoryId count as category 1. If several blocks
            // match, the ads from all of them are collected, but adGap comes from the last one.
            val blockCategoryId = extendInt(it, "categoryId") ?: 1
            if (blockCategoryId == categoryId) {
                adGap = extendInt(it, "adGap") ?: 5
                it.adList?.forEach {
                    val extendBean =
                        if (it.extend.isNullOrEmpty()) {
                            null
                        } else {
                            try {
                                Gson().fromJson<ExtendBean>(
                                    it.extend,
                                    ExtendBeanTypeToken().type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }
                    // Ads whose extend is missing, unparsable or has a blank custom_layout become
                    // page ad items; the rest become banner items.
                    if (extendBean?.custom_layout.isNullOrBlank()) {
                        adItems.add(PageBinder.PageAdItem(it))
                    } else {
                        adItems.add(PageBannerBinder.BannerAdItem(it))
                    }
                }
            }
        }

        newsData.value?.let {
            it.forEachIndexed { index, item ->
                if(item.images.isNullOrEmpty() || item.images?.size != 3) {
                    items.add(NewsContentBinder.NewsItem(item))
                }else {
                    items.add(NewsContent3Binder.NewsItem(item))
                }
                // after every adGap news items, the next ad follows
                val count = index + 1
                // An adGap of 0 or below from the extend JSON turns ads off and keeps the modulo
                // from dividing by zero.
                if (adGap > 0 && count % adGap == 0) {
                    // With adGap 5, count 5 gives ad 0 and count 10 gives ad 1. Once adIndex
                    // passes the last collected ad, no more ads are inserted.
                    val adIndex = count / adGap - 1
                    if (adItems.size > adIndex && adIndex >= 0)
                        items.add(adItems[adIndex])
                }
            }
        }
        itemListData.value = items
    }

    /**
     * Gson target for an ad's extend JSON; only custom_layout is read, and it picks the ad item
     * type.
     */
    class ExtendBean {
        var custom_layout: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ExtendBean) return false

            if (custom_layout != other.custom_layout) return false

            return true
        }

        override fun hashCode(): Int {
            return custom_layout!!.hashCode()
        }

        override fun toString(): String {
            return "ExtendBean(custom_layout=$custom_layout)"
        }
    }
}
