/*
 * Binds a fortune plugin bean into a list of today's luck tips, where each row shows a title with
 * its value highlighted and an analysis text. The binder owns one KaiyunAdapter and one tips list,
 * and every view it binds shares them. The list is filled from the first non-empty tips, and later
 * binds only update the adapter's bean.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FortunePluginBean
import com.velviria.almanac.fate.bean.FortuneTodayTip
import com.velviria.almanac.fate.databinding.FateHolderTodayKaiyunBinding
import com.textutils.textview.view.SuperTextView
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fast.multitype.ItemViewBinder

class TodayFateKaiYunHolder : ItemViewBinder<FortunePluginBean, FateHolderTodayKaiyunBinding>() {

    private val kaiyunAdapter = KaiyunAdapter()
    private val tips = mutableListOf<FortuneTodayTip>()

    override fun setView(): Int = R.layout.fate_holder_today_kaiyun

    override fun onBindViewHolder(dataBinding: FateHolderTodayKaiyunBinding?, item: FortunePluginBean, holder: RViewHolder) {
        holder.getView<RecyclerView>(R.id.vRvKaiYunList).adapter = kaiyunAdapter
        val data = item.data
        data?.today?.tips?.let {
            // 列表只填充一次
            if (tips.isEmpty()) {
                tips.addAll(it)
                kaiyunAdapter.addItemList(tips)
            }
            kaiyunAdapter.bean = item
        }
    }

    class KaiyunAdapter : BaseRvAdapter<FortuneTodayTip>() {
        var bean: FortunePluginBean? = null
        override fun getDefaultLayout(): Int = R.layout.fate_item_kaiyun

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {}

        /**
         * The title is first set alone, then its compound drawables are cleared, and then it is
         * overwritten as the title, a full-width colon and the value.
         */
        override fun onDataUpdate(holder: Bra, type: Int, any: FortuneTodayTip) {
            holder.getTextView(R.id.vTvTitle).text = any.title
            holder.getTextView(R.id.vTvContent).text = any.analysis

            holder.getTextView(R.id.vTvTitle).setCompoundDrawables(null, null, null, null)
            val tvTitle = holder.getView<SuperTextView>(R.id.vTvTitle)
            tvTitle.text = any.title + "：" + any.value
            // Types 0 to 4 colour the value span, with 0 and 3 sharing the same red; any other
            // type leaves the span uncoloured.
            when (type) {
                0 -> {
                    tvTitle.setSpanColorStr(Color.parseColor("#E04F4C"), any.value)
                }
                1 -> {
                    tvTitle.setSpanColorStr(Color.parseColor("#6A54DF"), any.value)
                }
                2 -> {
                    tvTitle.setSpanColorStr(Color.parseColor("#557BD4"), any.value)
                }
                3 -> {
                    tvTitle.setSpanColorStr(Color.parseColor("#E04F4C"), any.value)
                }
                4 -> {
                    tvTitle.setSpanColorStr(Color.parseColor("#E9AA6B"), any.value)
                }
            }
        }
    }
}
