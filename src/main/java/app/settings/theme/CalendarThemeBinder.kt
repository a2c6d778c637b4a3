/*
 * Shows a title and a nested list of calendar themes in one settings row, and forwards a tapped
 * theme to onThemePick. createBinding installs a CalendarThemeAdapter once per inflated row.
 * bindView casts the list's adapter back to that type and pushes the Item's themes and current
 * CalendarMode into it.
 */
package app.settings.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.adapter.CalendarThemeAdapter
import com.velviria.almanac.settings.databinding.SettingBinderAlmanacThemeBinding

class CalendarThemeBinder(
    private val onThemePick: (theme: CalendarModeData) -> Unit
) : ViewBindingAdapter2<CalendarThemeBinder.Item, SettingBinderAlmanacThemeBinding>() {

    /**
     * Both fields default to null. current goes to the adapter unchanged, null included, while the
     * app-theme row maps a null current to an empty string.
     */
    data class Item(
        var data: List<CalendarModeData>? = null,
        var current: CalendarMode? = null
    )

    override fun bindView(binding: SettingBinderAlmanacThemeBinding, item: Item, holder: RecyclerHolder) {
        binding.tvTitle.setText(holder.context.getString(R.string.setting_calendar_theme_title))
        (binding.rvList.adapter as CalendarThemeAdapter?)?.resetNotify(item.data)
        (binding.rvList.adapter as CalendarThemeAdapter?)?.currentSelect = item.current
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingBinderAlmanacThemeBinding {
        val binding = SettingBinderAlmanacThemeBinding.inflate(inflater, parent, false)
        binding.rvList.adapter = CalendarThemeAdapter { theme ->
            onThemePick(theme)
        }
        return binding
    }

}
