/*
 * Renders the shiYe section of a LiuNianData item as a title plus a nested list of titled
 * paragraphs. bindItem passes the section's dec entries to the adapter created with the binding,
 * then checks RecordModelCache.hasCalculation. With no calculation, the lock box is shown and the
 * list is limited to 200dp. Otherwise the lock box is hidden and the list wraps its content.
 */
package com.velviria.almanac.fate.holder.liuNian

import account.RecordModelCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.LiuNianDecX
import com.velviria.almanac.fate.databinding.FateHolderLiunianWealthBinding

class LiuNianBusinessHolder : BaseItemHolder<LiuNianData, FateHolderLiunianWealthBinding>() {
    override fun createBinding(parent: ViewGroup): FateHolderLiunianWealthBinding =
        FateHolderLiunianWealthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    // The decoration is added once, at inflation, so rebinding does not keep
                    // adding 12dp gaps.
                    vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f))
                    vRvContent.adapter = ContentAdapter()
                }

    override fun bindItem(holder: SelfRViewHolder<FateHolderLiunianWealthBinding>, item: LiuNianData, viewBinding: FateHolderLiunianWealthBinding) {
        // When shiYe is null the title is blank and the list receives null.
        viewBinding.vTvTitle.text = item.shiYe?.title ?: ""
        (viewBinding.vRvContent.adapter as ContentAdapter?)?.setDataList(item.shiYe?.dec?.toMutableList())

        if (!RecordModelCache.hasCalculation()) { // 没有计算结果
            // Both branches set visibility and height explicitly because the binding is reused
            // across items. Leaving either out would carry the previous item's lock state over.
            viewBinding.vLockBox.visibility = View.VISIBLE
            // Example: with no calculation, the list is fixed at dp2px(200f) pixels tall, however
            // many entries it has. Reassigning layoutParams, instead of only mutating them, makes
            // the view request a new layout.
            viewBinding.vRvContent.layoutParams = viewBinding.vRvContent.layoutParams.apply { height = dp2px(200f) }
        } else {
            viewBinding.vLockBox.visibility = View.GONE
            // WRAP_CONTENT undoes the 200dp limit set by any earlier locked bind.
            viewBinding.vRvContent.layoutParams = viewBinding.vRvContent.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        }
    }

    /**
     * Uses the same row layout as the other liuNian list, but each entry's dec is a single string
     * shown as plain text.
     */
    class ContentAdapter : BaseRvAdapter<LiuNianDecX>() {

        override fun getDefaultLayout(): Int = R.layout.fate_item_liunian
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) = Unit
        override fun onDataUpdate(holder: Bra, position: Int, any: LiuNianDecX) {
            // A null title or dec is shown as an empty string, so a recycled row never keeps the
            // previous row's text.
            holder.getTextView(R.id.vTvTitle).text = any.title ?: ""
            holder.getTextView(R.id.vTvContent).text = any.dec ?: ""
        }
    }
}
