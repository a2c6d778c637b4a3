/*
 * Binds ad content items into list rows. Each row shows the item through data binding, plus a test
 * count, a rating and a description parsed from the item's JSON extend field. Tapping a row passes
 * the item back to the caller's itemClick callback. The JSON is parsed again on every bind, with
 * no caching.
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
import com.velviria.newsmodule.databinding.KaiyunAdapterListBinding
import oms.mmc.repository.dto.model.AdContentModel

class KaiYunListAdapter(val itemClick: (content: AdContentModel) -> Unit) :
    BaseBindingAdapter<AdContentModel, KaiyunAdapterListBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return KaiyunAdapterListBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: KaiyunAdapterListBinding,
        data: AdContentModel
    ) {
        binding.data = data
        // A null or empty extend, or JSON that fails to parse, gives null, so the row falls back
        // to defaults instead of crashing.
        val extend =
            if (data.extend.isNullOrEmpty()) {
                null
            } else {
                try {
                    Gson().fromJson<AdExtend?>(
                        data.extend,
                        object : TypeToken<AdExtend>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            }
        // Without extend the row shows "0人已测" and "0好评". A null desc clears any description left
        // over from a recycled row.
        binding.tvCount.text = "${extend?.peo ?: 0}人已测"
        binding.tvLikes.text = "${extend?.good ?: "0"}好评"
        binding.tvContent.text = extend?.desc

        binding.root.setOnClick {
            itemClick.invoke(data)
        }
    }
}
