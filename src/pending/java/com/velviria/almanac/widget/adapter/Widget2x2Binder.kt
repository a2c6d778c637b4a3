/*
 * Pairs a ViewBindingAdapter2 over Any items, bound through the shared item-type binding, with an
 * inner list adapter that renders 2x2 widget tiles from WidgetItemBean. Each tile gets its image
 * loaded with a round placeholder, its title and a root click listener built from the bean, so the
 * only state a tile depends on is the bean bound to it.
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
import com.velviria.almanac.widget.databinding.AlcWidgetItem2x2Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import image.loadImageWithPlaceholder

class Widget2x2Binder : ViewBindingAdapter2<Any, AlcWidgetItemTypeBinding>(){

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem2x2Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {

            val binding = AlcWidgetItem2x2Binding.inflate(parent.layoutInflater, parent, false)
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem2x2Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.clearsAfterDetached = false
            binding.ivImage.loadImageWithPlaceholder(data.img, ResourceHelper.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            // A new listener is attached on every bind, replacing the one left on a recycled view
            // by its previous item.
            binding.root.setOnClickListener(Widget2x2ClickListener(null, data))
        }

    }
}
