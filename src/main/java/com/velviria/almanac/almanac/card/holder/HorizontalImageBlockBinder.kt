/*
 * Binds an AdBlockModel to a horizontally scrolling row of ad images through data binding.
 * createBinding attaches one BaseMultiTypeAdapter to each inflated layout and registers
 * AdImageBinder to draw AdContentModel. bindView hands the block to the layout and reads an
 * optional "more" label from the block's extend JSON string. It also routes child clicks to the
 * page config's adClickListener. After one successful parse, the JSONObject is cached on the
 * model's JsonHolder, and later binds of the same model reuse it.
 */
package com.velviria.almanac.almanac.card.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ad.binder.AdImageBinder
import app.almanac.adapter.ViewBindingAdapter2
import app.json.JsonHolder
import com.velviria.almanac.almanac.databinding.AlmanacBlockHorizontalImageBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

/**
 * 内容模块左右滑动布局
 */
class HorizontalImageBlockBinder(private val pageConfig: BCPageConfig) :
    ViewBindingAdapter2<AdBlockModel, AlmanacBlockHorizontalImageBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlmanacBlockHorizontalImageBinding {
        val binding = AlmanacBlockHorizontalImageBinding.inflate(inflater, parent, false)
        //设置内容适配器
        binding.adapter = BaseMultiTypeAdapter().apply {
            register(AdContentModel::class.java, AdImageBinder())
        }

        return binding
    }

    override fun bindView(
        binding: AlmanacBlockHorizontalImageBinding,
        data: AdBlockModel, holder: RecyclerHolder
    ) {

        binding.data = data

        //处理 block_more扩展
        if (data.json == null) data.json = JsonHolder()

        // Parsing happens only when extend is non-empty and nothing is cached yet. For example,
        // extend {"more":"All"} yields "All". A missing key, an empty extend, a non-string value
        // or a parse error all end in null, which clears moreText.
        val more: String? = data.json?.run {
            if (!TextUtils.isEmpty(data.extend)) {
                try {
                    if (this.data == null) this.data = JSONObject(data.extend)
                    return@run this.data?.opt("more") as String?
                } catch (e: Exception) {
                    e.message
                }
            }
            return@run null
        }

        binding.moreText = more

        // Inside the lambda, data is the outer block and data1 is the clicked child. The lambda is
        // replaced on each bind so that it refers to the block shown now.
        binding.adapter?.setOnChildItemClick { position, data1 ->
            pageConfig.adClickListener?.bindAdContent(
                data, position, data1 as AdContentModel
            )
        }

    }


}
