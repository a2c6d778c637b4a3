/*
 * Hosts HunjiaAdditionalFragment in flContent, passing the launching intent's extras unchanged to
 * newInstance. The left icon of the action bar closes the screen.
 */
package com.velviria.almanac.almanac.zeri

import com.alibaba.android.arouter.facade.annotation.Route
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ZeriActivityHunjiashuBinding
import com.velviria.almanac.almanac.zeri.fragment.HunjiaAdditionalFragment
import com.velviria.almanac.base.activity.BindingBaseUI

@Route(path = "/almanac/activity/huangjiaaddition")
class HunJiaAdditionalActivity : BindingBaseUI<ZeriActivityHunjiashuBinding>() {

    companion object {
    }

    override fun initViews() {
        getViewBinding().actionBar.setLeftIconClick { finish() }
        // commitAllowingStateLoss lets the replace run even after state has been saved, accepting
        // that the fragment may be missing from restored state.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContent,
                HunjiaAdditionalFragment.newInstance(intent.extras)
            )
            .commitAllowingStateLoss()
    }
}
