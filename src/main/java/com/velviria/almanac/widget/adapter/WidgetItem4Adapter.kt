/*
 * Shows one row of two image cells with titles. Each image height is set to half of the adjusted
 * screen width. bindView resets both slots on every bind, then fills slot 0 or 1 when the bean at
 * that index has size 4 or 1. A tap on a filled image passes its bean to the itemClick callback.
 */
package com.velviria.almanac.widget.adapter

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.WidgetItem4Binding
import image.loadImageWithPlaceholder
import app.util3.ScreenUtils2

class WidgetItem4Adapter(private val itemClick: (WidgetItemBean) -> Unit) :
    ViewBindingAdapter2<WidgetItem4Adapter.WidgetItem4Data, WidgetItem4Binding>() {
    /**
     * A null list leaves both slots cleared.
     */
    class WidgetItem4Data(val items: List<WidgetItemBean>?)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem4Binding {
        val binding = WidgetItem4Binding.inflate(parent.layoutInflater, parent, false)
        /**
         * Two columns here, so the Int result halves. For example, (1080 - 135) / 2 = 472, since
         * the .5 is dropped.
         */
        val cellWidth = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(45f)) / 2
        /**
         * The changed params are assigned back so the view lays out with the fixed height.
         */
        binding.ivImage1.layoutParams = binding.ivImage1.layoutParams.apply { height = cellWidth }
        binding.ivImage2.layoutParams = binding.ivImage2.layoutParams.apply { height = cellWidth }
        return binding
    }

    /**
     * Only indices 0 and 1 bind. A third item is ignored, and a slot with no item or another size
     * is left empty.
     */
    override fun bindView(binding: WidgetItem4Binding, data: WidgetItem4Data, holder: RecyclerHolder) {
        // Both slots are reset before binding, so that a reused holder cannot keep a bean from an
        // earlier bind in a slot skipped now.
        binding.ivImage1.setImageDrawable(null)
        binding.tvName1.text = null
        binding.ivImage1.setOnClickListener(null)
        binding.ivImage2.setImageDrawable(null)
        binding.tvName2.text = null
        binding.ivImage2.setOnClickListener(null)
        data.items?.forEachIndexed { index, bean ->
            if (index == 0 && (bean.size == 4 || bean.size == 1)) {
                binding.ivImage1.setClearsAfterDetached(false)
                binding.ivImage1.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName1.text = bean.title
                // The captured bean is the one just loaded, so a tap reports what this slot shows.
                binding.ivImage1.setOnClickListener { itemClick(bean) }
            } else if (index == 1 && (bean.size == 4 || bean.size == 1)) {
                binding.ivImage2.setClearsAfterDetached(false)
                binding.ivImage2.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName2.text = bean.title
                binding.ivImage2.setOnClickListener { itemClick(bean) }
            }
        }
    }
}
