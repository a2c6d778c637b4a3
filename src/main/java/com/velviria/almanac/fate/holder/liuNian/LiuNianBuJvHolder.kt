/*
 * Renders one section of a LiuNianData item: a title, remark text, and a nested list with one row
 * per content entry. createBinding builds that nested list once, with its spacing and adapter,
 * when the binding is inflated. Each call to bindItem fills the header views and passes the
 * section's contentList to the nested adapter.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianContent
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateHolderLiunianBujvBinding

class LiuNianBuJvHolder : BaseItemHolder<LiuNianData, FateHolderLiunianBujvBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderLiunianBujvBinding =
        FateHolderLiunianBujvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    // The decoration is added once, at inflation. Adding it in bindItem would
                    // stack another 15dp gap on every rebind.
                    vRvContent.addItemDecoration(LinearDecoration().setSizeDp(15f))
                    vRvContent.adapter = ContentAdapter()
                }

    override fun bindItem(holder: SelfRViewHolder<FateHolderLiunianBujvBinding>, item: LiuNianData, viewBinding: FateHolderLiunianBujvBinding) {
        viewBinding.bean = item
        viewBinding.vTvTitle.text = item.liuNianJiaJuBuJu?.title ?: ""
        // If liuNianJiaJuBuJu or its remark is null, the text becomes null. That clears any
        // remarks left from an item bound earlier.
        viewBinding.vTvRemarks.text = item.liuNianJiaJuBuJu?.remark?.joinLines("\n")
        (viewBinding.vRvContent.adapter as ContentAdapter?)?.setDataList(item.liuNianJiaJuBuJu?.contentList?.toMutableList())
    }

    class ContentAdapter : BaseRvAdapter<LiuNianContent>() {

        override fun getDefaultLayout(): Int = R.layout.fate_item_liunian
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) = Unit
        override fun onDataUpdate(holder: Bra, position: Int, any: LiuNianContent) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            // Entries are separated by two HTML line breaks because fromHtml collapses plain
            // newlines. The result is styled text rather than raw markup.
            holder.getTextView(R.id.vTvContent).text = Html.fromHtml(any.dec?.joinLines("<br><br>"))
        }
    }
}
