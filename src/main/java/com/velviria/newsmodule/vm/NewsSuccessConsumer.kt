/*
 * Handles a successful news-list response for NewsVM. It updates newsData, also caches exit tips
 * when the category is 1, and then marks loading as finished. The page number decides whether the
 * articles replace the current list or extend it.
 */
package com.velviria.newsmodule.vm

import androidx.core.util.Consumer

import com.velviria.almanac.base.bean.BaseHttpBean
import com.velviria.almanac.base.bean.HomeExitTip
import com.velviria.almanac.base.bean.ModuleBean
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.newsmodule.bean.NewsBeanList

import app.util3.KvStore

class NewsSuccessConsumer(val vm: NewsVM, private val id: Int) : Consumer<Any> {
    override fun accept(it: Any) {
        val bean = it as BaseHttpBean<NewsBeanList>
        // a page after the first (load-more) follows the articles already listed
        val more = (bean.data?.pager?.current_page ?: 1) > 1
        // A missing pager counts as page 1, so the list is replaced. For example, current_page 2
        // with 10 stored articles and 10 new ones gives 20.
        vm.newsData.value = if (more) vm.newsData.value.orEmpty() + bean.data?.list.orEmpty() else bean.data?.list
        if (id == 1) {
            val newsList = ArrayList<HomeExitTip>()
            bean.data?.list?.forEach {
                if (!it.title.isNullOrBlank()) {
                    val exitTip = HomeExitTip(
                        it.title ?: "",
                        "立即查看",
                        ModuleBean(it.static_html_url).toJsonString()
                    )
                    newsList.add(exitTip)
                }
            }
            KvStore.putValue("key_cache_news", newsList.toJsonString())
        }
        vm.loadingSuccess()
    }

}
