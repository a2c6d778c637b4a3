/*
 * Shows the children section of a parent report. The outer holder either shows an add view when
 * there is no younger data or lists each child in a nested list. Each child row shows its
 * wuXingCount entries twice, as a text-and-icon list and as a circle chart. Before the child row
 * holders are registered, setParent gives them the whole ParentData, so every row can bind it as
 * all. The nested RAdapter lives in a field and carries over from one bind to the next.
 */
package com.velviria.almanac.fate.holder.parent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ParentChildData
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.bean.WuXingCount
import com.velviria.almanac.fate.databinding.FateHolderParentChildBinding
import com.velviria.almanac.fate.databinding.FateHolderParentChildItemBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.ImageLoadUtils
import oms.mmc.fast.multitype.RAdapter

class ParentChildHolder : BaseItemHolder<ParentData, FateHolderParentChildBinding>() {

    /**
     * Held across binds. The first bind fills it, and any bind with younger data replaces it.
     */
    private var childAdapter: RAdapter? = null

    override fun createBinding(parent: ViewGroup): FateHolderParentChildBinding =
        FateHolderParentChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindItem(
        holder: SelfRViewHolder<FateHolderParentChildBinding>,
        item: ParentData,
        viewBinding: FateHolderParentChildBinding
    ) {

        // Runs only on the first bind. It registers one ParentChildItemHolder per child, all under
        // the ParentChildData key, so three children mean three register calls for the same class.
        if (childAdapter == null) {
            childAdapter = RAdapter()
            val data = item.younger?.childData ?: ArrayList()
            for (it in data) {
                val holder = ParentChildItemHolder()
                holder.setParent(item)
                childAdapter!!.register(ParentChildData::class.java, holder)
            }
            childAdapter!!.items = item.younger?.childData ?: ArrayList()
        }

        // Attaches whatever adapter the field holds. When younger is null, the hidden list keeps
        // the adapter from an earlier bind.
        viewBinding.vRvList.adapter = childAdapter

        // With no younger data, the add view takes the list's place.
        if (item.younger == null) {
            viewBinding.vAdd.visibility = View.VISIBLE
            viewBinding.vRvList.visibility = View.GONE
        } else {
            viewBinding.vAdd.visibility = View.GONE
            viewBinding.vRvList.visibility = View.VISIBLE

            // With younger data, a fresh adapter is built from the current item on every bind, so
            // the rows follow this item and not the first one bound.
            childAdapter = RAdapter()
            val data = item.younger?.childData ?: ArrayList()
            for (it in data) {
                val holder = ParentChildItemHolder()
                holder.setParent(item)
                childAdapter!!.register(ParentChildData::class.java, holder)
            }
            viewBinding.vRvList.adapter = childAdapter
            childAdapter!!.items = item.younger?.childData ?: ArrayList()
        }
    }

    /**
     * Binds one child: the child as bean, the shared ParentData as all, and the child's
     * wuXingCount list to both the value list and the circle chart.
     */
    class ParentChildItemHolder : BaseItemHolder<ParentChildData, FateHolderParentChildItemBinding>() {

        /**
         * Stays null until setParent runs. If bindItem runs before that, the layout's all receives
         * null.
         */
        private var parent: ParentData? = null

        override fun createBinding(parent: ViewGroup): FateHolderParentChildItemBinding =
            FateHolderParentChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        override fun bindItem(
            holder: SelfRViewHolder<FateHolderParentChildItemBinding>,
            item: ParentChildData,
            viewBinding: FateHolderParentChildItemBinding
        ) {
            viewBinding.bean = item
            viewBinding.all = parent
            // Each child's row gets its own adapter, so it shows that child's values.
            val wuXingAdapter = WuXingAdapter()
            wuXingAdapter.addItemIfEmpty(item.relativePan?.wuXingCount?.toList() ?: arrayListOf())
            viewBinding.vRvWuXingValue.adapter = wuXingAdapter

            val cirDatas = arrayListOf<CirclePercentageView.CirclePercentageData>()
            val wuXingCount = item.relativePan?.wuXingCount ?: arrayListOf()
            for (it in wuXingCount) {
                // A null count is drawn as 0.0. Each color string goes through Color.parseColor,
                // which throws IllegalArgumentException on text it cannot parse.
                cirDatas.add(CirclePercentageView.CirclePercentageData(it.count ?: 0.0, Color.parseColor(it.color)))
            }
            // All counts are measured against a maximum of 1.0.
            viewBinding.vCirclePerentage.maxValue = 1.0
            viewBinding.vCirclePerentage.setCirclePercentageData(cirDatas)
        }

        fun setParent(parent: ParentData) {
            this.parent = parent
        }
    }

    /**
     * Renders each WuXingCount with the default layout only, because addTypeMap registers no extra
     * types.
     */
    class WuXingAdapter : BaseRvAdapter<WuXingCount>() {

        override fun getDefaultLayout(): Int = R.layout.fate_item_business_wuxing_value

        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun onDataUpdate(holder: Bra, position: Int, any: WuXingCount) {
            // Kotlin string templates print null when value or percent is missing.
            holder.getTextView(R.id.vTvContent).text = "${any.value}：${any.percent}"
            // A null img is passed on as an empty string.
            ImageLoadUtils.loadResourceInto(
                any.img ?: "",
                holder.getImageView(R.id.vImageWuXingValue)
            )
        }
    }
}
