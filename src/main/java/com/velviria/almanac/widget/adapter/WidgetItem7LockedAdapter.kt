/*
 * Binds the first list item into the same one-image layout as WidgetItem7Adapter, with the same
 * VIP hiding, but with a shorter image. createBinding sets the image height once from the screen
 * width. bindView shows or hides the content block, loads the image and title, and passes taps to
 * itemClick.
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
import com.velviria.almanac.widget.databinding.WidgetItem7Binding
import image.loadImageWithPlaceholder

internal class WidgetItem7LockedAdapter(
    private val itemClick: (WidgetItemBean) -> Unit
) : ViewBindingAdapter2<WidgetItem7LockedAdapter.WidgetItemList, WidgetItem7Binding>() {
    override fun bindView(binding: WidgetItem7Binding, data: WidgetItemList, holder: RecyclerHolder) {
        // Only the entry at index 0 is used; a null or empty list leaves the binding untouched.
        data.items?.forEachIndexed { index, item ->
            if (index == 0) {
                val isVip = item.is_vip == 1
                // Because && stops early, the user's VIP state is read only for items whose is_vip
                // is 1.
                val isHidden = isVip && !VipManager.isVip()
                // Visibility is set in both directions, so a reused binding shows again when its
                // new item is not hidden.
                binding.llContent.visibility = if (isHidden) View.GONE else View.VISIBLE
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
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): WidgetItem7Binding {
        val binding = WidgetItem7Binding.inflate(parent.getLayoutInflater(), parent, false)

        val screenWidth = ScreenUtils2.getScreenWidth()
        val width3 = ScreenUtils2.dpToPx(45f)
        // This is computed in Double. With 945 usable px, 945 * 0.94 / 2 = 444.15, which toInt
        // below cuts to 444.
        val width2 = (screenWidth - width3) * 0.94 / 2

        val imageLayoutParams1 = binding.ivImage1.layoutParams
        imageLayoutParams1.height = width2.toInt()

        binding.ivImage1.layoutParams = imageLayoutParams1
        return binding
    }

    class WidgetItemList(val items: List<WidgetItemBean>?)
}
