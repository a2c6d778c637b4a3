package setting

import account.VipManager
import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.settings.databinding.SettingItemToggleBinding

/**
 * The on/off rows of the settings lists and dialogs: a title and a switch. A tap flips the item's
 * value and hands the item to [onChange], which stores it under the item's key.
 */
class SettingItems(private val onChange: (SettingItem) -> Unit) :
    ViewBindingAdapter2<SettingItems.SettingItem, SettingItemToggleBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingItemToggleBinding =
        SettingItemToggleBinding.inflate(inflater, parent, false)

    override fun bindView(binding: SettingItemToggleBinding, data: SettingItem, holder: RecyclerHolder) {
        binding.tvTitle.text = data.title
        binding.swEnabled.isChecked = data.enabled
        binding.swEnabled.isEnabled = isOpen(data)
        binding.root.setOnClickListener {
            if (!isOpen(data)) return@setOnClickListener
            data.enabled = !data.enabled
            binding.swEnabled.isChecked = data.enabled
            onChange(data)
        }
    }

    /** A VIP row opens only for a VIP user. */
    private fun isOpen(item: SettingItem) = !item.isVip || VipManager.isVip()

    /** One row: its title, whether only VIP users may switch it, the key it is stored under, its value. */
    class SettingItem(val title: String?, val isVip: Boolean, val key: String, var enabled: Boolean)
}
