/*
 * Binds a list entry holding a nullable NewsBean to the NewsBlockNewsContentBinding layout. It
 * sets the bean as the binding's data and makes a tap on the row open NewsDetailActivity. It works
 * the same way as News3Binder, except for the layout it inflates.
 */
package com.velviria.newsmodule.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.onClick
import com.velviria.newsmodule.bean.NewsBean
import com.velviria.newsmodule.databinding.NewsBlockNewsContentBinding
import com.velviria.newsmodule.ui.NewsDetailActivity

class NewsBinder : BaseBinder<NewsBinder.NewsItem, NewsBlockNewsContentBinding>() {

    class NewsItem(val bean: NewsBean?)

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): NewsBlockNewsContentBinding {
        /**
         * The row is inflated without being attached, because the list adds it to its parent
         * later.
         */
        return NewsBlockNewsContentBinding.inflate(inflater, parent, false)
    }

    override fun onBindViewHolder(
        binding: NewsBlockNewsContentBinding,
        item: NewsItem,
        holder: RecyclerHolder
    ) {
        val bean = item.bean
        binding.data = bean
        binding.root.onClick {
            // The click uses the bean captured in this bind, so a row that is later bound to
            // another item opens that item's page. A null bean sends null for both the title and
            // the URL.
            NewsDetailActivity.start(holder.context, bean?.title, bean?.static_html_url)
        }
    }
}
