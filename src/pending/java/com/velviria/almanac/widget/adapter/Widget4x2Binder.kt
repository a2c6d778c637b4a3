/*
 * Supplies an inner adapter that fills 4x2 widget tiles from WidgetItemBean using
 * AlcWidgetItem4x2Binding, leaving the image size to the layout. Each bind sets the flag, loads
 * the image with the round placeholder, sets the title, then attaches a Widget4x2ClickListener
 * created with null and the bean.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcWidgetItem4x2Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import image.loadImageWithPlaceholder

class Widget4x2Binder : ViewBindingAdapter2<Any, AlcWidgetItemTypeBinding>(){

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem4x2Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = AlcWidgetItem4x2Binding.inflate(parent.layoutInflater, parent, false)
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem4x2Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.clearsAfterDetached = false
            binding.ivImage.loadImageWithPlaceholder(data.img, ResourceHelper.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            // Attached on each bind, so a recycled view's listener holds the bean currently shown
            // rather than an earlier one.
            binding.root.setOnClickListener(Widget4x2ClickListener(null, data))
        }
    }
}
