/*
 * Hosts a ViewPager2 of FateTodayFragment pages, one per child of the vRgTab radio group, each
 * given its index as "keyType". Tabs are labelled from today onward: the first reads the fateToday
 * string and later ones show their two-digit day of month. Two listeners keep the radio group and
 * the pager in step. A FROM extra of 1 records a push-click event, and a back press first shows
 * the exit recommendation when ExitDialogHelper reports it has not been shown.
 */
package com.velviria.almanac.fate.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.adapter.ViewPager2Adapter
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateActivityTodayFateBinding
import com.velviria.almanac.fate.fragment.FateTodayFragment
import com.velviria.almanac.util.ExitDialogHelper
import com.velviria.almanac.widget.TopViewListener
import analytics2.EventTracker
import prefs.SpHelper
import java.util.Calendar

@Route(path = "/fate/service/today")
class TodayFateActivity : BaseActivity<FateActivityTodayFateBinding>() {

    override fun initData(viewBinding: FateActivityTodayFateBinding) {

    }

    override fun initListener(viewBinding: FateActivityTodayFateBinding) {
    }

    override fun initAdapter(viewBinding: FateActivityTodayFateBinding) {
    }

    /**
     * After requesting the recommendation the normal back handling still runs.
     */
    override fun onBackPressedSupport() {
        if (!ExitDialogHelper.isRecommendShown(this)) {
            ExitDialogHelper.showRecommend(this)
        }
        super.onBackPressedSupport()
    }

    /**
     * Reads FROM from the newly delivered intent, while initView reads the launching intent, so
     * both paths can record the push-click event.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            val extra = intent.getIntExtra("FROM", 0)
            if (extra == 1) {
                EventTracker.onEvent(this, "V590_push_fate_click")
            }
        }
    }

    override fun bindView(): FateActivityTodayFateBinding {
        return FateActivityTodayFateBinding.inflate(layoutInflater)
    }

    override fun initView(viewBinding: FateActivityTodayFateBinding) {
        viewBinding.actionbar.setTopViewListener(object : TopViewListener {
            override fun onClickStartPosition() {
                // The action bar's start button goes through the same back logic, including the
                // exit recommendation.
                onBackPressedSupport()
            }
        })

        // This screen raises the count only while it is below 3, so from here it stops at 3.
        if (SpHelper.getFateOpenCount() < 3) {
            SpHelper.increaseFateOpenCount()
        }

        val extra = intent.getIntExtra("FROM", 0)
        if (extra == 1) {
            EventTracker.onEvent(this, "V590_push_fate_click")
        }
        //初始化数据
        val fragmentList = mutableListOf<Fragment>()
        // firstDate starts at today and moves forward one day per tab; dayOfMonth keeps today's
        // day so the first tab can be recognised.
        val firstDate = Calendar.getInstance()
        val dayOfMonth = firstDate[Calendar.DATE]
        // The page count follows the number of children in vRgTab, and each child is cast to
        // RadioButton below.
        for (i in 0 until viewBinding.vRgTab.childCount) {
            val fragmentBundle = Bundle().apply {
                putInt("keyType", i)
            }
            val fragment = FateTodayFragment().apply {
                arguments = fragmentBundle
            }
            fragmentList.add(fragment)
            // Example: on the 8th, the first tab reads fateToday and the next ones read 09, 10 and
            // so on, because days below 10 are zero-padded.
            if (firstDate[Calendar.DATE] == dayOfMonth) {
                val childAt = viewBinding.vRgTab.getChildAt(i) as RadioButton
                childAt.text = resources.getString(R.string.fateToday)
            } else {
                val childAt = viewBinding.vRgTab.getChildAt(i) as RadioButton
                childAt.text =
                    if (firstDate[Calendar.DATE] < 10) "0${firstDate[Calendar.DATE]}" else firstDate[Calendar.DATE].toString()
            }
            firstDate.add(Calendar.DATE, 1)
        }
        // Converts the checked button id back to its child index and jumps there without
        // animation, so tab order must match page order.
        viewBinding.vRgTab.setOnCheckedChangeListener { group, checkedId ->
            val indexOfChild = group.indexOfChild(group.findViewById(checkedId))
            viewBinding.vVp2Content.setCurrentItem(indexOfChild, false)
        }

        viewBinding.vVp2Content.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Checking the tab triggers the checked-change listener, which sets the pager to
                // the position it already shows.
                viewBinding.vRgTab.check(viewBinding.vRgTab.getChildAt(position).id)
            }
        })
        // Fragments were added in tab order, so page positions equal tab indices.
        val vp2Adapter = ViewPager2Adapter(this, fragmentList as List<Fragment>)
        viewBinding.vVp2Content.adapter = vp2Adapter
    }
}
