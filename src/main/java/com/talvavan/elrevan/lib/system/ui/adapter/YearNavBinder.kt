/*
 * Year switcher header kept between minYear 2024 and RemoteConfig.getMaxYear(). The current year
 * lives in the binder's year field rather than in the bound Int; arrow taps step year by one,
 * report it through onYearChange and then update the label and arrow visibility directly on the
 * binding without a rebind.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.RecyclerHolder

import com.velviria.almanac.util.RemoteConfig

import app.almanac.adapter.ViewBindingAdapter2

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderTopYearBinding

/**
 * 顶部年份切换
 */
class YearNavBinder(private val onYearChange: (year: Int) -> Unit) :
    ViewBindingAdapter2<Int, ElrevanBinderTopYearBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanBinderTopYearBinding {
        return ElrevanBinderTopYearBinding.inflate(inflater, parent, false)
    }

    private val minYear = 2024

    /**
     * Shared by every row this binder binds and kept across rebinds, starting at 2024.
     */
    var year = minYear

    override fun bindView(binding: ElrevanBinderTopYearBinding, data: Int, holder: RecyclerHolder) {

        // Arrow visibility follows the year field, while the label shows the bound data.
        binding.ivPrev.visibility = if (year <= minYear) View.GONE else View.VISIBLE
        binding.ivNext.visibility = if (year < RemoteConfig.getMaxYear()) View.VISIBLE else View.GONE
        binding.tvYear.text = "${data}年"

        binding.ivPrev.setOnClickListener { view -> onPrevClick(binding, view) }
        binding.ivNext.setOnClickListener { view -> onNextClick(binding, view) }
    }

    private fun onPrevClick(binding: ElrevanBinderTopYearBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        // At 2024 the previous arrow is hidden, and this guard also drops any tap that still
        // reaches it.
        if (year <= minYear) return
        year -= 1
        // onYearChange receives the new year before the label and arrows are updated.
        onYearChange.invoke(year)
        binding.tvYear.text = "${year}年"
        binding.ivPrev.visibility = if (year <= minYear) View.GONE else View.VISIBLE
        binding.ivNext.visibility = if (year < RemoteConfig.getMaxYear()) View.VISIBLE else View.GONE
    }

    private fun onNextClick(binding: ElrevanBinderTopYearBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        // The upper bound is read from RemoteConfig.getMaxYear() on every click rather than stored.
        if (year >= RemoteConfig.getMaxYear()) return
        // With a maximum of 2026, a tap at 2025 moves to 2026, hides the next arrow and shows the
        // previous one.
        year += 1
        onYearChange.invoke(year)
        binding.tvYear.text = "${year}年"
        binding.ivPrev.visibility = if (year <= minYear) View.GONE else View.VISIBLE
        binding.ivNext.visibility = if (year < RemoteConfig.getMaxYear()) View.VISIBLE else View.GONE
    }
}
