/*
 * Binds a settings row with a toggle. Tapping a gated item as a non-VIP user opens the VIP page.
 * Otherwise the tap flips the item's checked flag, passes the item to the supplied callback and
 * redraws the row.
 */
package com.velviria.almanac.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import action.ActionLauncher
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnSafeClick
import com.velviria.almanac.settings.databinding.SettingItemSwitchBinding
import account.VipManager

class SettingSwitchBinder(private val onSwitchChange: (SettingSwitchBinder.SwitchItem) -> Unit) : BaseBinder<SettingSwitchBinder.SwitchItem, SettingItemSwitchBinding>() {

    override fun onBindViewHolder(binding: SettingItemSwitchBinding, data: SwitchItem, holder: RecyclerHolder) {
        binding.data = data
        binding.root.setOnSafeClick {
            // Only items with isSwitchable are gated, so VIP users and ungated items toggle
            // directly.
            if (data.isSwitchable && !VipManager.isVip()) {
                ActionLauncher.openVip(it.context)
            } else {
                // isChecked is changed in place before the callback runs, so onSwitchChange
                // already sees the new value.
                data.isChecked = !data.isChecked
                onSwitchChange(data)
                // The position is read at click time, so the row refreshes where it is now, even
                // if it moved after binding.
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingItemSwitchBinding {
        return SettingItemSwitchBinding.inflate(inflater, parent, false)
    }

    class SwitchItem(val title: String?, val isSwitchable: Boolean, val cacheKey: String, var isChecked: Boolean)
}
