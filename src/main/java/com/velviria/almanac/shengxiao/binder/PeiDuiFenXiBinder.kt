/*
 * Renders a pairing-analysis card as a nested RecyclerView of PeiDuiDec rows, each showing a
 * title, its description lines joined by newlines, and a star mark. createBinding inflates the
 * card and attaches one PeiDuiFenXiItemAdapter to rvDec. bindView then passes each
 * PeiDuiFenXiData's list to that same adapter, so createBinding must have run on a binding before
 * bindView uses it.
 */
package com.velviria.almanac.shengxiao.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiFenxiBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiFenxiItemBinding

/**
 * 描述: 配对分析
 */
class PeiDuiFenXiBinder : ViewBindingAdapter2<PeiDuiFenXiBinder.PeiDuiFenXiData, ShengxiaoPeiduiFenxiBinding>() {

    override fun bindView(
        binding: ShengxiaoPeiduiFenxiBinding,
        item: PeiDuiFenXiData,
        holder: RecyclerHolder
    ) {
        // bindView reuses the adapter attached in createBinding. The nullable cast with a safe
        // call skips the reset when rvDec has no adapter.
        val dec = item.decs
        (binding.rvDec.adapter as PeiDuiFenXiItemAdapter?)?.resetNotify(dec)
        // 只添加一次分割线，避免重复绑定时叠加
        if (binding.rvDec.itemDecorationCount == 0) {
            binding.rvDec.addItemDecoration(
                LinearDecoration().setSizeDp(0.5f)
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoPeiduiFenxiBinding {
        return ShengxiaoPeiduiFenxiBinding.inflate(inflater, parent, false).apply {
            rvDec.adapter = PeiDuiFenXiItemAdapter()
        }
    }

    /**
     * Holds the rows for one card. A null list is handed to the item adapter as it is.
     */
    class PeiDuiFenXiData(val decs: List<ShengXiaoYunShi.PeiDuiDec>? = null)

    /**
     * 描述 配对分析
     */
    class PeiDuiFenXiItemAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.PeiDuiDec, ShengxiaoPeiduiFenxiItemBinding>() {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoPeiduiFenxiItemBinding,
            data: ShengXiaoYunShi.PeiDuiDec
        ) {
            // A null title is shown as empty text, so a recycled row never keeps the previous
            // row's title.
            binding.tvTitle.text = data.title ?: ""
            binding.tvDesc.text = data.dec.joinStrings("\n")

            // The star mark is half the score, and a missing score counts as 0. For example, a
            // score of 7 gives 3.5 and a score of 10 gives 5.0.
            binding.starScore.setMark(0.5f * (data.score ?: 0))

        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoPeiduiFenxiItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

    }

}
