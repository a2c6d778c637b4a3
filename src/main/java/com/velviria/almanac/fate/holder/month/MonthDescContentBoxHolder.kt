/*
 * Binds a month description section whose body is an inner list of sub-entries. Two maps keyed by
 * adapter position hold one ChildAdapter per position and the sub-entry list for that position. On
 * each bind the position's adapter is reattached to the row's RecyclerView. item.dec is copied in
 * only on the first bind of a position, so the list cached then is what that position keeps.
 * ChildAdapter fills each sub-entry's title, suffix and joined content, and hides the title box
 * when there is no title.
 */
package com.velviria.almanac.fate.holder.month

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.ext.joinLines
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.MonthDescDec
import com.velviria.almanac.fate.bean.MonthDescDecX
import com.velviria.almanac.fate.databinding.FateHolderMonthDescContentBinding
import java.util.HashMap
import com.velviria.almanac.base.baserainadapter.BaseRainBinder
import oms.mmc.fast.multitype.RViewHolder

class MonthDescContentBoxHolder : BaseRainBinder<MonthDescDec, FateHolderMonthDescContentBinding>() {

    override fun getLayoutRes(): Int = R.layout.fate_holder_month_desc_content

    // Child data and adapters are cached per adapter position
    private val childDataMap = hashMapOf<Int, List<MonthDescDecX>>()
    private val childAdapters = hashMapOf<Int, ChildAdapter>()

    override fun bindItem(binding: FateHolderMonthDescContentBinding?, item: MonthDescDec, holder: RViewHolder) {
        val childContentList = item.dec

        // The lookup uses the row's current adapter position, so a recycled row takes whatever
        // adapter belongs to its new position.
        if (childAdapters[holder.adapterPosition] != null) {
            holder.getView<RecyclerView>(R.id.vRvContent).adapter = childAdapters[holder.adapterPosition]
        } else {
            childAdapters[holder.adapterPosition] = ChildAdapter()
            holder.getView<RecyclerView>(R.id.vRvContent).adapter = childAdapters[holder.adapterPosition]
        }

        if (childDataMap[holder.adapterPosition] == null) {
            // A null dec gives an empty list. That list is still cached, so the position is not
            // loaded again.
            val dataList = arrayListOf<MonthDescDecX>().also {
                it.addAll(childContentList ?: arrayListOf())
            }
            childDataMap[holder.adapterPosition] = dataList
            // Data reaches the adapter only here, on the position's first bind.
            childAdapters[holder.adapterPosition]?.addItemIfEmpty(dataList)
        }

        // The bean is set on every bind, even when the cached child list is reused.
        binding?.bean = item
    }

    class ChildAdapter : BaseRvAdapter<MonthDescDecX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_holder_month_desc_sub_content

        override fun onDataUpdate(holder: Bra, position: Int, any: MonthDescDecX) {
            holder.getTextView(R.id.vTvTitle).text = any.title ?: ""
            holder.getTextView(R.id.vTvTag).text = any.titleSuffix ?: ""
            // The dec list goes through joinLines with a newline separator; a null dec sets null
            // text.
            holder.getTextView(R.id.vTvContent).text = any.dec?.joinLines("\n")

            // A null or empty title hides the whole title box. Otherwise the box is made visible
            // again, which undoes a hide left on a recycled row.
            if (any.title.isNullOrEmpty()) holder.getLinearLayout(R.id.vLlTitleBox).visibility = View.GONE else holder.getLinearLayout(R.id.vLlTitleBox).visibility = View.VISIBLE
        }

    }
}
