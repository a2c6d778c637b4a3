/*
 * Binds a list entry that holds a nullable NewsBean to the NewsBlockNewsContent3Binding layout by
 * setting the binding's data variable, and opens NewsDetailActivity with the entry's title and
 * static_html_url when the row is tapped.
 */
package com.velviria.newsmodule.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.onClick
import com.velviria.newsmodule.bean.NewsBean
import com.velviria.newsmodule.databinding.NewsBlockNewsContent3Binding
import com.velviria.newsmodule.ui.NewsDetailActivity

class News3Binder : BaseBinder<News3Binder.News3Item, NewsBlockNewsContent3Binding>() {

    class News3Item(val bean: NewsBean?)

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup): NewsBlockNewsContent3Binding {
        /**
         * Passing false for attachToRoot leaves adding the row to its parent to the list.
         */
        return NewsBlockNewsContent3Binding.inflate(inflater, parent, false)
    }

    override fun onBindViewHolder(
        binding: NewsBlockNewsContent3Binding,
        item: News3Item,
        holder: RecyclerHolder
    ) {
        val bean = item.bean
        binding.data = bean
        binding.root.onClick {
            // The lambda captures the bean from this bind. If the bean is null, both the title and
            // the URL passed on are null.
            NewsDetailActivity.start(holder.context, bean?.title, bean?.static_html_url)
        }
    }
}
