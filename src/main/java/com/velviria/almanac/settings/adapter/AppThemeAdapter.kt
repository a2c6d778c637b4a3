/*
 * Lists app themes as cards with an image, a name, an optional category label and a check mark on
 * the selected theme. The selected theme is tracked by its sign string in currentSelect, and
 * setting it redraws every card. Tapping a card only hands the theme to onThemePick.
 */
package com.velviria.almanac.settings.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingItemThemePickerBinding
import image.loadImage

class AppThemeAdapter(
    val onThemePick: (AppThemeData) -> Unit
) : BaseBindingAdapter<AppThemeData, SettingItemThemePickerBinding>() {
    /**
     * Starts empty, and each card compares its sign with this value, so only the matching card
     * shows the check.
     */
    var currentSelect: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SettingItemThemePickerBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: SettingItemThemePickerBinding, data: AppThemeData) {
        val isCurrentSelect = currentSelect == data.sign
        // The default theme uses a bundled drawable instead of loading data.img.
        if (data.isDefault) {
            binding.ivImage.setImageResource(R.drawable.setting_icon_theme_default)
        } else {
            binding.ivImage.loadImage(data.img)
        }
        binding.tvName.text = data.name
        // The label text is set even when hidden; a category such as "abc" shows the VIP text, and
        // a null or blank one falls to that branch but stays hidden.
        binding.tvLabel.visibility = if (data.category.isNullOrBlank()) View.GONE else View.VISIBLE
        // 分类类型 recommend:热门 limit:免费 其他:VIP
        binding.tvLabel.text = when (data.category) {
            "recommend" -> holder.context.getString(R.string.setting_theme_hot)
            "limit" -> holder.context.getString(R.string.setting_theme_free)
            else -> holder.context.getString(R.string.setting_theme_vip)
        }

        // The click does not change currentSelect, so the check moves only when the caller sets
        // it.
        binding.root.setOnClick {
            onThemePick(data)
        }
        binding.ivCheck.visibility = if (isCurrentSelect) View.VISIBLE else View.GONE
    }
}
