/*
 * Lists compass skins in two RAdapter lists, one for high-definition items and one for common
 * items, with a lock, current or switch button on each row. CompassSkinVm holds the compass data
 * and the current pick. initViews wires the observers and receivers before calling
 * loadCompassData. A change in currentCompassData, or a pay success for "vip" or "fengshui",
 * re-binds every row through updateUI. Lock state is read from VipManager each time a row binds
 * rather than stored on the item. Tapping a locked row opens LuoPanBuyActivity, and tapping an
 * unlocked row that is not the current pick selects it.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassSkinBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassCompassBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassHdBinding
import com.velviria.almanac.almanac.luopan.LuoPanBuyActivity
import com.velviria.almanac.almanac.luopan.vm.CompassSkinVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.findActivity
import com.velviria.almanac.expansion.setOnClick
import app.almanac.adapter.ViewBindingAdapter2
import account.VipManager
import analytics2.AnalyticsEvents
import oms.mmc.fast.multitype.RAdapter

class CompassSkinActivity : BindingBaseUI<AlmanacActivityCompassSkinBinding>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CompassSkinActivity::class.java)
            // findActivity returns null for a non-activity context. In that case the NEW_TASK flag
            // is added, because Android requires it to start an activity from outside an activity
            // context.
            context.findActivity() ?: intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<CompassSkinVm>()

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V550_luopan_theme")
        viewBinding.titleBar.setLeftIconClick { finish() }
        // Each emission only re-binds the existing rows, so the "current" button moves to the new
        // pick without resubmitting the lists.
        viewModel.currentCompassData.observe(this) {
            updateUI()
        }
        // Only the "vip" and "fengshui" modules refresh the rows. Other names and a null module
        // are ignored. The refresh lets canUsePan recompute which items are unlocked.
        BroadcastManager.registerPaySuccessReceiver(this) { order ->
            when (order.payModule?.name) {
                "vip", "fengshui" -> updateUI()
            }
        }
        // Compass broadcasts go to onPickerCompass with false as the second argument, while row
        // taps use its default.
        BroadcastManager.registerCompassReceiver(this) { viewModel.onPickerCompass(it, false) }

        viewModel.loadCompassData(true, false)
    }

    override fun initBinding(binding: AlmanacActivityCompassSkinBinding) {
        binding.vm = viewModel
        //高清
        binding.hdAdapter = RAdapter().apply {
            register(CompassHdItemBinder())
        }
        //基础
        binding.commonAdapter = RAdapter().apply {
            register(CompassItemBinder())
        }
    }

    /**
     * Opens the purchase screen with no extras. Both binders use it for locked items.
     */
    private fun openCompassBuyActivity() {
        startActivity(Intent(this, LuoPanBuyActivity::class.java))
    }

    /**
     * 更新各种适配器
     */
    private fun updateUI() {
        // Notifying the full range rebinds every row without changing the item set. An adapter not
        // yet set is skipped by the safe call.
        viewBinding.hdAdapter?.run {
            notifyItemRangeChanged(0, itemCount)
        }
        viewBinding.commonAdapter?.run {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * Binds a high-definition skin row. Unlike the common binder, tapping its name can open
     * CompassIntroActivity.
     */
    private inner class CompassHdItemBinder : ViewBindingAdapter2<Compass, AlmanacItemCompassHdBinding>() {
        override fun bindView(binding: AlmanacItemCompassHdBinding, data: Compass, holder: RecyclerHolder) {
            binding.data = data
            // Unlock state is computed at bind time, which is why a purchase needs a full rebind
            // to show.
            binding.isUnLock = VipManager.instance.canUsePan(data.tag)
            binding.tvName.setOnClick {
                // An item with details opens the intro screen. Otherwise the name tap acts as a
                // row tap through callOnClick.
                if (data.isHaveDetails) {
                    CompassIntroActivity.start(it.context, data)
                } else {
                    binding.root.callOnClick()
                }
            }
            // Tapping the already-current item does nothing. A locked item always goes to the
            // purchase screen first.
            binding.root.setOnClick {
                if (!VipManager.instance.canUsePan(data.tag)) {
                    openCompassBuyActivity()
                } else if (!viewModel.isPickerCompass(data)) {
                    viewModel.onPickerCompass(data)
                }
            }

            // 未解锁显示解锁按钮，已解锁则区分当前使用与切换
            if (!VipManager.instance.canUsePan(data.tag)) {
                // Both branches set the tint, the background and the text color, because recycled
                // rows would otherwise keep the previous item's button style. Here the tint is
                // cleared so the lock drawable shows its own colors.
                binding.btnButton.setBackgroundTintList(null)
                binding.btnButton.setText("解锁")
                binding.btnButton.setTextColor(Color.parseColor("#A85400"))
                binding.btnButton.setBackgroundResource(R.drawable.almanac_button_vip_lock)
            } else {
                val mainColor = Color.parseColor("#E04F4C")
                binding.btnButton.setBackgroundTintList(
                    ColorStateList.valueOf(mainColor)
                )
                // For example, an unlocked item equal to the current pick shows "当前" in the main
                // color on the using background. Every other unlocked item shows "切换" in white.
                if (viewModel.isPickerCompass(data)) {
                    binding.btnButton.setText("当前")
                    binding.btnButton.setTextColor(mainColor)
                    binding.btnButton.setBackgroundResource(R.drawable.almanac_button_using)
                } else {
                    binding.btnButton.setText("切换")
                    binding.btnButton.setTextColor(Color.WHITE)
                    binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                }
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemCompassHdBinding {
            return AlmanacItemCompassHdBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Binds a common skin row with the same lock, select and button rules as CompassHdItemBinder,
     * but with no name-tap path to the intro screen.
     */
    private inner class CompassItemBinder : ViewBindingAdapter2<Compass, AlmanacItemCompassCompassBinding>() {
        override fun bindView(binding: AlmanacItemCompassCompassBinding, data: Compass, holder: RecyclerHolder) {
            binding.data = data
            binding.isUnLock = VipManager.instance.canUsePan(data.tag)
            binding.root.setOnClick {
                if (!VipManager.instance.canUsePan(data.tag)) {
                    openCompassBuyActivity()
                } else if (!viewModel.isPickerCompass(data)) {
                    viewModel.onPickerCompass(data)
                }
            }

            // 未解锁显示解锁按钮，已解锁则区分当前使用与切换
            if (!VipManager.instance.canUsePan(data.tag)) {
                // As in the high-definition binder, every button property is reset on each bind so
                // a recycled row does not keep a stale style.
                binding.btnButton.setBackgroundTintList(null)
                binding.btnButton.setText("解锁")
                binding.btnButton.setTextColor(Color.parseColor("#A85400"))
                binding.btnButton.setBackgroundResource(R.drawable.almanac_button_vip_lock)
            } else {
                val mainColor = Color.parseColor("#E04F4C")
                binding.btnButton.setBackgroundTintList(
                    ColorStateList.valueOf(mainColor)
                )
                if (viewModel.isPickerCompass(data)) {
                    binding.btnButton.setText("当前")
                    binding.btnButton.setTextColor(mainColor)
                    binding.btnButton.setBackgroundResource(R.drawable.almanac_button_using)
                } else {
                    binding.btnButton.setText("切换")
                    binding.btnButton.setTextColor(Color.WHITE)
                    binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                }
            }
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacItemCompassCompassBinding {
            return AlmanacItemCompassCompassBinding.inflate(inflater, parent, false)
        }
    }
}
