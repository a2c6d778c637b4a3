/*
 * Renders one ad block as a titled section with a nested list of its ads. createBinding inflates
 * the section and installs a RecommendAdapter on rvList once. bindView sets the title, visibility
 * and more link, then hands the block's adList to that same adapter. Each row decodes its extend
 * JSON into AdExtend for the count, likes and description labels, and a row tap opens the ad
 * through AdClickHandler.
 */
package com.velviria.newsmodule.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.nav.AdClickHandler
import com.google.gson.Gson
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.newsmodule.bean.AdExtend
import com.velviria.newsmodule.databinding.NewsBinderHotRecommendBinding
import com.velviria.newsmodule.databinding.NewsItemRecommendBinding
import com.velviria.newsmodule.ui.KaiYunActivity
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 热门推荐
 * AdBlockModel
 */
class HotRecommendBinder :
    ViewBindingAdapter2<HotRecommendBinder.HotBlockItem, NewsBinderHotRecommendBinding>() {

    /**
     * Wraps one AdBlockModel; its adList may be null.
     */
    class HotBlockItem(val adBlock: AdBlockModel)


    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ): NewsBinderHotRecommendBinding {

        /**
         * attachToRoot is false, and the adapter is set only here, then reused on every bind.
         */
        return NewsBinderHotRecommendBinding.inflate(inflater, parent, false).apply {
            rvList.adapter = RecommendAdapter()
        }
    }

    override fun bindView(
        binding: NewsBinderHotRecommendBinding, data: HotBlockItem, holder: RecyclerHolder
    ) {
        // A null or empty adList hides the whole section, but the title and list are still bound.
        binding.root.visibility = if (data.adBlock.adList.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTitle.text = data.adBlock.title
        binding.tvMore.setOnClick {
            onMoreClicked(holder, it)
        }
        // This cast holds only because createBinding installed a RecommendAdapter; changing that
        // adapter type breaks it at runtime.
        val adapter = binding.rvList.adapter as RecommendAdapter
        // toList passes the adapter a new list rather than the block's own list.
        adapter.resetNotify(data.adBlock.adList?.toList())

    }

    /**
     * Ignores the block and the clicked view, and always opens KaiYunActivity.
     */
    private fun onMoreClicked(holder: RecyclerHolder, it: View) {
        KaiYunActivity.start(holder.context)
    }

    inner class RecommendAdapter : BaseBindingAdapter<AdContentModel, NewsItemRecommendBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return NewsItemRecommendBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: NewsItemRecommendBinding,
            data: AdContentModel
        ) {
            binding.data = data
            // A missing, empty or unparseable extend yields null instead of throwing, so the
            // labels below fall back to 0 and null.
            val adExtend = try {
                if (!data.extend.isNullOrEmpty()) {
                    Gson().fromJson<AdExtend>(data.extend, AdExtendTypeToken().type)
                } else null
            } catch (e: Exception) {
                null
            }
            binding.tvCount.text = "${adExtend?.peo ?: 0}人已测"
            binding.tvLikes.text = "${adExtend?.good ?: 0}好评"
            binding.tvContent.text = adExtend?.desc

            binding.root.setOnClick {
                AdClickHandler().open(holder.context, data.contentType, data.content)
            }

        }
    }

}
