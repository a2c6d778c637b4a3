/*
 * Lists the special-day types in a grid: the view model loads them, and every list it publishes
 * through specialDays replaces the adapter's contents. The back icon in the action bar closes the
 * screen.
 */
package com.velviria.almanac.almanac.activity

import androidx.activity.viewModels
import com.velviria.almanac.almanac.adapter.SpecialDayTypeAdapter
import com.velviria.almanac.almanac.databinding.AlcActivitySpecialDayBinding
import com.velviria.almanac.almanac.vm.SpecialDayVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.divider.GridDecoration

/**
 * 特殊日子
 *
 */
class SpecialDayActivity : BindingBaseUI<AlcActivitySpecialDayBinding>() {

    private val viewModel: SpecialDayVm by viewModels()
    private val adapter by lazy { SpecialDayTypeAdapter() }

    override fun initBinding(binding: AlcActivitySpecialDayBinding) {
    }

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick {
            finish()
        }

        viewBinding.rvList.adapter = adapter
        // Spacing is given in dp and converted to pixels, so the gaps look the same on every
        // screen density: 35dp for one axis and 20dp for the other.
        viewBinding.rvList.addItemDecoration(GridDecoration().setSize(35f.dp2px(), 20f.dp2px()))
        viewModel.getSpecialDays(this)

        // Every emitted list replaces the adapter data in full through resetNotify, so a later
        // emission is not appended to the earlier one.
        viewModel.specialDays.observe(this) {
            adapter.resetNotify(it)
        }
    }
}
