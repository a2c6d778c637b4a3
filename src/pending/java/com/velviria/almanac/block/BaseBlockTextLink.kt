/*
 * Binds an AdBlockModel into a recycled two-line text-link row. It applies the model's dp margins,
 * reads the title and subtitle from the first ad's extend JSON, and sends clicks to the page
 * config's ad click listener. The parsed JSONObject is cached on the ad's AdJsonHolder, so the
 * title pass parses it and the subtitle pass reuses it. Because rows are reused, an empty ad list
 * resets both texts and the listener.
 */
package com.velviria.almanac.block

import android.view.LayoutInflater
import android.view.ViewGroup
import adjson.AdJsonHolder
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.databinding.BaseBinderBlockTextLinkBinding
import com.velviria.almanac.expansion.onClick
import dimens.SizeUtils
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.json.JSONObject

class BaseBlockTextLink(private val pageConfig: BCPageConfig) : BaseBinder<AdBlockModel, BaseBinderBlockTextLinkBinding>() {
    override fun bindData(binding: BaseBinderBlockTextLinkBinding, data: AdBlockModel, holder: RecyclerHolder) {
        // Assumes the root's layout params are MarginLayoutParams; any other type throws
        // ClassCastException here.
        val params: ViewGroup.MarginLayoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
                SizeUtils.dp2px(data.left),
                SizeUtils.dp2px(data.top),
                SizeUtils.dp2px(data.right),
                SizeUtils.dp2px(data.bottom)
        )
        // Assigning the params back makes the view request a layout so the new margins take
        // effect.
        binding.root.layoutParams = params

        // A null or empty ad list clears the row's texts and click handler, then returns early.
        val list: Collection<AdContentModel>? = data.adList
        if (list.isNullOrEmpty()) {
            binding.tvTitle.text = null
            binding.tvSubTitle.text = null
            binding.root.setOnClickListener(null)
            return
        }

        // Only the first ad is shown; the check above guarantees the list has one.
        val contentModel: AdContentModel = data.adList!![0]

        binding.tvTitle.text = contentModel.run {
            // The holder is created lazily so the parsed JSON can be cached on the content model
            // across binds.
            if (json == null) json = AdJsonHolder()

            json?.let {
                val extendText = extend
                if (!extendText.isNullOrEmpty()) {
                    try {
                        // Parses only once; later binds and the subtitle read reuse the cached
                        // object.
                        if (it.jsonObject == null) {
                            it.jsonObject = JSONObject(extendText)
                        }
                        // optString returns an empty string for a missing key, so the title shows
                        // empty rather than null.
                        return@run it.jsonObject?.optString("title")
                    } catch (e: Exception) {
                        // A malformed extend string falls through to the null return below;
                        // jsonObject stays null, so the next bind tries parsing again.
                        e.message
                    }
                }
            }

            return@run null
        }

        binding.tvSubTitle.text = contentModel.run {
            if (json == null) json = AdJsonHolder()

            json?.let {
                val extendText = extend
                if (!extendText.isNullOrEmpty()) {
                    try {
                        if (it.jsonObject == null) {
                            it.jsonObject = JSONObject(extendText)
                        }
                        // Same path as the title, but reading "subTitle", normally from the object
                        // cached during the title pass.
                        return@run it.jsonObject?.optString("subTitle")
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }

            return@run null
        }

        binding.root.onClick {
            // Position 0 matches the single ad shown; a null listener makes the click do nothing.
            pageConfig.adClickListener?.onClick(data, 0, contentModel)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): BaseBinderBlockTextLinkBinding {
        return BaseBinderBlockTextLinkBinding.inflate(inflater, parent, false)
    }
}
