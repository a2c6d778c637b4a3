/*
 * Lets the user set up a wood fish tapper: auto or manual mode, a stop rule and a tap gap, all
 * kept in KvStore. initViews loads the stored values into the views and wires the toggles, and
 * switchAuto shows or hides the controls that only apply in auto mode. On back press, saveSetting
 * reads the views back and writes four keys, and leaving is blocked while it returns false.
 */
package com.velviria.almanac.torranix.activity

import android.view.View
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.torranix.databinding.SlgActivityWoodFishSettingBinding
import app.util3.KvStore

class WoodFishSettingActivity : BindingBaseUI<SlgActivityWoodFishSettingBinding>() {

    private var tips: String? = null
    private var gapTime = 0.5F
    /**
     * Also the fallback for both the stored count and an unparsable entry in the count field.
     */
    private var countTime = 10

    private fun saveSetting(): Boolean {
        // Progress 5 becomes 0.5, the inverse of the times-ten in initViews.
        gapTime = viewBinding.sbGap.progress / 10F
        val countS = viewBinding.etCount.text.toString().trim()
        // A count is only required when auto mode stops after a number of taps
        if (countS.isBlank() && viewBinding.tvAuto.isSelected && viewBinding.tvCountStop.isSelected) {
            showToast(this, "请输入计数次数")
            return false
        }
        // Non-numeric text keeps the earlier count, so "abc" leaves 10 in place.
        countTime = countS.toIntOrNull() ?: countTime
        KvStore.putValue("key_woodfish_auto", viewBinding.tvAuto.isSelected)
        KvStore.putValue("key_woodfish_stop_count", countTime)
        // True here means never stop, matching how initViews reads the key.
        KvStore.putValue("key_woodfish_stop_mode", viewBinding.tvNeverStop.isSelected)
        KvStore.putValue("key_woodfish_gap", gapTime)
        return true
    }

    private fun switchAuto(auto: Boolean) {
        viewBinding.tvAuto.isSelected = auto
        viewBinding.tvHand.isSelected = !auto
        viewBinding.tvStopSetting.visibility = if (auto) View.VISIBLE else View.GONE
        viewBinding.clStop.visibility = if (auto) View.VISIBLE else View.GONE
        viewBinding.tvGapSetting.visibility = if (auto) View.VISIBLE else View.GONE
        viewBinding.sbGap.visibility = if (auto) View.VISIBLE else View.GONE
        viewBinding.sbGap.visibility = if (auto) View.VISIBLE else View.GONE
    }

    override fun initBinding(binding: SlgActivityWoodFishSettingBinding) {
    }

    override fun initViews() {
        val auto = KvStore.getBoolean("key_woodfish_auto", true)
        countTime = KvStore.getInt("key_woodfish_stop_count", countTime)
        val stopMode = KvStore.getBoolean("key_woodfish_stop_mode", true)
        gapTime = KvStore.getFloat("key_woodfish_gap")
        switchAuto(auto)
        viewBinding.etCount.setText("$countTime")
        // A gap of 0.5 gives progress 5, and toInt drops any remaining fraction.
        viewBinding.sbGap.progress = (gapTime * 10).toInt()
        // The two stop options are kept as opposites, so exactly one is selected.
        viewBinding.tvNeverStop.isSelected = stopMode
        viewBinding.tvCountStop.isSelected = !stopMode

        viewBinding.tvAuto.setOnClickListener { switchAuto(true) }
        viewBinding.tvHand.setOnClickListener { switchAuto(false) }
        viewBinding.tvNeverStop.setOnClickListener {
            viewBinding.tvNeverStop.isSelected = true
            viewBinding.tvCountStop.isSelected = false
            viewBinding.etCount.visibility = View.GONE
        }
        viewBinding.tvCountStop.setOnClickListener {
            viewBinding.tvNeverStop.isSelected = false
            viewBinding.tvCountStop.isSelected = true
            viewBinding.etCount.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // On false the user stays here to enter the missing count.
        if (saveSetting()) super.onBackPressed()
    }
}
