/*
 * Renders a pairing strengths-and-weaknesses card whose nested rvDec lists PeiDuiDec entries.
 * createBinding inflates the card and attaches a single PeiDuiGBItemAdapter. bindView passes the
 * data's decs list to that adapter on every bind. Each row shows its title between dashes, a
 * background that depends on whether the title marks a strength, and its description lines joined
 * by newlines.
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
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiGbBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPeiduiGbItemBinding

/**
 * 描述: 生肖配对 优点缺点
 */
class PeiDuiGoodBadBinder : ViewBindingAdapter2<PeiDuiGoodBadBinder.PeiDuiGoodBadData, ShengxiaoPeiduiGbBinding>(){

    /**
     * 优点 缺点
     */
    class PeiDuiGoodBadData(
        /**
         * 优点 缺点 item
         */
        val decs: List<ShengXiaoYunShi.PeiDuiDec>? = null
    )

    override fun bindView(
        binding: ShengxiaoPeiduiGbBinding,
        item: PeiDuiGoodBadData,
        holder: RecyclerHolder
    ) {
        /**
         * Relies on the adapter attached in createBinding. The nullable cast with a safe call does
         * nothing when rvDec has no adapter.
         */
        val dec = item.decs
        (binding.rvDec.adapter as PeiDuiGBItemAdapter?)?.resetNotify(dec)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ShengxiaoPeiduiGbBinding {
        return ShengxiaoPeiduiGbBinding.inflate(inflater, parent, false).apply {
            rvDec.adapter = PeiDuiGBItemAdapter()
        }
    }

    /**
     * 优点 缺点 item
     */
    class PeiDuiGBItemAdapter :
        BaseBindingAdapter<ShengXiaoYunShi.PeiDuiDec, ShengxiaoPeiduiGbItemBinding>() {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: ShengxiaoPeiduiGbItemBinding,
            data: ShengXiaoYunShi.PeiDuiDec
        ) {
            // The dashes appear even without a title: "优点" becomes "-优点-" and a null title becomes
            // "--".
            binding.tvTitle.text = "-${data.title ?: ""}-"
            // Titles starting with either the traditional or the simplified form of 优点 get
            // shengxiao_bg_e04f4c_r4. All other titles, including a null one, get
            // shengxiao_bg_666_r4. Both branches set a background, so a recycled row never keeps
            // the previous one.
            if (data.title?.startsWith("優點") == true || data.title?.startsWith("优点") == true) {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_e04f4c_r4)
            } else {
                binding.tvTitle.setBackgroundResource(R.drawable.shengxiao_bg_666_r4)
            }
            binding.tvDesc.text = data.dec.joinStrings("\n")
        }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return ShengxiaoPeiduiGbItemBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }
}
