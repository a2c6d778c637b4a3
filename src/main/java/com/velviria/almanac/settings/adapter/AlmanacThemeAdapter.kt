/*
 * Lists almanac display modes as cards with an image, a background, a localized name and an action
 * button. The button's state comes from whether the mode is the current one and whether it is
 * VIP-locked for this user. currentSelect holds the chosen mode, and setting it rebinds every row
 * so the "current" and "change" states move together. Picking an unlocked mode that is not current
 * sets currentSelect and then calls onThemePick. Locked modes open the VIP intro from the top
 * activity instead, and tapping a card opens a preview through the navigator.
 */
package com.velviria.almanac.settings.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import account.VipManager
import app.nav.ModuleRouter
import com.velviria.almanac.almanac.AlmanacMode
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingItemModePickerBinding
import com.velviria.almanac.utils.Utils
import service.ServiceLocator

class AlmanacThemeAdapter(
    val onThemePick: (AlmanacModeData) -> Unit
) : BaseBindingAdapter<AlmanacModeData, SettingItemModePickerBinding>() {
    /**
     * Null marks no row as current, because no row's mode equals null.
     */
    var currentSelect: AlmanacMode? = null
        set(value) {
            field = value
            // Every row is rebound, not only the old and new rows, because each row's button text
            // and colour depend on this value.
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SettingItemModePickerBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: SettingItemModePickerBinding, data: AlmanacModeData) {
        // The click handlers below capture these bind-time values, so a change in VIP status only
        // shows after the row is rebound.
        val isCurrentSelect = currentSelect == data.mode
        val isLockByVip = data.mode.isVip && !VipManager.isVip()

        binding.ivImage.setImageResource(data.img)
        binding.ivBgImage.setImageResource(data.bgImg)
        binding.tvName.text = getAlmanacModeName(holder.context, data.mode)

        binding.btnLock.visibility = if (isLockByVip) View.VISIBLE else View.GONE
        // 预览黄历
        binding.root.setOnClick {
            // layoutPosition is read at click time, so the preview index follows the row's current
            // place in the list; a null navigator does nothing.
            ServiceLocator.getInstance().navigator()?.openNotification(holder.context, holder.layoutPosition)
        }

        binding.btnButton.setOnClick {
            if (isLockByVip) {
                ModuleRouter.openVipIntro(Utils.getTopActivity())
                return@setOnClick
            }
            // Tapping the current mode does nothing, so onThemePick fires only on a real change.
            if (isCurrentSelect) return@setOnClick
            // Setting currentSelect rebinds all rows first, and only then is the callback run.
            currentSelect = data.mode // 选择黄历样式
            onThemePick(data)
        }

        // This button acts only for a locked row, which is also the only case where it is visible.
        binding.btnUnlock.setOnClick {
            if (isLockByVip) {
                ModuleRouter.openVipIntro(Utils.getTopActivity())
            }
        }

        // 没有VIP权限，则使用立即购买按钮
        // VIP限制仅预览黄历功能还可以使用，使用黄历功能隐藏
        if (isLockByVip) {
            binding.btnButton.visibility = View.GONE
            binding.btnUnlock.visibility = View.VISIBLE
            binding.btnPreview.visibility = View.VISIBLE
        } else {
            binding.btnButton.visibility = View.VISIBLE
            binding.btnUnlock.visibility = View.GONE
            binding.btnPreview.visibility = View.GONE
            // The current mode gets white text on the "using" background, while other modes take
            // the item's own textColor.
            if (isCurrentSelect) {
                binding.btnButton.text = holder.context.getString(R.string.setting_mode_current)
                binding.btnButton.setTextColor(Color.WHITE)
                binding.btnButton.setBackgroundResource(R.drawable.setting_button_using)
            } else {
                binding.btnButton.text = holder.context.getString(R.string.setting_mode_change)
                binding.btnButton.setTextColor(data.textColor)
                binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
            }
        }
    }

    /**
     * Any mode not listed here, for example one added later to AlmanacMode, gets the traditional
     * mode name.
     */
    private fun getAlmanacModeName(context: Context, mode: AlmanacMode): String {
        return when (mode) {
            AlmanacMode.ClassicMode -> context.getString(R.string.base_huangli_mode_classic)
            AlmanacMode.ZeRiMode -> context.getString(R.string.base_huangli_mode_zeri)
            AlmanacMode.DetailedMode -> context.getString(R.string.base_huangli_mode_detailed)
            AlmanacMode.BigMode -> context.getString(R.string.base_huangli_mode_big)
            AlmanacMode.QuickMode -> context.getString(R.string.base_huangli_mode_quick)
            AlmanacMode.FoMode -> context.getString(R.string.base_huangli_mode_fo)
            AlmanacMode.DaoMode -> context.getString(R.string.base_huangli_mode_dao)
            else -> context.getString(R.string.base_huangli_mode_traditional)
        }
    }
}
