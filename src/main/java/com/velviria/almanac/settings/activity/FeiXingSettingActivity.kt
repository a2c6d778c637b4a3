/*
 * Settings screen where the user picks a FeiXing mode and toggles related switches. initViews
 * refreshes the view model's switch state and refreshes it again after a successful VIP payment.
 * initBinding gives the layout the view model and two RAdapters: one renders modes through
 * ModeItemBinder, and one renders setting items. ModeItemBinder shows each mode as locked, current
 * or switchable and sends selections to the view model. Setting toggles are saved to KvStore and
 * then broadcast.
 */
package com.velviria.almanac.settings.activity

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.FeiXingModeData
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.createIntent
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingActivityFeixingBinding
import com.velviria.almanac.settings.databinding.SettingItemModeFeixingBinding
import com.velviria.almanac.settings.vm.FeiXingSettingVm
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.utils.Utils
import oms.mmc.fast.multitype.RAdapter
import app.almanac.adapter.ViewBindingAdapter2
import app.nav.ModuleRouter
import app.util3.KvStore
import account.VipManager
import setting.SettingItems

class FeiXingSettingActivity : BindingBaseUI<SettingActivityFeixingBinding>() {

    private val viewModel by viewModels<FeiXingSettingVm>()

    override fun initViews() {
        viewModel.updateSwitch()
        // Only payments whose module is named "vip" trigger a refresh, since VIP status decides
        // which modes are locked.
        BroadcastManager.registerPaySuccessReceiver(this) {
            if (it.payModule?.name == "vip") {
                viewModel.updateSwitch()
            }
        }
    }

    override fun initBinding(viewBinding: SettingActivityFeixingBinding) {
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }

        viewBinding.vm = viewModel
        viewBinding.modeAdapter = RAdapter().apply {
            register(FeiXingModeData::class.java, ModeItemBinder())
        }
        viewBinding.settingAdapter = RAdapter().apply {
            // The new value is stored before it is broadcast, so receivers that read KvStore see
            // the updated value.
            register(SettingItems.SettingItem::class.java, SettingItems {
                KvStore.putValue(it.key, it.enabled)
                BroadcastManager.sendFeiXingSetting(it.key, it.enabled)
            })
        }
    }

    private inner class ModeItemBinder : ViewBindingAdapter2<FeiXingModeData, SettingItemModeFeixingBinding>() {
        override fun bindView(binding: SettingItemModeFeixingBinding, item: FeiXingModeData, holder: RecyclerHolder) {
            // The picked state and the lock state are captured when the row is bound, so the click
            // handler acts on values from the last bind until rows are rebound.
            val isFeiXingModePicker = viewModel.isFeiXingModePicker(item)
            // Worked example: IndependentMode for a non-VIP user is locked, while NormalMode and
            // TraditionalMode never are.
            val isLock = item.mode.isVip && !VipManager.isVip()
            binding.ivImage.setImageResource(item.img)
            binding.btnLock.visibility = if (isLock) View.VISIBLE else View.GONE
            binding.root.setOnClick {
                if (isLock) {
                    ModuleRouter.openVipIntro(Utils.getAppContext())
                    return@setOnClick
                }
                if (isFeiXingModePicker) {
                    return@setOnClick
                }
                viewModel.onFeiXingModePicker(item)
                // Every row is rebound after a change, so the previously current mode loses its
                // "current" label.
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }

            // The tint is cleared first because a recycled row may still carry the red tint from
            // an unlocked state, which would cover the VIP lock background.
            binding.btnButton.backgroundTintList = null
            if (isLock) {
                binding.btnButton.text = getString(R.string.setting_mode_unlock)
                binding.btnButton.setTextColor(Color.parseColor("#A85400"))
                binding.btnButton.setBackgroundResource(R.drawable.setting_button_vip_lock)
            } else {
                val color = ResourceHelper.getColor(R.color.setting_e04f4c)
                binding.btnButton.backgroundTintList = ColorStateList.valueOf(color)
                if (isFeiXingModePicker) {
                    binding.btnButton.text = getString(R.string.setting_mode_current)
                    binding.btnButton.setTextColor(color)
                    binding.btnButton.setBackgroundResource(R.drawable.setting_button_using)
                } else {
                    binding.btnButton.text = getString(R.string.setting_mode_change)
                    binding.btnButton.setTextColor(item.textColor)
                    binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                }
            }

        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): SettingItemModeFeixingBinding {
            return SettingItemModeFeixingBinding.inflate(inflater, parent, false)
        }
    }


    companion object {
        fun start(context: Context) {
            // Opens this screen through createIntent, using whatever context is passed in.
            context.startActivity(createIntent(context, FeiXingSettingActivity::class.java))
        }
    }
}
