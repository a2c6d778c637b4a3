/*
 * Fills 4x3 widget tiles from WidgetItemBean with AlcWidgetItem22x3Binding, the item binding
 * Widget2x3Binder2 also inflates. The two therefore share one tile layout and differ only in the
 * click listener, here Widget4x3ClickListener. The inner adapter does no sizing, and each bind
 * loads the image with the round placeholder and sets the title.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem22x3Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import image.loadImageWithPlaceholder

class Widget4x3Binder : ViewBindingAdapter2<Any, AlcWidgetItemTypeBinding>(){

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem22x3Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            val binding = AlcWidgetItem22x3Binding.inflate(parent.layoutInflater, parent, false)
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem22x3Binding,
            data: WidgetItemBean
        ) {
            // Set to false on every bind, before the load, so the setting does not depend on which
            // item last used the view.
            binding.ivImage.clearsAfterDetached = false
            binding.ivImage.loadImageWithPlaceholder(data.img, ResourceHelper.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener(Widget4x3ClickListener(null, data))
        }
    }
}
