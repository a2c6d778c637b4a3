/*
 * Binds one NewsBean into a data-bound layout. A tap on the row opens NewsDetailActivity with the
 * article's title and static_html_url.
 */
package com.velviria.newsmodule.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.newsmodule.bean.NewsBean
import com.velviria.newsmodule.databinding.NewsBlockNewsContent3Binding
import com.velviria.newsmodule.ui.NewsDetailActivity

class NewsContent3Binder :
    ViewBindingAdapter2<NewsContent3Binder.NewsItem, NewsBlockNewsContent3Binding>() {
    /**
     * bean may be null; the layout then receives null, and a tap still opens the detail page with
     * a null title and url.
     */
    class NewsItem(val bean: NewsBean?)

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): NewsBlockNewsContent3Binding {
        return NewsBlockNewsContent3Binding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: NewsBlockNewsContent3Binding, item: NewsItem, holder: RecyclerHolder
    ) {
        val data = item.bean
        binding.data = data
        binding.root.setOnClick {
            onNewsClicked(holder, data, it)
        }
    }

    /**
     * Reads title and url with ?. so a null bean gives nulls rather than throwing.
     */
    private fun onNewsClicked(holder: RecyclerHolder, data: NewsBean?, it: View) {
        //跳转到新闻详情页
        NewsDetailActivity.start(holder.context, data?.title, data?.static_html_url)
    }
}
