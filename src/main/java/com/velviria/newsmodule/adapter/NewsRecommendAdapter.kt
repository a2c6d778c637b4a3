/*
 * Binds recommended ad content into banner-style pages. Each page shows the same test count,
 * rating and description taken from the extend JSON as the list adapter does. Unlike that adapter
 * it takes no callback. A tap is routed through AdClickHandler using the item's contentType and
 * content.
 */
package com.velviria.newsmodule.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.newsmodule.bean.AdExtend
import com.velviria.newsmodule.databinding.NewsItemPageBannerBinding
import app.nav.AdClickHandler
import oms.mmc.repository.dto.model.AdContentModel

class NewsRecommendAdapter : BaseBindingAdapter<AdContentModel, NewsItemPageBannerBinding>() {


    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return NewsItemPageBannerBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: NewsItemPageBannerBinding,
        data: AdContentModel
    ) {
        binding.data = data
        // Missing extend, or extend that fails to parse, becomes null, and the texts below fall
        // back to zero counts and no description.
        val extend =
            if (data.extend.isNullOrEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson<AdExtend?>(
                        data.extend,
                        object : TypeToken<AdExtend?>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }
        binding.tvCount.text = "${extend?.peo ?: 0}人已测"
        binding.tvLikes.text = "${extend?.good ?: "0"}好评"
        binding.tvContent.text = extend?.desc

        binding.root.setOnClick {
            // A new handler is created for each tap, using the context of the row's holder.
            AdClickHandler().handleClick(holder.context, data.contentType, data.content)

        }


    }
}
