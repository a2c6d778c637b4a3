/*
 * Fills a two-slot layout from the first two list entries by position. The image and title of an
 * entry flagged VIP-only are hidden while the current user isn't a VIP. createBinding inflates the
 * layout and sets both image heights from the screen width. bindView reads the VIP state once per
 * bind, applies it to each slot and passes image taps to itemClick.
 */
package com.velviria.almanac.widget.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import account.VipManager
import app.almanac.adapter.ViewBindingAdapter2
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.WidgetItem4Binding
import image.loadImageWithPlaceholder

/**
 * 非VIP用户 VIP隐藏主题
 */
internal class WidgetItem4VipAdapter(
    private val itemClick: (WidgetItemBean) -> Unit
) : ViewBindingAdapter2<WidgetItem4VipAdapter.WidgetItemList, WidgetItem4Binding>() {
    override fun bindView(binding: WidgetItem4Binding, data: WidgetItemList, holder: RecyclerHolder) {
        // This is read once, outside the loop, so both slots are judged against the same VIP state
        // within one bind.
        val isVip = VipManager.isVip()
        data.items?.forEachIndexed { index, item ->
            val isHidden = item.is_vip == 1 && !isVip
            if (index == 0) {
                // GONE takes the slot out of the layout space. Visibility is set both ways, so a
                // reused binding shows the slot again when its new item isn't hidden. The image
                // and listener are still set while the slot is gone.
                binding.ivImage1.visibility = if (isHidden) View.GONE else View.VISIBLE
                binding.tvName1.visibility = if (isHidden) View.GONE else View.VISIBLE
                binding.ivImage1.setClearsAfterDetached(false)
                binding.ivImage1.loadImageWithPlaceholder(
                    item.img,
                    ResourceHelper.getDrawable(R.drawable.default_image_round)
                )
                binding.tvName1.text = item.title
                binding.ivImage1.setOnClickListener {
                    itemClick(item)
                }
            } else if (index == 1) {
                binding.ivImage2.visibility = if (isHidden) View.GONE else View.VISIBLE
                binding.tvName2.visibility = if (isHidden) View.GONE else View.VISIBLE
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

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem4Binding {
        // The passed inflater is ignored in favour of parent's; attachToRoot false leaves adding
        // the view to the caller.
        val binding = WidgetItem4Binding.inflate(parent.getLayoutInflater(), parent, false)

        val screenWidth = ScreenUtils2.getScreenWidth()
        val width3 = ScreenUtils2.dpToPx(45f)
        // For example, with 945 usable px: 945 * 3 / 4 = 2835 / 4, truncated to 708.
        val width2 = (screenWidth - width3) * 3 / 4

        val imageLayoutParams1 = binding.ivImage1.layoutParams
        imageLayoutParams1.height = width2

        val imageLayoutParams2 = binding.ivImage2.layoutParams
        imageLayoutParams2.height = width2

        binding.ivImage1.layoutParams = imageLayoutParams1
        binding.ivImage2.layoutParams = imageLayoutParams2
        return binding
    }

    class WidgetItemList {
        val items: List<WidgetItemBean>? = null
    }
}
