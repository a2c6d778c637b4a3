/*
 * Binds one AdContentModel into the page item layout and fills the count, likes and description
 * from its decoded extend JSON. A tap opens the ad via AdClickHandler.
 */
package com.velviria.newsmodule.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.nav.AdClickHandler
import com.google.gson.Gson
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.newsmodule.bean.AdExtend
import com.velviria.newsmodule.databinding.NewsItemPageBinding
import oms.mmc.repository.dto.model.AdContentModel

class PageBinder :
    ViewBindingAdapter2<PageBinder.PageAdItem, NewsItemPageBinding>() {
    /**
     * Holds the AdContentModel bound by this binder.
     */
    class PageAdItem(val adContent: AdContentModel)

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): NewsItemPageBinding {
        return NewsItemPageBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: NewsItemPageBinding, item: PageAdItem, holder: RecyclerHolder
    ) {
        val data = item.adContent
        binding.data = data

        // Uses PageAdExtendTypeToken for the AdExtend type. A null, empty or malformed extend ends
        // as null instead of an exception, so the labels use their fallbacks.
        val adExtend = try {
            if (!data.extend.isNullOrEmpty()) {
                Gson().fromJson<AdExtend>(data.extend, PageAdExtendTypeToken().type)
            } else null
        } catch (e: Exception) {
            null
        }

        //bind data
        binding.tvCount.text = "${adExtend?.peo ?: 0}人已测"
        // Without a parsed extend, count and likes read 0 and tvContent is set to null.
        binding.tvLikes.text = "${adExtend?.good ?: 0}好评"
        binding.tvContent.text = adExtend?.desc

        binding.root.setOnClick {
            onAdClicked(holder, data, it)
        }
    }

    /**
     * Creates a new AdClickHandler for each tap and passes contentType and content unchanged.
     */
    private fun onAdClicked(holder: RecyclerHolder, data: AdContentModel, it: View) {
        AdClickHandler().open(holder.context, data.contentType, data.content)
    }
}
