/*
 * Builds one settings-list row that shows a title and a nested list of almanac themes, and reports
 * the tapped theme through the constructor callback. createBinding inflates the row and installs
 * the nested adapter once. bindView then refreshes that same adapter with each Item's list and
 * current mode, so it depends on createBinding having run first for that binding.
 */
package app.settings.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.AlmanacThemeAdapter
import com.velviria.almanac.settings.databinding.SettingBinderAlmanacThemeBinding

class AlmanacThemeBinder(
    private val onThemePick: (theme: AlmanacModeData) -> Unit
) : ViewBindingAdapter2<AlmanacThemeBinder.Item, SettingBinderAlmanacThemeBinding>() {

    data class Item(
        var data: List<AlmanacModeData>? = null,
        var current: AlmanacMode? = null
    )

    /**
     * Both adapter calls use a nullable cast, so if the list has no adapter, only the title is
     * set.
     */
    override fun bindView(binding: SettingBinderAlmanacThemeBinding, item: Item, holder: RecyclerHolder) {
        binding.tvTitle.setText(holder.context.getString(R.string.setting_almanac_theme_title))
        (binding.rvList.adapter as AlmanacThemeAdapter?)?.resetNotify(item.data)
        (binding.rvList.adapter as AlmanacThemeAdapter?)?.currentSelect = item.current
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingBinderAlmanacThemeBinding {
        val binding = SettingBinderAlmanacThemeBinding.inflate(inflater, parent, false)
        binding.rvList.adapter = AlmanacThemeAdapter { theme ->
            onThemePick(theme)
        }
        return binding
    }

}
