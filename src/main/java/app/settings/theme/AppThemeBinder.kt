/*
 * Works like the almanac theme row and reuses its layout binding, but lists app themes, whose
 * current selection is a String rather than a mode value. Every later bindView reuses the nested
 * adapter that createBinding installs.
 */
package app.settings.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.AppThemeAdapter
import com.velviria.almanac.settings.databinding.SettingBinderAlmanacThemeBinding

class AppThemeBinder(
    private val onThemePick: (theme: AppThemeData) -> Unit
) : ViewBindingAdapter2<AppThemeBinder.Item, SettingBinderAlmanacThemeBinding>() {

    data class Item(
        var data: List<AppThemeData>? = null,
        var current: String? = ""
    )

    override fun bindView(binding: SettingBinderAlmanacThemeBinding, item: Item, holder: RecyclerHolder) {
        binding.tvTitle.setText(holder.context.getString(R.string.setting_theme_title))
        (binding.rvList.adapter as AppThemeAdapter?)?.resetNotify(item.data)
        (binding.rvList.adapter as AppThemeAdapter?)?.currentSelect = item.current.orEmpty()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingBinderAlmanacThemeBinding {
        val binding = SettingBinderAlmanacThemeBinding.inflate(inflater, parent, false)
        binding.rvList.adapter = AppThemeAdapter { theme ->
            onThemePick(theme)
        }
        return binding
    }

}
