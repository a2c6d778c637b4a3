/*
 * Builds month tabs whose count equals the children of the radio group. Each tab is labelled with
 * successive 1-based month numbers starting from the current month, and each has a
 * MonthFateFragment holding a month index. The ViewPager2 pages and the radio group are kept in
 * step both ways: a page swipe checks the matching button, and checking a button jumps to its page
 * without animation.
 */
package com.velviria.almanac.fate.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.util3.KvStore
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.adapter.ViewPager2Adapter
import com.velviria.almanac.fate.databinding.FateActivityMonthBinding
import com.velviria.almanac.fate.fragment.MonthFateFragment
import java.util.Calendar

/**
 * 流月
 */
class MonthFateActivity : BaseActivity<FateActivityMonthBinding>() {

    override fun initAdapter(viewBinding: FateActivityMonthBinding) {

    }

    override fun initData(viewBinding: FateActivityMonthBinding) {

    }

    override fun initListener(viewBinding: FateActivityMonthBinding) {

    }

    override fun bindView(): FateActivityMonthBinding =
        FateActivityMonthBinding.inflate(layoutInflater)

    override fun initView(viewBinding: FateActivityMonthBinding) {
        if (KvStore.getBaziCount() < 3) {
            KvStore.increaseBaziCount()
        }
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }

        val fragments = mutableListOf<Fragment>()
        val calendar = Calendar.getInstance()
        // Each child of the group is cast to RadioButton, so the group must contain only radio
        // buttons.
        val count = viewBinding.vRgTab.childCount
        for (i in 0 until count) {
            val childAt = viewBinding.vRgTab.getChildAt(i)
            (childAt as RadioButton).text = (calendar.get(Calendar.MONTH) + 1).toString()
            // Adding a month rolls into the next year after December, which the year difference in
            // "keyType" accounts for.
            calendar.add(Calendar.MONTH, 1)
            val fragment = MonthFateFragment().apply {
                arguments = Bundle().apply {
                    // Read after the add, so it is the following month's 0-based index minus one,
                    // counted from this year's January: a tab labelled 5 (MONTH 4) becomes 4, and
                    // December (read as next January) or a month of next year keeps its year (11, 12...).
                    putInt("keyType", calendar.get(Calendar.MONTH) - 1 + 12 * (calendar.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR)))
                }
            }
            fragments.add(fragment)
        }

        // Fragment order matches button order, so page position and child index refer to the same
        // month.
        val adapter = ViewPager2Adapter(this, fragments)
        viewBinding.vVp2Content.adapter = adapter
        viewBinding.vVp2Content.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page position is used directly as a child index of the radio group.
                viewBinding.vRgTab.check(viewBinding.vRgTab.getChildAt(position).id)
            }
        })
        viewBinding.vRgTab.setOnCheckedChangeListener { group, checkedId ->
            val findViewById = group.findViewById<View>(checkedId)
            val indexOfChild = group.indexOfChild(findViewById)
            // The pager jumps straight to the tab's page, without scrolling through the pages in
            // between.
            viewBinding.vVp2Content.setCurrentItem(indexOfChild, false)
        }
    }
}
