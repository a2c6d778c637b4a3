/*
 * Shows up to two widget items, each as an image with a title, in a two-slot layout whose image
 * height is fixed from the screen width. createBinding inflates and sizes the layout. bindView
 * then fills it from a WidgetItemList, choosing each item's slot by its size field, and passes
 * taps on an image to the itemClick callback given at construction.
 */
package com.velviria.almanac.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.WidgetItem1Binding
import image.loadImageWithPlaceholder

internal class WidgetItem1Adapter(
    private val itemClick: (WidgetItemBean) -> Unit
) : ViewBindingAdapter2<WidgetItem1Adapter.WidgetItemList, WidgetItem1Binding>() {
    /**
     * Items are matched to slots by their size value, not by position: size 1 fills slot one and
     * size 2 fills slot two. Other sizes are skipped, and if several items share a size, the last
     * one in the list wins, and a slot no item fills is left empty.
     */
    override fun bindView(binding: WidgetItem1Binding, data: WidgetItemList, holder: RecyclerHolder) {
        // Both slots are cleared first so a reused binding never keeps the image, title or tap
        // target from an earlier list.
        listOf(binding.ivImage1, binding.ivImage2).forEach { it.setImageDrawable(null); it.setOnClickListener(null) }
        listOf(binding.tvName1, binding.tvName2).forEach { it.text = null }
        // A null list leaves both slots cleared.
        data.items?.forEach { item ->
            if (item.size == 1) {
                binding.ivImage1.setClearsAfterDetached(false)
                binding.ivImage1.loadImageWithPlaceholder(
                    item.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName1.text = item.title
                binding.ivImage1.setOnClickListener {
                    itemClick(item)
                }
            } else if (item.size == 2) {
                binding.ivImage2.setClearsAfterDetached(false)
                binding.ivImage2.loadImageWithPlaceholder(
                    item.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName2.text = item.title
                binding.ivImage2.setOnClickListener {
                    itemClick(item)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem1Binding {
        // The inflater argument is not used; the one from parent is. attachToRoot false gives the
        // view the parent's layout params without adding it to parent.
        val binding = WidgetItem1Binding.inflate(parent.getLayoutInflater(), parent, false)

        val screenWidth = ScreenUtils2.getScreenWidth()
        val width3 = ScreenUtils2.dpToPx(45f)
        // Multiplying before dividing truncates only once. On a 1080 px screen where 45 dp is 135
        // px: (1080 - 135) * 2 / 3 = 630.
        val oneWidth = (screenWidth - width3) * 2 / 3
        // The height is 47% of that width, cut to whole pixels: 630 * 0.47 = 296.1, so 296.
        val oneHeight = (oneWidth * 0.47).toInt()

        val imageLayoutParams1 = binding.ivImage1.layoutParams
        imageLayoutParams1.height = oneHeight

        val imageLayoutParams2 = binding.ivImage2.layoutParams
        imageLayoutParams2.height = oneHeight
        // Assigning the params back makes the view request a layout with the new height. Only
        // heights change; widths stay as the layout file sets them.
        binding.ivImage2.layoutParams = imageLayoutParams2

        binding.ivImage1.layoutParams = imageLayoutParams1
        return binding
    }

    class WidgetItemList(val items: List<WidgetItemBean>?)
}
