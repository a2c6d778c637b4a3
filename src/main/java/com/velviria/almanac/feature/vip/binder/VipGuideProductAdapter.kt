/*
 * Lists VIP products as selectable rows, giving position 0 its own layout and every other position
 * a shared one. A single selected index drives the selected state of each row's views. Tapping a
 * row moves the selection and redraws the whole list. The product is reported to the caller only
 * when the tap changes the selection.
 */
package com.velviria.almanac.feature.vip.binder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipBinderGuideProduct1Binding
import com.velviria.almanac.feature.databinding.VipBinderGuideProductBinding
import com.velviria.almanac.feature.vip.bean.VipProduct

class VipGuideProductAdapter(private val onItemClick: (VipProduct) -> Unit) :
    BaseBindingAdapter<VipProduct, VipBinderGuideProductBinding>() {

    //选择的position
    var currentSelect: Int = 0
        set(value) {
            // Setting it, from outside or from a row tap, rebinds every row through
            // notifyDataSetChanged, so only the row at this index shows as selected; it starts at
            // 0, so the first product is selected before any tap.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // Position 0 gets view type 1 and thus the VipBinderGuideProduct1Binding layout in
        // onCreateViewBinding; every other position gets type 0.
        return if (position == 0) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == 1) {
            VipBinderGuideProduct1Binding.inflate(parent.getLayoutInflater(), parent, false)
        } else {
            VipBinderGuideProductBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val item = getData(position)
        if (getItemViewType(position) == 1) {
            val viewBinding = holder.binding as VipBinderGuideProduct1Binding
            viewBinding.setData(item)
            holder.itemView.isSelected = currentSelect == position
            holder.getView<TextView>(R.id.tvName).isSelected = currentSelect == position
            holder.getView<ImageView>(R.id.ivCheck).isSelected = currentSelect == position
            holder.itemView.setOnClick {
                currentSelect = position
                // The rebind requested by the setter runs on a later layout pass, so isSelected
                // still holds the state from the last bind: a tap on the row that was already
                // selected stops here, while a tap on another row calls onItemClick.
                if (holder.itemView.isSelected) {
                    return@setOnClick
                }
                onItemClick.invoke(item)
            }
        } else {
            val viewBinding = holder.binding as VipBinderGuideProductBinding
            viewBinding.setData(item)
            holder.itemView.isSelected = currentSelect == position
            holder.getView<TextView>(R.id.tvName).isSelected = currentSelect == position
            // Only this layout also toggles tvPayDesc.
            holder.getView<TextView>(R.id.tvPayDesc).isSelected = currentSelect == position
            holder.getView<ImageView>(R.id.ivCheck).isSelected = currentSelect == position
            holder.itemView.setOnClick {
                currentSelect = position
                if (holder.itemView.isSelected) {
                    return@setOnClick
                }
                onItemClick.invoke(item)
            }
        }
    }
}
