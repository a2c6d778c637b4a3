/*
 * Shows one row of up to three image cells with titles, filled from a WidgetItem2Data list.
 * createBinding fixes the image heights once for each new holder. bindView runs on every bind: it
 * clears all three slots, then fills slot 0, 1 or 2 from the bean at that index. A tap on a filled
 * image passes its bean to itemClick.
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
import com.velviria.almanac.widget.databinding.WidgetItem2Binding
import image.loadImageWithPlaceholder
import app.util3.ScreenUtils2

class WidgetItem2Adapter(private val itemClick: (WidgetItemBean) -> Unit) :
    ViewBindingAdapter2<WidgetItem2Adapter.WidgetItem2Data, WidgetItem2Binding>() {
    /**
     * A null list binds nothing, so all three slots stay cleared.
     */
    class WidgetItem2Data(val items: List<WidgetItemBean>?)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem2Binding {
        val binding = WidgetItem2Binding.inflate(parent.layoutInflater, parent, false)
        /**
         * cellWidth is an Int because it is assigned to height, so any remainder is dropped. For
         * example, with screenWidth 1080 and dpToPx(45f) returning 135, it is (1080 - 135) / 3 =
         * 315.
         */
        val cellWidth = (ScreenUtils2.screenWidth - ScreenUtils2.dpToPx(45f)) / 3
        /**
         * The existing params are changed and then assigned back, so the view lays itself out
         * again with the new height.
         */
        binding.ivImage1.layoutParams = binding.ivImage1.layoutParams.apply { height = cellWidth }
        binding.ivImage2.layoutParams = binding.ivImage2.layoutParams.apply { height = cellWidth }
        binding.ivImage3.layoutParams = binding.ivImage3.layoutParams.apply { height = cellWidth }
        return binding
    }

    /**
     * Only indices 0..2 with size 1 bind. A slot with no bean, or whose bean fails the check, is
     * left empty.
     */
    override fun bindView(binding: WidgetItem2Binding, data: WidgetItem2Data, holder: RecyclerHolder) {
        // Holders are reused. Without this reset, a slot skipped on this bind would still show,
        // and still respond to taps for, a bean from an earlier bind.
        listOf(binding.ivImage1, binding.ivImage2, binding.ivImage3).forEach { it.setImageDrawable(null); it.setOnClickListener(null) }
        listOf(binding.tvName1, binding.tvName2, binding.tvName3).forEach { it.text = null }
        // The whole list is walked, but index 3 and beyond match no branch.
        data.items?.forEachIndexed { index, bean ->
            if (index == 0 && bean.size == 1) {
                binding.ivImage1.setClearsAfterDetached(false)
                binding.ivImage1.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName1.text = bean.title
                // The listener captures this bean and is replaced on the next bind, so a tap
                // reports the bean now shown.
                binding.ivImage1.setOnClickListener { itemClick(bean) }
            } else if (index == 1 && bean.size == 1) {
                binding.ivImage2.setClearsAfterDetached(false)
                binding.ivImage2.loadImageWithPlaceholder(
                    bean.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName2.text = bean.title
                binding.ivImage2.setOnClickListener { itemClick(bean) }
            } else if (index == 2 && bean.size == 1) {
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
