/*
 * Works like WidgetItem1Adapter's two-slot layout, but each slot takes one list position and one
 * size. The first entry fills slot one and the second fills slot two, each only when its size
 * matches. createBinding inflates the layout and gives both images one height, taken from a third
 * of the usable screen width. bindView clears both slots, fills the matching ones and passes image
 * taps to itemClick.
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

/**
 * 第一个位置只显示 size = 3 的项
 * 第二个位置只显示 size = 5 的项
 */
internal class WidgetItem1SizedAdapter(
    private val itemClick: (WidgetItemBean) -> Unit
) : ViewBindingAdapter2<WidgetItem1SizedAdapter.WidgetItemList, WidgetItem1Binding>() {
    /**
     * Only the first two items are read; any beyond index 1 are ignored. An item whose size
     * doesn't match its position leaves that slot empty.
     */
    override fun bindView(binding: WidgetItem1Binding, data: WidgetItemList, holder: RecyclerHolder) {
        // Clearing first keeps a reused binding from showing an earlier list's image, title or
        // click target in a slot whose new item fails the size check.
        listOf(binding.ivImage1, binding.ivImage2).forEach { it.setImageDrawable(null); it.setOnClickListener(null) }
        listOf(binding.tvName1, binding.tvName2).forEach { it.text = null }
        // A null or empty list leaves both slots blank.
        data.items?.forEachIndexed { index, item ->
            if (index == 0) {
                // For example, a list of [size 5, size 3] fills neither slot, because each size
                // sits at the other's index.
                if (item.size == 3) {
                    binding.ivImage1.setClearsAfterDetached(false)
                    binding.ivImage1.loadImageWithPlaceholder(
                        item.img,
                        ResourceHelper.getDrawable(R.drawable.default_image_round)
                    )
                    binding.tvName1.text = item.title
                    binding.ivImage1.setOnClickListener {
                        itemClick(item)
                    }
                }
            } else if (index == 1) {
                if (item.size == 5) {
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
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem1Binding {
        // The inflater argument is unused; parent's inflater is used, with attachToRoot false so
        // the view is not added to parent here.
        val binding = WidgetItem1Binding.inflate(parent.getLayoutInflater(), parent, false)

        val screenWidth = ScreenUtils2.getScreenWidth()
        val width3 = ScreenUtils2.dpToPx(45f)
        // Integer division truncates. With a 1080 px screen and 135 px for 45 dp: (1080 - 135) / 3
        // = 315.
        val oneWidth = (screenWidth - width3) / 3
        // The images are taller than that third: 315 * 1.33 = 418.95, truncated to 418.
        val oneHeight = (oneWidth * 1.33).toInt()

        val imageLayoutParams1 = binding.ivImage1.layoutParams
        imageLayoutParams1.height = oneHeight

        val imageLayoutParams2 = binding.ivImage2.layoutParams
        imageLayoutParams2.height = oneHeight

        // Reassigning the params makes each image request a layout at the new height; widths come
        // from the layout file.
        binding.ivImage1.layoutParams = imageLayoutParams1
        binding.ivImage2.layoutParams = imageLayoutParams2
        return binding
    }

    class WidgetItemList(val items: List<WidgetItemBean>?)
}
