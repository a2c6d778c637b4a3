/*
 * Renders 4x4 widget tiles as full-width squares, where the inner adapter sizes the image when the
 * view is inflated. On bind it loads the bean's image with a round placeholder, sets the title and
 * attaches a Widget4x4ClickListener built from the bean. The outer ViewBindingAdapter2 over Any
 * just encloses that adapter.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcWidgetItem4x4Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import image.loadImageWithPlaceholder

class Widget4x4Binder : ViewBindingAdapter2<Any, AlcWidgetItemTypeBinding>(){

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem4x4Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {

            val binding = AlcWidgetItem4x4Binding.inflate(parent.layoutInflater, parent, false)
            // Both sides are the screen width minus 32 dp, giving a square. For example, 1080 px
            // at 3x density yields 1080 − 96 = 984, so a 984 × 984 px image. Height repeats the
            // width formula instead of reading the computed width.
            binding.ivImage.updateLayoutParams {
                this.width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(32f))
                this.height = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(32f))
            }
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem4x4Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.clearsAfterDetached = false
            binding.ivImage.loadImageWithPlaceholder(data.img, ResourceHelper.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener(Widget4x4ClickListener(null, data))
        }

    }
}
