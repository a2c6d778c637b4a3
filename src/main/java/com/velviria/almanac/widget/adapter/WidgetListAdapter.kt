/*
 * Builds the rows of a widget picker list, where each row shows a decoded widget icon and its
 * name, and its select control hands the row's WidgetBean to the itemClick callback. The size
 * passed at construction sets two things. It fixes the icon frame chosen when a row view is
 * created, and it fixes the rounded-border background chosen when the row is bound, so all rows of
 * one adapter share one shape.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcItemWidgetListBinding
import common.DimenUtils

/**
 * Description：widget添加适配器
 */
class WidgetListAdapter(val size: Int, val itemClick: (widgetBean: WidgetBean) -> Unit) :
    BaseBindingAdapter<WidgetBean, AlcItemWidgetListBinding>() {
    /**
     * The image size is set once per inflated view rather than on every bind, since size is fixed
     * for the adapter. For example, size 3 gives a 77 × 105 dp portrait frame, and any size other
     * than 2, 3 or 4 falls back to 70 × 70 dp.
     */
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val binding = AlcItemWidgetListBinding.inflate(parent.layoutInflater, parent, false)
        binding.ivImage.layoutParams = when(size){
            2->{
                LinearLayout.LayoutParams(
                    DimenUtils.instance.dipToPx(150),
                    DimenUtils.instance.dipToPx(70))
            }
            3->{
                LinearLayout.LayoutParams(
                    DimenUtils.instance.dipToPx(77),
                    DimenUtils.instance.dipToPx(105))
            }
            4->{
                LinearLayout.LayoutParams(
                    DimenUtils.instance.dipToPx(100),
                    DimenUtils.instance.dipToPx(100))
            }
            else->{
                LinearLayout.LayoutParams(
                    DimenUtils.instance.dipToPx(70),
                    DimenUtils.instance.dipToPx(70))
            }
        }
        return binding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcItemWidgetListBinding,
        data: WidgetBean
    ) {
        // A type containing "gj_mylq" takes the r20 border whatever the size. Otherwise sizes 4
        // and 2 use r8 and all others use r12. A null type fails the == true check and falls
        // through to the size rule.
        if (data.type?.contains("gj_mylq") == true) {
            binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r20)
        } else  if(size == 4 || size == 2){
            binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r8)
        }else{
            binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r12)
        }
        binding.ivImage.setImageBitmap(WidgetUtil.decodeBitmap(data.icon))
        binding.tvName.text = data.name
        // Only tvSelect triggers the callback, not the whole row.
        binding.tvSelect.setOnClickListener { itemClick(data) }
    }
}
