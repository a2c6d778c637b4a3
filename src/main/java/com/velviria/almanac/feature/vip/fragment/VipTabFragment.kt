/*
 * Shows either the membership detail page or the subscription page in one child container, chosen
 * by VipManager.isVip(). updateVipPage runs on each vipService change and on each resume.
 * currentTab records which child is showing (1 for details, 2 for subscription), so a repeat call
 * with the same status returns early. A switch reuses a child found by its class-name tag, or
 * creates a new one.
 */
package com.velviria.almanac.feature.vip.fragment

import analytics.onEventWithSource
import app.config.AppConfig
import account.VipManager
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.feature.databinding.VipFmMainTabBinding
import com.velviria.almanac.fragment.BaseBindingFragment

/**
 * 会员首页：有会员就展示会员详情页，无会员就展示会员订阅页
 */
class VipTabFragment : BaseBindingFragment<VipFmMainTabBinding>() {


    /**
     * Starts at 0, so the first update always places a child.
     */
    private var currentTab = 0
    override fun initViews() {
        VipManager.vipService.observe(this) { updateVipPage() }
        AppConfig.isNeedAd = true
    }

    override fun onResume() {
        super.onResume()
        updateVipPage()
    }


    private fun updateVipPage() {
        //防止更新
        if (currentTab == 1 && VipManager.isVip() || !VipManager.isVip() && currentTab == 2) {
            return
        }
        "VipTabFragment: vip -> ${VipManager.isVip()}: ${VipManager.vipService.value?.expiredAt?.times(1000)?.formatMillis()}"

        // Each branch records the new tab and sends its own click event before picking the
        // fragment.
        val replace = if (VipManager.isVip()) {
            currentTab = 1
            onEventWithSource(context, "V178_home_vip_tab_click", "主页会员tab_点击")
            childFragmentManager.findFragmentByTag(VipDetailFragment::class.simpleName)
                ?: VipDetailFragment()
        } else {
            currentTab = 2
            onEventWithSource(context, "V178_home_vip_buy_tab_click", "主页会员付费tab_点击")
            childFragmentManager.findFragmentByTag(VipSubFragment::class.simpleName)
                ?: VipSubFragment()
        }
        // The replace commits at once, even after state has been saved, and tags the fragment with
        // its simple class name so the lookups above find it next time.
        childFragmentManager.beginTransaction()
            .replace(viewBinding.frameLayout.id, replace, replace::class.simpleName)
            .commitNowAllowingStateLoss()
    }
}
