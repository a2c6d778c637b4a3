/*
 * Shows one row of up to three image cells with titles, where each image is taller than it is
 * wide. createBinding sizes the images once for each new holder. bindView clears every slot on
 * each bind, then fills a slot only when the bean at that index has size 3. A tap on a filled
 * image hands that bean to the itemClick callback.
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
import com.velviria.almanac.widget.databinding.WidgetItem3Binding
import image.loadImageWithPlaceholder
import app.util3.ScreenUtils2

class WidgetItem3Adapter(private val itemClick: (WidgetItemBean) -> Unit) :
    ViewBindingAdapter2<WidgetItem3Adapter.WidgetItem3Data, WidgetItem3Binding>() {
    /**
     * A null items list leaves the row blank, because the reset in bindView still runs.
     */
    class WidgetItem3Data(val items: List<WidgetItemBean>?)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem3Binding {
        val binding = WidgetItem3Binding.inflate(parent.layoutInflater, parent, false)
        /**
         * This is an Int division by three. For example, with screenWidth 1080 and dpToPx(45f)
         * returning 135, cellWidth is 315.
         */
        val cellWidth = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(45f)) / 3
        /**
         * The product is a Double and toInt truncates it. For example, 315 * 1.36 = 428.4, so the
         * height is 428.
         */
        val viewHeight = (cellWidth * 1.36).toInt()
        /**
         * The changed params are assigned back so the new height takes effect on the next layout.
         */
        binding.ivImage1.layoutParams = binding.ivImage1.layoutParams.apply { height = viewHeight }
        binding.ivImage2.layoutParams = binding.ivImage2.layoutParams.apply { height = viewHeight }
        binding.ivImage3.layoutParams = binding.ivImage3.layoutParams.apply { height = viewHeight }
        return binding
    }

    /**
     * Only indices 0..2 with size 3 bind. Later items are ignored, and a skipped slot is left
     * empty.
     */
    override fun bindView(binding: WidgetItem3Binding, data: WidgetItem3Data, holder: RecyclerHolder) {
        // Recycled holders keep the image, text and listener from their last bind. Clearing them
        // first means a slot whose bean fails the size check shows nothing and ignores taps.
        listOf(binding.ivImage1, binding.ivImage2, binding.ivImage3).forEach { it.setImageDrawable(null); it.setOnClickListener(null) }
        listOf(binding.tvName1, binding.tvName2, binding.tvName3).forEach { it.text = null }
        // A bean of size 1 or 4 at a matching index is skipped just like a missing one, so rows
        // can have gaps.
        data.items?.forEachIndexed { index, bean ->
            if (index == 0 && bean.size == 3) {
                binding.ivImage1.setClearsAfterDetached(false)
                binding.ivImage1.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName1.text = bean.title
                // A new listener is set on each bind and captures this bean, so a tap reports the
                // bean now shown.
                binding.ivImage1.setOnClickListener { itemClick(bean) }
            } else if (index == 1 && bean.size == 3) {
                binding.ivImage2.setClearsAfterDetached(false)
                binding.ivImage2.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName2.text = bean.title
                binding.ivImage2.setOnClickListener { itemClick(bean) }
            } else if (index == 2 && bean.size == 3) {
                binding.ivImage3.setClearsAfterDetached(false)
                binding.ivImage3.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName3.text = bean.title
                binding.ivImage3.setOnClickListener { itemClick(bean) }
            }
        }
    }
}
