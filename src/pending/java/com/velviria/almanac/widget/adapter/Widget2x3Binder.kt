/*
 * Renders 2x3 widget tiles, where the inner adapter sizes each image once when its view is
 * inflated. On bind it loads the bean's image with a round placeholder, sets the title and
 * attaches a click listener holding the bean. The outer ViewBindingAdapter2 over Any only encloses
 * this adapter.
 */
package com.velviria.almanac.widget.adapter

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBinding
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcWidgetItem2x3Binding
import com.velviria.almanac.widget.databinding.AlcWidgetItemTypeBinding
import image.loadImageWithPlaceholder
import app.util3.ScreenUtils2

class Widget2x3Binder : ViewBindingAdapter2<Any, AlcWidgetItemTypeBinding>(){

    inner class ItemListAdapter : BaseBindingAdapter<WidgetItemBean, AlcWidgetItem2x3Binding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {

            val binding = AlcWidgetItem2x3Binding.inflate(parent.layoutInflater, parent, false)

            // Width is half of the screen width after subtracting 64 dp, and height keeps a 1.35
            // ratio. For example, a 1080 px screen at 3x density gives (1080 − 192) / 2 = 444 px
            // wide and 444 × 1.35 = 599.4, truncated to 599 px tall.
            binding.ivImage.updateLayoutParams {
                this.width = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dpToPx(64f)) / 2
                this.height = (this.width * 1.35).toInt()
            }
            return binding
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWidgetItem2x3Binding,
            data: WidgetItemBean
        ) {
            binding.ivImage.clearsAfterDetached = false
            binding.ivImage.loadImageWithPlaceholder(data.img, ResourceHelper.getDrawable(R.drawable.default_image_round))
            binding.tvName.text = data.title
            binding.root.setOnClickListener(Widget2x3ClickListener(null, data))
        }

    }
}
