/*
 * Fills a card from the zongYun section of a LiuNianData, where each dec entry holds its own list.
 * The first entry's strings become the tag text. The second entry's first number drives a progress
 * bar out of 6. The third entry's strings, joined with blank lines, become the description. When
 * RecordModelCache reports no calculation, a lock overlay is shown and the content height is
 * fixed.
 */
package com.velviria.almanac.fate.holder.liuNian

import account.RecordModelCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateHolderLiunianWholeBinding

class LiuNianWholeHolder : BaseItemHolder<LiuNianData, FateHolderLiunianWholeBinding>() {
    override fun bindItem(
        holder: BaseItemHolder.SelfRViewHolder<FateHolderLiunianWholeBinding>,
        item: LiuNianData,
        binding: FateHolderLiunianWholeBinding
    ) {
        // Falls back to an empty list so a null zongYun or dec skips the tag instead of throwing.
        val dec = item.zongYun?.dec ?: listOf()
        if (dec.isNotEmpty()) {
            binding.vTvTag.text = (item.zongYun?.dec!![0].dec as MutableList<String>?)?.let { StringUtil.joinStrings(it, "\n") }
        }
        binding.vTvTitle.text = item.zongYun?.title ?: ""
        // Progress needs a second entry; for example, a first value of 4 shows as 4 of a maximum
        // of 6.
        if ((item.zongYun?.dec ?: listOf()).size >= 2) {
            binding.vProgress.setProgressAndMax(
                (item.zongYun!!.dec!![1].dec as MutableList<Number>?)!![0].toFloat(), 6f
            )
        }
        // Cleared before the checks below so a rebound view does not keep an earlier item's
        // description when the third entry is missing or empty.
        binding.vTvDesc.text = ""
        if ((item.zongYun?.dec?.size ?: 0) >= 3) {
            val descAry = item.zongYun?.dec?.get(2)?.dec
            if (descAry is List<*> && descAry.isNotEmpty()) {
                // Only the first element's type is checked before the whole list is treated as
                // strings.
                if (descAry[0] is String) {
                    binding.vTvDesc.text = (descAry as List<String>).joinLines("\n\n")
                }
            }
        }
        // Both branches set visibility and height, so a view bound earlier in the other state is
        // fully switched over.
        if (!RecordModelCache.hasCalculation()) {
            binding.vLockBox.visibility = View.VISIBLE
            //锁住时固定内容高度
            val params = binding.vLlBox.layoutParams
            params.height = 230f.dp2px()
            binding.vLlBox.layoutParams = params
        } else {
            binding.vLockBox.visibility = View.GONE
            //不锁时高度自适应
            val params = binding.vLlBox.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.vLlBox.layoutParams = params
        }
    }

    override fun createBinding(parent: ViewGroup): FateHolderLiunianWholeBinding {
        return FateHolderLiunianWholeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
